/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** The player died: the client shows the death screen with this message. */
public record ClientboundPlayerCombatKillPacket(Component message) implements Packet {
}
