/*
 * Counts the police response with the player hovering out of reach away from the village. It
 * covers how many officers come at a given star level and how fast, their gear at two and five
 * stars, dogs at four stars, the helicopter at five, star decay, and the police uniform disguise.
 * Officers are found with a 48-block scan, and the item helper reports their gear as registry ids.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.entity.PoliceHeliEntity;
import com.eltalor.strictlaws.state.WantedState;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Wolf;

/**
 * Away from the village, the player hovers six blocks above the ground, where officers spawn
 * and gather but cannot strike, so the response can be counted.
 */
class PoliceTest {
    /**
     * Every session starts with the player hovering at 200.5 70 200.5 and then runs the given
     * lines.
     */
    private static Session hovering(String... lines) { return Session.after("move 200.5 70 200.5", lines); }

    private static List<PoliceEntity> police(Session s) {
        ServerPlayer p = s.start.player;
        return p.serverLevel().getEntitiesOfClass(PoliceEntity.class, p.getBoundingBox().inflate(48));
    }

    /**
     * Returns the registry id of the item in the given slot as a string.
     */
    private static String item(PoliceEntity police, EquipmentSlot slot) {
        return BuiltInRegistries.ITEM.getKey(police.getItemBySlot(slot).getItem()).toString();
    }

    @Test
    void policeComeOneASecondUpToTheCountOfTheStars() {
        // At two stars, two officers are present after 40 ticks.
        Session two = hovering("/strictlaws wanted 2", "tick 40");
        assertEquals(2, police(two).size());
        // After a further 160 ticks, 200 in all, three officers are present.
        two.run("tick 160");
        assertEquals(3, police(two).size());
    }

    @Test
    void equipmentGrowsWithTheStarsAndWithoutTheGunModStaysPlain() {
        // An officer at two stars carries an iron axe and a leather chestplate, has no helmet, and
        // has 30 maximum health.
        PoliceEntity two = police(hovering("/strictlaws wanted 2", "tick 20")).get(0);
        assertEquals("minecraft:iron_axe", item(two, EquipmentSlot.MAINHAND));
        assertEquals("minecraft:leather_chestplate", item(two, EquipmentSlot.CHEST));
        assertTrue(two.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertEquals(30, two.getMaxHealth());

        // At five stars, one second brings one elite officer with a netherite axe, an iron helmet
        // and 60 health.
        List<PoliceEntity> fives = police(hovering("/strictlaws wanted 5", "tick 20"));
        assertEquals(1, fives.size());
        for (PoliceEntity five : fives) {
            assertEquals("minecraft:netherite_axe", item(five, EquipmentSlot.MAINHAND));
            assertEquals("minecraft:iron_helmet", item(five, EquipmentSlot.HEAD));
            assertTrue(five.isElite());
            assertEquals(60, five.getHealth());
        }
    }

    @Test
    void dogsComeAtFourStarsAndTheHelicopterAtFive() {
        // Four stars bring two tagged dogs within two seconds, and no helicopter within 96 blocks.
        Session four = hovering("/strictlaws wanted 4", "tick 40");
        assertEquals(2, four.start.level.getEntitiesOfClass(Wolf.class, four.start.player.getBoundingBox().inflate(48),
                w -> w.getTags().contains("sl_police_dog")).size());
        assertTrue(four.start.level.getEntitiesOfClass(PoliceHeliEntity.class, four.start.player.getBoundingBox().inflate(96)).isEmpty());
        // Five stars bring the helicopter within one second.
        assertTrue(hovering("/strictlaws wanted 5", "tick 20").run("near 96").contains("strictlaws:police_heli"));
    }

    @Test
    void starsDecayEveryThirtySecondsAndTheHuntEnds() {
        // After 580 ticks (29 seconds) the single star and its officer are still there.
        Session s = hovering("/strictlaws wanted 1", "tick 580");
        assertEquals(1, WantedState.getWanted(s.start.player));
        assertEquals(1, police(s).size());
        // Forty more ticks make 31 seconds, and by then the star has decayed to 0 and the officers
        // are gone.
        s.run("tick 40");
        assertEquals(0, WantedState.getWanted(s.start.player));
        assertTrue(police(s).isEmpty());
    }

    @Test
    void theUniformSendsLowStarPoliceAwayAndIsSeenThroughUpClose() {
        // Wearing the uniform at two stars, no officer arrives within five seconds.
        Session low = hovering("wear strictlaws:police_uniform", "/strictlaws wanted 2", "tick 100");
        assertTrue(police(low).isEmpty());
        // At 300 ticks, which is 15 seconds, the stars have fallen from 2 to 1.
        low.run("tick 200");
        assertEquals(1, WantedState.getWanted(low.start.player), "a disguised player's stars fall in 15 seconds");

        Session high = new Session();
        // At three stars, an officer spawned beside the disguised player sees through the uniform.
        // That sets heat to 600 and the blown cooldown to 30.
        high.run("move 200.5 64 200.5", "wear strictlaws:police_uniform", "/strictlaws wanted 3", "spawn strictlaws:police", "tick 20");
        assertEquals(600, WantedState.getHeat(high.start.player));
        assertEquals(30, WantedState.getBlownCd(high.start.player));
    }

    @Test
    void theHelicopterCirclesAboveAFiveStarPlayerAndFires() {
        Session s = new Session();
        ServerPlayer p = s.start.player;
        // Eighty blocks up no officer or dog finds ground to stand on; only the helicopter comes.
        s.run("move 300.5 80 300.5", "/strictlaws wanted 5", "tick 80");
        PoliceHeliEntity heli = s.start.level.getEntitiesOfClass(PoliceHeliEntity.class, p.getBoundingBox().inflate(96)).get(0);
        // The helicopter must circle between 4 and 16 blocks out horizontally and between 8 and 18
        // blocks above the player.
        double across = Math.hypot(heli.getX() - p.getX(), heli.getZ() - p.getZ());
        assertTrue(across > 4 && across < 16, "orbit radius " + across);
        assertTrue(heli.getY() - p.getY() > 8 && heli.getY() - p.getY() < 18);
        // The player has taken damage from the helicopter's bursts, and no officer has appeared at
        // this height.
        assertTrue(p.getHealth() < 20, "hit by its bursts");
        assertTrue(police(s).isEmpty());
    }
}
