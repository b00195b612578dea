/*
 * Drives fresh console sessions and checks the world, the saved JailData, the player's WantedState
 * values or the printed text. Session.run clears the printed text first, so each string it returns
 * holds only what that one call printed.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class VillageTest {
    @Test
    void theVillageGetsAJailAShopAndAFarLibrary() {
        Session s = new Session();
        JailData data = JailData.get(s.start.server);
        s.run("tick 100");
        assertEquals(1, data.jails.size());
        // Compares squared distance, so below 1600 means the jail lies within 40 blocks of the
        // origin.
        assertTrue(data.jails.get(0).pos.distSqr(new BlockPos(0, 64, 0)) < 40 * 40);
        assertEquals(1, data.shops.size());
        assertFalse(data.shops.get(0).built);
        // The cast fails the test with an exception if the block entity there is no Container, and
        // slot 0 must hold paper.
        assertTrue(((Container) s.start.level.getBlockEntity(new BlockPos(5, 64, -5))).getItem(0).is(Items.PAPER), "the shop's note");
        assertTrue(data.libraryPlanned && !data.libraryBuilt);

        BlockPos shop = data.shops.get(0).pos;
        // The shop counts as built only after the player reaches it and ticks, so the dealer id
        // must appear in what 'near 16' prints in this same call.
        assertTrue(s.run("move " + shop.getX() + " 64 " + shop.getZ(), "tick 100", "near 16").contains("strictlaws:arms_dealer"));
        assertTrue(data.shops.get(0).built);
        s.run("move " + data.libraryPos.getX() + " 64 " + data.libraryPos.getZ(), "tick 100");
        assertTrue(data.libraryBuilt);
        // The corner ladders (x 1 and 43, z 3 from the library's corner) climb to the catwalk deck
        // at y 7; a climber steps onto it only with nothing solid over the ladder up to y 9.
        BlockPos corner = data.libraryPos.offset(-22, -1, 3);
        for (int x : new int[]{1, 43}) {
            assertTrue(s.start.level.getBlockState(corner.offset(x, 1, 3)).is(Blocks.LADDER));
            // The range starts at the ladder's own block, so the ladder must also count as not
            // solid.
            for (int y = 1; y <= 9; y++) {
                assertFalse(s.start.level.getBlockState(corner.offset(x, y, 3)).getBlock().isSolid(), "over the ladder at x " + x + ", y " + y);
            }
        }
    }

    @Test
    void theLibraryAsksAHundredEmeraldsAndThenTheKingWakes() {
        Session s = new Session();
        ServerPlayer p = s.start.player;
        s.run("/strictlaws library", "give minecraft:emerald 60", "move 0.5 64 20.5", "tick 20");
        // Sixty emeralds fall short, so the move to z 20.5 ends back at z -12.
        assertEquals(new BlockPos(0, 64, -12), p.blockPosition(), "turned back at the door");
        assertFalse(WantedState.tag(p).getBoolean("libPaid"));

        // Fifty more make 110, and the tick output is kept apart so that the sound and boss bar
        // lines come from the paying tick alone.
        s.run("give minecraft:emerald 50", "move 0.5 64 20.5");
        String paid = s.run("tick 20");
        assertTrue(WantedState.tag(p).getBoolean("libPaid"));
        int left = 0;
        // Counts every item in every slot, so 110 minus the 100 taken gives 10 only while the
        // player carries nothing else.
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) left += p.getInventory().getItem(i).getCount();
        assertEquals(10, left);
        assertTrue(paid.contains("[sound] minecraft:entity.warden.emerge"));
        assertTrue(paid.contains("[bossbar] entity.strictlaws.law_king 100%"));
    }

    @Test
    void noMonsterSpawnsNaturallyInsideTheLibrary() {
        Session s = new Session();
        assertFalse(s.run("spawn strictlaws:police natural").contains("cancelled"));
        s.run("/strictlaws library");
        // The same natural spawn passes before the library command and is cancelled after it,
        // while a spawn without 'natural' still passes.
        assertTrue(s.run("spawn strictlaws:police natural").contains("(the spawn was cancelled)"));
        assertFalse(s.run("spawn strictlaws:police").contains("cancelled"));
    }

    @Test
    void enteringAHomeOrCarryingAWeaponInSightIsACrime() {
        Session home = new Session();
        home.run("move 8.5 64 6.5", "tick 20");
        assertEquals(50, WantedState.getHeat(home.start.player));
        home.run("tick 200");
        // Two hundred more ticks inside must not raise the 50, though they may lower it.
        assertTrue(WantedState.getHeat(home.start.player) <= 50, "only entering counts");

        Session armed = new Session();
        armed.run("move 0.5 64 -1.5", "hold minecraft:iron_axe", "tick 20");
        assertEquals(80, WantedState.getHeat(armed.start.player));
    }

    @Test
    void theLawKingProclaimsLawsBelowHalfHealthAndItsDeathEndsTheLaws() {
        Session s = new Session();
        s.run("move 300.5 64 300.5", "/strictlaws king", "move 300.5 64 320.5", "near 30", "kill 1", "kill 1");
        // Two 'kill 1' lines bring no proclamation within 300 ticks, and the third does.
        assertFalse(s.run("tick 300").contains("新法発布!"));
        s.run("kill 1");
        assertTrue(s.run("tick 300").contains("[title] 新法発布!"));

        String end = s.run("/strictlaws wanted 3", "kill 1", "kill 1", "tick");
        assertTrue(end.contains("[title] 全ての法律が消滅した"));
        assertTrue(end.contains("[bossbar] (none)"));
        assertTrue(JailData.get(s.start.server).lawsAbolished);
        // Wanted was set to 3 just before, so 0 shows that the king's death cleared it.
        assertEquals(0, WantedState.getWanted(s.start.player));
    }
}
