/*
 * Drives the /strictlaws subcommands through Session. It covers setjail with its default and
 * bounded radius, wanted, status and clear, king, library, locate, the laws switch, and refusal
 * for a player without operator level. After each command the test reads JailData or WantedState
 * to confirm the shared state changed. Replies are matched against the mod's Japanese text.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.entity.LawKingEntity;
import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

class CommandTest {
    @Test
    void setjailTakesTheDefaultOrABoundedRadius() {
        Session s = new Session();
        JailData data = JailData.get(s.start.server);
        // Without an argument, setjail uses the player's block position, 0 64 -12, in the
        // overworld, with a radius of 30.
        assertTrue(s.run("/strictlaws setjail").contains("半径30ブロック"));
        assertEquals(1, data.jails.size());
        assertEquals(new BlockPos(0, 64, -12), data.jails.get(0).pos);
        assertEquals("minecraft:overworld", data.jails.get(0).dim);

        assertTrue(s.run("/strictlaws setjail 50").contains("半径50ブロック"));
        assertEquals(50, data.radius);
        // The radius argument is bounded to 5 through 200. Rejected values leave the previous
        // radius of 50 unchanged.
        assertTrue(s.run("/strictlaws setjail 3").contains("[error] Integer must not be less than 5, found 3"));
        assertTrue(s.run("/strictlaws setjail 500").contains("[error] Integer must not be more than 200, found 500"));
        assertEquals(50, data.radius);
    }

    @Test
    void wantedStatusAndClearChangeThePlayersState() {
        Session s = new Session();
        ServerPlayer p = s.start.player;
        assertTrue(s.run("/strictlaws wanted 3").contains("手配度を ★3 に設定しました"));
        assertEquals(3, WantedState.getWanted(p));
        // Stars are bounded above by 5, so 6 is rejected and the level stays at 3.
        assertTrue(s.run("/strictlaws wanted 6").contains("[error] Integer must not be more than 5, found 6"));
        // The status line for three stars shows 450 heat out of 1000, not jailed, guard level 1
        // and no jails yet.
        assertTrue(s.run("/strictlaws status").contains("手配度: ★3 (蓄積 450/1000) / 収監中: いいえ / 警備Lv: 1 / 収容所の数: 0"));

        // After five seconds police have arrived within 128 blocks.
        s.run("tick 100");
        assertFalse(p.serverLevel().getEntitiesOfClass(PoliceEntity.class, p.getBoundingBox().inflate(128)).isEmpty());
        // Clear followed by one tick must remove both the stars and the officers.
        assertTrue(s.run("/strictlaws clear").contains("手配・収監状態をリセットしました"));
        s.run("tick");
        assertEquals(0, WantedState.getWanted(p));
        assertTrue(p.serverLevel().getEntitiesOfClass(PoliceEntity.class, p.getBoundingBox().inflate(128)).isEmpty());
    }

    @Test
    void kingLibraryLocateAndLaws() {
        Session s = new Session();
        JailData data = JailData.get(s.start.server);
        ServerPlayer p = s.start.player;
        assertTrue(s.run("/strictlaws locate").contains("大図書館の場所はまだ定まっていません"));

        // Summoning the king with one tick run afterwards shows a boss bar and exactly one
        // LawKingEntity within 4 blocks.
        String king = s.run("/strictlaws king", "tick");
        assertTrue(king.contains("法律の王を召喚しました"));
        assertTrue(king.contains("[bossbar] "));
        assertEquals(1, p.serverLevel().getEntitiesOfClass(LawKingEntity.class, p.getBoundingBox().inflate(4)).size());

        // After building the library, JailData records it as built, stores the player's block
        // position, and locate reports it as built.
        assertTrue(s.run("/strictlaws library").contains("大図書館を建設しました"));
        assertTrue(data.libraryBuilt);
        assertEquals(p.blockPosition(), data.libraryPos);
        assertTrue(s.run("/strictlaws locate").contains("X=0, Z=45 (建設済み)"));

        // Turning the laws off and then on flips lawsAbolished in JailData each time.
        s.run("/strictlaws laws off");
        assertTrue(data.lawsAbolished);
        assertTrue(s.run("/strictlaws laws on").contains("法律を復活させました"));
        assertFalse(data.lawsAbolished);
    }

    @Test
    void aPlayerWithoutOperatorLevelIsRefused() {
        Session s = new Session();
        // A newly placed ServerPlayer without operator level becomes the session's player. The
        // strictlaws command is then unknown to it, and its stars stay at 0.
        ServerPlayer guest = new ServerPlayer(s.start.server, s.start.level);
        s.start.server.getPlayerList().placeNewPlayer(guest);
        s.start.player = guest;
        assertTrue(s.run("/strictlaws wanted 3").startsWith("[error] Unknown or incomplete command"));
        assertEquals(0, WantedState.getWanted(guest));
    }
}
