/*
 * Tests the arms dealer without the gun mod. It checks the TNT-only offer, anger after being hit,
 * the boss bar that follows the target, the dealer being held at its home position, and the
 * emerald drop when it is killed. Each test begins from withDealer's setup far from the village,
 * and GunModTest reuses that setup.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.entity.ArmsDealerEntity;

/** The arms dealer stands three blocks ahead of the player, away from the village; no gun mod here. */
class DealerTest {
    /**
     * The player is moved to 200.5 64 200.5. The dealer is spawned and one tick is run; the near
     * scan then lists it for the commands that follow.
     */
    static Session withDealer() {
        Session s = new Session();
        s.run("move 200.5 64 200.5", "spawn strictlaws:arms_dealer", "tick", "near 5");
        return s;
    }

    @Test
    void withoutTheGunModTheDealerSellsOnlyTnt() {
        Session s = withDealer();
        // Without the gun mod there is exactly one offer, 3 emeralds for 1 TNT, and buying it with
        // 3 emeralds succeeds.
        String offers = s.run("trade 1");
        assertTrue(offers.contains("[trade 1] 3 minecraft:emerald -> 1 minecraft:tnt"));
        assertFalse(offers.contains("[trade 2]"));
        assertTrue(s.run("give minecraft:emerald 3", "trade 1 1").contains("(bought 1 minecraft:tnt)"));
    }

    @Test
    void hitTheDealerTurnsOnYouWithABossBar() {
        Session s = withDealer();
        // One hit makes the dealer angry and shows its boss bar.
        assertTrue(s.run("attack 1").contains("[bossbar] entity.strictlaws.arms_dealer"));
        assertTrue(((ArmsDealerEntity) s.start.level.getEntitiesOfClass(ArmsDealerEntity.class,
                s.start.player.getBoundingBox().inflate(5)).get(0)).isAngry());
        // Within 8 ticks it fires a crossbow, which takes the player from 20 down to 14.
        assertTrue(s.run("tick 8").contains("[sound] minecraft:item.crossbow.shoot"));
        assertEquals(14, s.start.player.getHealth());
        assertFalse(s.run("trade 1").contains("[trade"), "no trading with an angry dealer");
        // Moving 400 blocks away removes the bar, and moving back restores it, so the bar follows
        // whether the target can be seen.
        assertTrue(s.run("move 600.5 64 600.5", "tick").contains("[bossbar] (none)"), "the bar leaves a player out of sight");
        assertTrue(s.run("move 200.5 64 200.5", "tick").contains("[bossbar] entity.strictlaws.arms_dealer"), "and comes back with the target");
        // The player dies, respawns and walks back. The dealer trades again, which shows that its
        // anger ended with the target's death.
        s.run("die", "respawn", "move 200.5 64 200.5", "tick", "near 5");
        assertTrue(s.run("trade 1").contains("[trade 1]"), "a dead target ends the fight");
        s.run("attack 1");
        // A discarded dealer must leave no bar behind after the next tick.
        s.start.level.getEntitiesOfClass(ArmsDealerEntity.class, s.start.player.getBoundingBox().inflate(5)).get(0).discard();
        assertTrue(s.run("tick").contains("[bossbar] (none)"), "a discarded dealer leaves no bar");
    }

    @Test
    void theDealerIsHeldAtHomeAndDropsEmeraldsWhenKilled() {
        Session s = withDealer();
        ArmsDealerEntity dealer = s.start.level.getEntitiesOfClass(ArmsDealerEntity.class, s.start.player.getBoundingBox().inflate(5)).get(0);
        // The dealer is pushed 6 blocks along x and 3 along z; one tick later its X is back at
        // 200.5.
        dealer.setPos(206.5, 64, 203.5);
        s.run("tick");
        assertEquals(200.5, dealer.getX());

        // The regex takes the stack size of the emerald item entity listed after the kill; it must
        // be between 8 and 15.
        Matcher drop = Pattern.compile("minecraft:item .*\\((\\d+) minecraft:emerald\\)").matcher(s.run("kill 1", "near 5"));
        assertTrue(drop.find());
        int emeralds = Integer.parseInt(drop.group(1));
        assertTrue(emeralds >= 8 && emeralds <= 15, emeralds + " emeralds");
    }
}
