/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.core;

public interface HolderLookup {
    /** Lookups of registered values, handed to saving and loading. */
    interface Provider {
    }
}
