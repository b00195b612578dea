/*
 * Client-only mod-bus listener that links each custom entity type to its renderer and adds the
 * wanted-level HUD as a GUI layer.
 */
package com.eltalor.strictlaws.client;

import com.eltalor.strictlaws.StrictLaws;
import com.eltalor.strictlaws.registry.ModEntities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = StrictLaws.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Id under the mod namespace that names the HUD layer when it is registered.
     */
    private static final ResourceLocation WANTED_HUD =
            ResourceLocation.fromNamespaceAndPath(StrictLaws.MODID, "wanted");

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Constructor references act as renderer factories, which the game calls with a context
        // when it builds entity renderers; each entity type needs its own line here.
        event.registerEntityRenderer(ModEntities.POLICE.get(), PoliceRenderer::new);
        event.registerEntityRenderer(ModEntities.POLICE_CORPSE.get(), PoliceCorpseRenderer::new);
        event.registerEntityRenderer(ModEntities.LAW_KING.get(), LawKingRenderer::new);
        event.registerEntityRenderer(ModEntities.ARMS_DEALER.get(), ArmsDealerRenderer::new);
        event.registerEntityRenderer(ModEntities.POLICE_HELI.get(), PoliceHeliRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // Registering above all layers draws the stars and crime line over every vanilla HUD
        // element.
        event.registerAboveAll(WANTED_HUD, new WantedOverlay());
    }
}
