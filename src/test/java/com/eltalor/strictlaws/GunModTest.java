/*
 * Runs with the gun mod loaded, so the mod's ids appear in a namespace of their own. It checks
 * that five-star police carry and fire its guns and that a gunshot alarms villagers unless
 * silenced. It also checks the dealer's extra wares and minigun, the helicopter's body and bullets
 * across boarding and a reload, and the heat for carrying a gun in sight. Each test scans Session
 * output or nearby entities for those ids.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.entity.PoliceEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;

/** Runs with the gun mod stand-in loaded (the setting standin.gunmod is true in this JVM). */
class GunModTest {
    @Test
    void policeAtHighStarsCarryAndFireTheGunModsGuns() {
        Session s = new Session();
        ServerPlayer p = s.start.player;
        Set<String> held = new HashSet<>();
        boolean bullets = false;
        // Guns are handed out by chance and an arrest clears the stars, so the stars are set again
        // each second until a gun and a flying bullet have both been seen.
        for (int second = 0; second < 120 && !(bullets && held.stream().anyMatch(i -> i.startsWith("superbwarfare:"))); second++) {
            // Each pass sets five stars, runs one second and lists entities within 64 blocks; a
            // projectile of the gun mod counts as a bullet.
            String seen = s.run("/strictlaws wanted 5", "tick 20", "near 64");
            bullets |= seen.contains("superbwarfare:projectile");
            // The main-hand item id of every officer within 64 blocks is collected, so any gun
            // held at any point counts.
            p.serverLevel().getEntitiesOfClass(PoliceEntity.class, p.getBoundingBox().inflate(64)).forEach(
                    police -> held.add(BuiltInRegistries.ITEM.getKey(police.getMainHandItem().getItem()).toString()));
        }
        // At least one of the two gun ids must have been held.
        assertTrue(held.contains("superbwarfare:glock_17") || held.contains("superbwarfare:mp_5"), held.toString());
        assertTrue(bullets);
    }

    @Test
    void aGunshotAlarmsTheVillagersUnlessSilencedAndAnArrowDoesNot() {
        // A gun shot alarms the villagers. A silencer in the offhand prevents that, and so does
        // using a crossbow instead.
        assertTrue(shot("hold superbwarfare:glock_17").contains("(alarmed)"));
        assertFalse(shot("hold superbwarfare:glock_17", "offhand strictlaws:silencer").contains("(alarmed)"));
        assertFalse(shot("hold minecraft:crossbow").contains("(alarmed)"));
    }

    /** The player fires at the farthest villager of the village from 0 64 -12. */
    private static String shot(String... hands) {
        // A fresh session for each shot, so an earlier alarm cannot carry over.
        Session s = new Session();
        s.run(hands);
        // The third villager in the near 20 listing is the target, and the second listing shows
        // whether the villagers were alarmed.
        s.run("near 20", "fire 3");
        return s.run("near 20");
    }

    @Test
    void theDealerSellsAndDropsTheGunModsWaresAndFiresItsMinigun() {
        Session s = DealerTest.withDealer();
        String offers = s.run("trade 1");
        // The seven gun mod wares come ahead of the TNT, which moves the TNT to trade 8.
        for (String ware : new String[]{"rifle_ammo_box", "ak_47", "minigun", "sniper_ammo_box", "svd", "rpg_rocket", "rpg_7"}) {
            assertTrue(offers.contains(" -> 1 superbwarfare:" + ware), ware);
        }
        assertTrue(offers.contains("[trade 8] 3 minecraft:emerald -> 1 minecraft:tnt"));
        s.run("attack 1");
        // An angry dealer fires its minigun within four ticks.
        assertTrue(s.run("tick 4").contains("[sound] superbwarfare:minigun_fire_3p"));
        // With the gun mod loaded, the dealer's drop includes an ammo box.
        assertTrue(s.run("kill 1", "near 3").contains("(1 superbwarfare:creative_ammo_box)"));
    }

    @Test
    void theHelicopterFliesTheGunModsBodyAndBullets() {
        Session s = new Session();
        // Eighty blocks up with five stars, the helicopter body and its bullets appear within 24
        // ticks.
        String seen = s.run("move 300.5 80 300.5", "/strictlaws wanted 5", "tick 24", "near 40");
        assertTrue(seen.contains("superbwarfare:helicopter"));
        assertTrue(seen.contains("superbwarfare:projectile"));

        // The helicopter's entity id is read from the listing and clicked to board it. Afterwards
        // police_heli is gone while the gun mod helicopter is still listed.
        Matcher body = Pattern.compile("#(\\d+) superbwarfare:helicopter").matcher(seen);
        assertTrue(body.find());
        s.run("click " + body.group(1), "tick");
        String boarded = s.run("near 40");
        assertFalse(boarded.contains("strictlaws:police_heli"), "boarding releases the body");
        assertTrue(boarded.contains("superbwarfare:helicopter"));
    }

    @Test
    void aReloadedHelicopterKeepsItsOneBody() {
        // The world is reloaded while the helicopter is in flight.
        Session s = Session.after("move 300.5 80 300.5", "/strictlaws wanted 5", "tick 24", "reload", "tick 2");
        String seen = s.run("near 40");
        assertTrue(seen.contains("strictlaws:police_heli"));
        // Split with limit -1 keeps the trailing empty piece, so n occurrences give n + 1 pieces;
        // the assertion demands exactly one body.
        assertEquals(1, seen.split("superbwarfare:helicopter", -1).length - 1, seen);
    }

    @Test
    void carryingAGunInSightIsTheGraverWeaponCrime() {
        Session s = new Session();
        // Holding a gun in the villager's sight for one second adds 120 heat.
        s.run("move 0.5 64 -1.5", "hold superbwarfare:glock_17", "tick 20");
        assertEquals(120, com.eltalor.strictlaws.state.WantedState.getHeat(s.start.player));
    }
}
