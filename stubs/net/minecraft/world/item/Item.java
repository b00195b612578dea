/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.item;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public int getMaxStackSize() { return properties.maxStackSize; }

    @Override public Item asItem() { return this; }

    @Override
    public String toString() {
        var id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int n) { maxStackSize = n; return this; }
        /**
         * Ignores n; the game also stores it as the item's maximum damage.
         */
        public Properties durability(int n) { maxStackSize = 1; return this; }
    }
}
