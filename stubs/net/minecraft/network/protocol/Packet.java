/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.network.protocol;

/** Something the server sends to a client. */
public interface Packet {
}
