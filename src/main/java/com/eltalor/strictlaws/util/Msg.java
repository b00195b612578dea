/*
 * Sends title and action-bar text to one player by writing packets straight to that player's
 * connection.
 */
package com.eltalor.strictlaws.util;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

public final class Msg {
    private Msg() {
    }

    public static void title(ServerPlayer p, Component title, Component subtitle) {
        // Timing is in ticks: 5 to fade in, 40 to stay and 10 to fade out. It is sent ahead of the
        // text.
        p.connection.send(new ClientboundSetTitlesAnimationPacket(5, 40, 10));
        p.connection.send(new ClientboundSetTitleTextPacket(title));
        // A null subtitle simply sends none.
        if (subtitle != null) {
            p.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
        }
    }

    public static void actionbar(ServerPlayer p, Component text) {
        p.connection.send(new ClientboundSetActionBarTextPacket(text));
    }
}
