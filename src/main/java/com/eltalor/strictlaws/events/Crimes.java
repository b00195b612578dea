/*
 * Shared crime helpers: a villager-witness test, reporting that raises heat and syncs the wanted
 * display to the client, and a grey italic note for unwitnessed acts. `report` compares star
 * counts before and after the heat change, sounding bells and setting a police spawn delay only
 * when stars rise.
 */
package com.eltalor.strictlaws.events;

import com.eltalor.strictlaws.network.Network;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.npc.Villager;

/** 犯罪共通処理: 手配度の加算 → クライアントへ同期。罪名はHUDに表示 **/
public final class Crimes {
    private Crimes() {}

    /** 10ブロック以内に起きている村人がいるか */
    public static boolean witnessed(ServerPlayer p) {
        // Any awake villager within 10 blocks of the player's bounding box counts as a witness.
        return !p.serverLevel().getEntitiesOfClass(Villager.class,
                p.getBoundingBox().inflate(10), v -> !v.isSleeping()).isEmpty();
    }

    public static void report(ServerPlayer p, String crimeName, int heat, boolean absolute) {
        // Creative and spectator players are never charged.
        if (p.isCreative() || p.isSpectator()) return;
        if (JailData.get(p.getServer()).lawsAbolished) return; // 法律廃止: 何をやっても逮捕されない
        // 星が増えた時だけ警報ベル
        int starsBefore = WantedState.getWanted(p);
        // Absolute crimes overwrite heat with 1000 instead of adding to it.
        if (absolute) WantedState.setHeat(p, 1000);
        else WantedState.addHeat(p, heat);
        int starsAfter = WantedState.getWanted(p);
        // Bells and the 5-unit `spawnDelay` apply only when the star count goes up, not on every
        // report.
        if (starsAfter > starsBefore) {
            // 警察出動までの遅延を設定
            WantedState.tag(p).putInt("spawnDelay", 5);
            p.playNotifySound(SoundEvents.BELL_BLOCK, SoundSource.MASTER, 1.5f, 0.7f);
            p.playNotifySound(SoundEvents.BELL_BLOCK, SoundSource.MASTER, 1.5f, 1.1f);
        }
        // The crime name is sent in brackets for HUD display, along with the current stars and
        // jailed flag.
        Network.sendWanted(p, WantedState.getWanted(p), WantedState.isJailed(p), "【" + crimeName + "】");
        // 通報音
        p.playNotifySound(SoundEvents.VILLAGER_NO, SoundSource.MASTER, 1f, 1f);
    }

    /** 目撃者不在時のメッセージを灰色斜体で通知 **/
    public static void noWitness(ServerPlayer p, String message) {
        p.sendSystemMessage(Component.literal(message)
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
