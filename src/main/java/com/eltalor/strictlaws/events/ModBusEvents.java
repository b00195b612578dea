/*
 * Registers the mod's entity attribute sets and adds its items to vanilla creative tabs, on the
 * mod event bus rather than the game bus.
 */
package com.eltalor.strictlaws.events;

import com.eltalor.strictlaws.entity.ArmsDealerEntity;
import com.eltalor.strictlaws.entity.LawKingEntity;
import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.entity.PoliceHeliEntity;
import com.eltalor.strictlaws.registry.ModEntities;
import com.eltalor.strictlaws.registry.ModItems;

import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "strictlaws", bus = EventBusSubscriber.Bus.MOD)
public class ModBusEvents {

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.POLICE.get(), PoliceEntity.createAttributes().build());
        // The police corpse has no attribute builder of its own and uses the Vindicator's
        // attribute set.
        event.put(ModEntities.POLICE_CORPSE.get(), Vindicator.createAttributes().build());
        event.put(ModEntities.LAW_KING.get(), LawKingEntity.createAttributes().build());
        event.put(ModEntities.ARMS_DEALER.get(), ArmsDealerEntity.createAttributes().build());
        event.put(ModEntities.POLICE_HELI.get(), PoliceHeliEntity.createAttributes().build());
    }

    @SubscribeEvent
    public static void onCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Spawn eggs go to the spawn-egg tab; the uniform and silencer go to the combat tab.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(ModItems.POLICE_SPAWN_EGG);
            event.accept(ModItems.LAW_KING_SPAWN_EGG);
        }
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(ModItems.POLICE_UNIFORM);
            event.accept(ModItems.SILENCER);
        }
    }
}
