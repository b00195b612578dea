/*
 * Measures the heat that each kind of crime adds, mostly with the player one block from the
 * village's villager. It covers block breaking, using blocks, drinking, attacking, shooting,
 * killing, the witness and cooldown rules, and the laws switch. Heat is read from WantedState
 * after each short Session script. Two further tests check that a dead villager is replaced far
 * from the jail and that a dead officer leaves a corpse holding a uniform that can be taken once.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.registry.ModItems;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.Villager;

/** Crimes raise heat as the player stands by the villager at 0.5 64 -2.5. */
class CrimeTest {
    /**
     * Each session starts with the player at 0.5 64 -1.5, next to the villager, and then runs the
     * given lines.
     */
    private static Session byVillager(String... lines) { return Session.after("move 0.5 64 -1.5", lines); }

    private static int heat(Session s) { return WantedState.getHeat(s.start.player); }

    @Test
    void eachWitnessedCrimeAddsItsHeat() {
        // Observed heat per crime: breaking a block 40, using the blocks at 5 64 -5 or -5 64 -5
        // 80, drinking 80, attacking a villager 120, attacking an officer 150.
        assertEquals(40, heat(byVillager("break 1 64 -1")));
        assertEquals(80, heat(byVillager("use 5 64 -5")));
        assertEquals(80, heat(byVillager("use -5 64 -5")));
        assertEquals(80, heat(byVillager("drink")));
        assertEquals(120, heat(byVillager("near 2", "attack 1")));
        assertEquals(150, heat(byVillager("spawn strictlaws:police", "near 4", "attack 2")));
    }

    /** An arrow from the start, 0.5 64 -11.5: the third villager listed stands more than 10 blocks away. */
    @Test
    void aShotThatHitsAVillagerOrPoliceIsACrimeUnlessSilencedFromAfar() {
        // An unsilenced arrow at the third listed villager costs 150 heat. With the silencer in
        // the offhand, from more than 10 blocks away, it costs nothing. An arrow that hits an
        // officer also costs 150.
        assertEquals(150, heat(Session.after("near 20", "fire 3", "tick 10")));
        assertEquals(0, heat(Session.after("offhand strictlaws:silencer", "near 20", "fire 3", "tick 10")));
        assertEquals(150, heat(Session.after("spawn strictlaws:police", "near 4", "fire 1", "tick 10")));
    }

    @Test
    void killingAVillagerIsMurderAndKillingPoliceIsObstruction() {
        Session murder = byVillager();
        // Killing a villager plays the bell and sends the stars straight to 5. The villager leaves
        // emeralds behind.
        assertTrue(murder.run("near 2", "kill 1").contains("[sound] minecraft:block.bell.use"), "the stars rose");
        assertEquals(5, WantedState.getWanted(murder.start.player));
        assertTrue(murder.run("near 2").contains("minecraft:emerald"));

        // Killing an officer adds the same 150 heat as shooting one, and also drops emeralds.
        Session police = byVillager("spawn strictlaws:police", "near 4", "kill 2");
        assertEquals(150, heat(police));
        assertTrue(police.run("near 4").contains("minecraft:emerald"));
    }

    @Test
    void crimesNeedAnAwakeWitnessAndRestOnACooldown() {
        // A break at 40 64 41, with no villager in sight, adds no heat.
        Session s = byVillager("move 40.5 64 40.5", "break 40 64 41");
        assertEquals(0, heat(s));
        s.run("move 0.5 64 -1.5");
        // Every villager within 10 blocks is put to sleep, and a sleeping villager does not count
        // as a witness.
        s.start.level.getEntitiesOfClass(Villager.class, s.start.player.getBoundingBox().inflate(10))
                .forEach(v -> v.startSleeping(v.blockPosition()));
        s.run("break 1 64 -1");
        assertEquals(0, heat(s));

        // Two breaks in a row add only 40, because the second falls within the cooldown.
        s = byVillager("break 1 64 -1", "break 2 64 -1");
        assertEquals(40, heat(s), "the second break falls in the cooldown");
        // After 60 more ticks (three seconds) another break counts again: 40 + 40 = 80.
        s.run("tick 60", "break 2 64 -1");
        assertEquals(80, heat(s));

        s = byVillager("/strictlaws laws off", "break 1 64 -1");
        assertEquals(0, heat(s));
    }

    @Test
    void aDeadVillagerIsReplacedAwayFromTheJail() {
        // "tick 100" builds the jail first, so the replacement's distance from it can be measured.
        Session s = byVillager("tick 100");
        BlockPos jail = JailData.get(s.start.server).jails.get(0).pos;
        List<Villager> before = s.start.level.getEntitiesOfClass(Villager.class, s.start.player.getBoundingBox().inflate(64));
        s.run("near 2", "kill 1", "tick");
        List<Villager> after = s.start.level.getEntitiesOfClass(Villager.class, s.start.player.getBoundingBox().inflate(64));
        assertEquals(before.size(), after.size());
        Villager fresh = after.stream().filter(v -> !before.contains(v)).findFirst().orElseThrow();
        // distSqr at least 1600 means the new villager appeared at least 40 blocks from the jail
        // origin.
        assertTrue(fresh.blockPosition().distSqr(jail) >= 1600, fresh.blockPosition() + " near the jail at " + jail);
    }

    @Test
    void aDeadOfficerLeavesACorpseForAMinute() {
        Session s = byVillager("spawn strictlaws:police", "near 4", "kill 2");
        String near = s.run("near 4");
        assertTrue(near.contains("strictlaws:police_corpse"));
        // The corpse's numeric id is the text between the nearest '#' before its type name and the
        // next space in the near listing.
        String corpse = near.substring(near.lastIndexOf('#', near.indexOf("strictlaws:police_corpse")) + 1).split(" ")[0];
        // The first click consumes the corpse's uniform into inventory slot 0. A second click
        // passes, so the uniform can be taken only once.
        assertTrue(s.run("click " + corpse).contains("(CONSUME)"), "its uniform is taken once");
        assertTrue(s.start.player.getInventory().getItem(0).is(ModItems.POLICE_UNIFORM.get()));
        assertTrue(s.run("click " + corpse).contains("(PASS)"));
        // The corpse is still there after 1200 ticks (60 seconds), and is gone two ticks later.
        assertTrue(s.run("tick 1200", "near 4").contains("strictlaws:police_corpse"));
        assertTrue(!s.run("tick 2", "near 4").contains("strictlaws:police_corpse"));
    }
}
