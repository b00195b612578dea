/*
 * Defines the police armor material as a deferred registry entry in the strictlaws namespace and
 * hands it out as a Holder for armor items. The registration supplier first fills the shared
 * defense map for every armor type, then builds the material from that map, so the map stays empty
 * until the registry runs the supplier. PoliceUniformItem reaches the material only through
 * holder(). That works because a DeferredHolder is itself a Holder that resolves when it is read.
 */
package com.eltalor.strictlaws.item;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The "Police Uniform" as a vanilla armor material: 2 defense for every armor type,
 * no enchantability, no repair ingredient, no toughness or knockback resistance.
 */
public final class PoliceArmorMaterial {
    /**
     * Armor materials are only created when this register runs during registry registration; until
     * then POLICE cannot be resolved.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "strictlaws");

    /**
     * Used as the material's texture layer id, so the armor textures are looked up under
     * strictlaws with the path police.
     */
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("strictlaws", "police");

    // Defense per armor type.
    private static final Map<ArmorItem.Type, Integer> DEFENSE = new EnumMap<>(ArmorItem.Type.class);

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> POLICE = ARMOR_MATERIALS.register("police",
            () -> {
                // Every enum value gets an entry, so a defense lookup for any armor type finds 2
                // and never a missing key.
                for (ArmorItem.Type type : ArmorItem.Type.values()) {
                    DEFENSE.put(type, 2);
                }
                return new ArmorMaterial(
                        DEFENSE,
                        0,                                              // enchantability
                        SoundEvents.ARMOR_EQUIP_LEATHER,               // equip sound
                        () -> Ingredient.EMPTY,                         // repair ingredient (none)
                        List.of(new ArmorMaterial.Layer(ID)),          // texture layers
                        0.0F,                                           // toughness
                        0.0F                                            // knockback resistance
                );
            });

    /**
     * Passes the holder along without resolving it, so the material is only fetched when the armor
     * item reads it.
     */
    public static Holder<ArmorMaterial> holder() {
        return POLICE;
    }

    private PoliceArmorMaterial() {
    }
}
