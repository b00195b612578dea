/*
 * Checks what happens when a wanted player is caught, by running command scripts through Session
 * and reading the results back from WantedState, JailData and JailPrefab. Most tests start from
 * the same arrest. A police kill turns into a jail stay, and a later death respawns the player in
 * the same cell. The jail prefab's beds are checked, as is switching the laws off. An escape
 * raises the stars only when seen, and a police dog's bite is capped. Each test builds its own
 * Session, so no state passes between tests.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;
import com.eltalor.strictlaws.util.JailPrefab;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;

class ArrestTest {
    /** The jail is built near the village in the first five seconds; then a police officer kills the wanted player. */
    private static Session arrested() {
        Session s = new Session();
        // "tick 100" is 100 server ticks at 20 per second, so the jail near the village exists
        // before the arrest. The five emeralds are there so their move into the evidence chest can
        // be checked later.
        s.run("tick 100", "/strictlaws wanted 3", "give minecraft:emerald 5", "spawn strictlaws:police", "near 4");
        // The fatal blow must produce the BUSTED title instead of an ordinary death, or every test
        // built on this helper fails here.
        assertTrue(s.run("die 1").contains("[title] BUSTED!"));
        return s;
    }

    @Test
    void aWantedPlayerKilledByPoliceIsJailedWithoutTheirItems() {
        Session s = arrested();
        ServerPlayer p = s.start.player;
        BlockPos jail = JailData.get(s.start.server).jails.get(0).pos;
        assertTrue(p.isAlive());
        // The player is alive at 10 health, which shows the killing blow was turned into an arrest
        // rather than a death.
        assertEquals(10, p.getHealth());
        assertTrue(WantedState.isJailed(p));
        assertEquals(0, WantedState.getWanted(p));
        // The arrest clears the stars and places the player on cell 3 of the first jail.
        assertEquals(JailPrefab.cellPos(jail, 3), p.blockPosition());
        // Every inventory slot must be empty, not just the slot that held the emeralds.
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) assertTrue(p.getInventory().getItem(i).isEmpty());
        Container evidence = (Container) s.start.level.getBlockEntity(JailPrefab.evidenceChests(jail).get(0));
        boolean kept = false;
        // The |= lets any one chest slot pass, but only if it holds all five emeralds as one
        // stack.
        for (int i = 0; i < evidence.getContainerSize(); i++) kept |= evidence.getItem(i).is(Items.EMERALD) && evidence.getItem(i).getCount() == 5;
        assertTrue(kept);
        // Every guard post needs a police entity within two blocks, and that entity must not be
        // standing inside a solid block.
        for (BlockPos post : JailPrefab.guardPosts(jail)) {
            List<PoliceEntity> guards = s.start.level.getEntitiesOfClass(PoliceEntity.class, new AABB(post).inflate(2));
            assertFalse(guards.isEmpty(), "a guard at " + post);
            assertFalse(s.start.level.getBlockState(guards.get(0).blockPosition()).getBlock().isSolid(), "the guard at " + post + " stands in the open");
        }
    }

    @Test
    void everyBedOfTheJailHasItsHeadBesideItsFoot() {
        Session s = Session.after("tick 100");
        BlockPos jail = JailData.get(s.start.server).jails.get(0).pos;
        int beds = 0;
        // This box runs from (0,-7,0) to (24,3,16) relative to the jail origin and covers the
        // prefab; betweenClosed includes both corner blocks.
        for (BlockPos p : BlockPos.betweenClosed(jail.offset(0, -7, 0), jail.offset(24, 3, 16))) {
            BlockState foot = s.start.level.getBlockState(p);
            // Only foot halves are counted, so each bed is counted once and its head is looked for
            // beside it.
            if (!foot.is(Blocks.BLUE_BED) || foot.getValue(BedBlock.PART) == BedPart.HEAD) continue;
            beds++;
            // The jail's beds face south, so the head lies one block further along z.
            BlockState head = s.start.level.getBlockState(p.offset(0, 0, 1));
            assertTrue(head.is(Blocks.BLUE_BED) && head.getValue(BedBlock.PART) == BedPart.HEAD, "the head of the bed at " + p);
        }
        assertEquals(7, beds, "two in the hall, one in each of the four cells and one in the solitary cell");
    }

    @Test
    void aJailedPlayerWhoDiesRespawnsInTheCell() {
        Session s = arrested();
        BlockPos cell = s.start.player.blockPosition();
        // The arrested player is killed again while already jailed.
        s.run("die");
        // The respawn shows the title again, which means the player is still under arrest and was
        // not simply set free.
        assertTrue(s.run("respawn").contains("[title] BUSTED!"));
        assertTrue(WantedState.isJailed(s.start.player));
        assertEquals(cell, s.start.player.blockPosition());
    }

    @Test
    void withTheLawsOffAPoliceKillIsADeath() {
        Session s = new Session();
        // With the laws switched off, the same police kill has to go through the normal death
        // path.
        s.run("/strictlaws laws off", "spawn strictlaws:police", "near 4");
        String died = s.run("die 1");
        assertFalse(died.contains("BUSTED!"));
        assertTrue(died.contains("[death] "));
    }

    @Test
    void anEscapeIsNoticedOnlyWhenSomeoneSeesIt() {
        Session unseen = arrested();
        // Two hundred blocks from the village with nobody around, the player simply walks free.
        // The stars stay at 0 and the jail level stays at its starting value of 1.
        unseen.run("move 200.5 64 200.5", "tick 20");
        assertFalse(WantedState.isJailed(unseen.start.player));
        assertEquals(0, WantedState.getWanted(unseen.start.player));
        assertEquals(1, JailData.get(unseen.start.server).jailLevel);

        Session seen = arrested();
        // A villager spawned next to the escaped player sees the escape. After one second the
        // stars are 2 and the jail level has risen to 2.
        seen.run("move 200.5 64 200.5", "spawn minecraft:villager", "tick 20");
        assertFalse(WantedState.isJailed(seen.start.player));
        assertEquals(2, WantedState.getWanted(seen.start.player));
        assertEquals(2, JailData.get(seen.start.server).jailLevel);
    }

    @Test
    void aPoliceDogBitesForAtMostOne() {
        Session s = new Session();
        ServerPlayer p = s.start.player;
        List<Wolf> dogs = List.of();
        // The stars are set back to 4 every second for up to 60 seconds, until a wolf tagged
        // sl_police_dog is found within 64 blocks.
        for (int second = 0; second < 60 && dogs.isEmpty(); second++) {
            s.run("/strictlaws wanted 4", "tick 20");
            dogs = s.start.level.getEntitiesOfClass(Wolf.class, p.getBoundingBox().inflate(64), w -> w.getTags().contains("sl_police_dog"));
        }
        assertFalse(dogs.isEmpty());
        p.setHealth(20);
        // An 8-point bite at full 20 health leaves 19, so a dog bite deals at most 1. It also
        // applies Slowness at amplifier 1.
        p.hurt(p.damageSources().mobAttack(dogs.get(0)), 8);
        assertEquals(19, p.getHealth());
        assertEquals(1, p.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
    }
}
