/*
 * Builds the police uniform as a chest-slot armor item that takes its defense, equip sound and
 * texture from the police material.
 */
package com.eltalor.strictlaws.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

/** Police uniform: a chestplate of the police armor material with 120 durability. */
public class PoliceUniformItem extends ArmorItem {
    public PoliceUniformItem() {
        super(PoliceArmorMaterial.holder(), ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(120));
    }
}
