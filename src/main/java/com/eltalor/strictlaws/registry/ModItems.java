/*
 * Registers four items under strictlaws: two spawn eggs bound to entity types, the police uniform
 * and a one-per-stack silencer.
 */
package com.eltalor.strictlaws.registry;

import com.eltalor.strictlaws.item.PoliceUniformItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("strictlaws");

    /**
     * The egg takes the entity holder rather than the type, so it can be built before the entity
     * type resolves; the hex values are the base and spot colors.
     */
    public static final DeferredItem<Item> POLICE_SPAWN_EGG = ITEMS.register("police_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.POLICE, 0x24427c, 0xc9d6f0, new Item.Properties()));

    /** Police uniform — a chestplate worn in the chest slot. */
    public static final DeferredItem<Item> POLICE_UNIFORM = ITEMS.register("police_uniform",
            PoliceUniformItem::new);

    /**
     * Same pattern as the police egg, bound to the law king entity type.
     */
    public static final DeferredItem<Item> LAW_KING_SPAWN_EGG = ITEMS.register("law_king_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.LAW_KING, 0xf2f4f6, 0xc9a227, new Item.Properties()));

    /**
     * A plain Item with no behavior of its own here; stacksTo(1) keeps each one in its own slot.
     */
    public static final DeferredItem<Item> SILENCER = ITEMS.register("silencer",
            () -> new Item(new Item.Properties().stacksTo(1)));
}
