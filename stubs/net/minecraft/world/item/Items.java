/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item TNT = register("tnt", new Item(new Item.Properties()));
    public static final Item WRITTEN_BOOK = register("written_book", new Item(new Item.Properties().stacksTo(16)));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties().durability(250)));
    public static final Item NETHERITE_AXE = register("netherite_axe", new AxeItem(new Item.Properties().durability(2031)));
    public static final Item CROSSBOW = register("crossbow", new ProjectileWeaponItem(new Item.Properties().durability(465)));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
    /**
     * Both are plain items here, so neither is an ArmorItem with a slot or defense, unlike the
     * game.
     */
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item(new Item.Properties().durability(80)));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Item.Properties().durability(165)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
    }
}
