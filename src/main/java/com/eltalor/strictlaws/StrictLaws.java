/*
 * Mod entry point that attaches the entity, item and armor-material registers to the mod event bus
 * when the mod is constructed.
 */
package com.eltalor.strictlaws;

import com.eltalor.strictlaws.item.PoliceArmorMaterial;
import com.eltalor.strictlaws.registry.ModEntities;
import com.eltalor.strictlaws.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("strictlaws")
public class StrictLaws {

    public static final String MODID = "strictlaws";

    /**
     * Each register is attached here, at construction, so that its entries join the later registry
     * events.
     */
    public StrictLaws(IEventBus modBus) {
        ModEntities.ENTITIES.register(modBus);
        ModItems.ITEMS.register(modBus);
        PoliceArmorMaterial.ARMOR_MATERIALS.register(modBus);
    }
}
