/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent translatable(String key) { return new MutableComponent(key); }
}
