/*
 * Tests the client side: the star count and crime label that reach ClientWantedState, and how the
 * HUD draws them. A second test gathers every strictlaws texture named by the registered renderers
 * and the police armour layers, plus the lang key and item model that each registered item and
 * entity type needs. It checks that each one exists as a classpath resource. A third test checks
 * that spawn eggs place their entities.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.client.ClientWantedState;
import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.item.PoliceArmorMaterial;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.ModLoader;

class ClientTest {
    @Test
    void theStarsReachTheClientAndTheHudDrawsThem() {
        Session s = new Session();
        // A fresh client: no crime line left over from another world in this JVM.
        ClientWantedState.crimeUntilMillis = 0;
        s.run("tick 20");
        assertEquals(0, ClientWantedState.wanted);
        // With zero stars the hud command reports that nothing was drawn.
        assertEquals("[hud] (nothing drawn)", s.run("hud").trim());

        s.run("/strictlaws wanted 3", "tick 20");
        assertEquals(3, ClientWantedState.wanted);
        String hud = s.run("hud");
        // Three stars are drawn as filled glyphs at 5,11 in gold, followed by two hollow glyphs
        // that make up five.
        assertTrue(hud.contains("[hud] \"★★★\" at 5,11 colour #FFAA00"), hud);
        assertTrue(hud.contains("\"☆☆\""), hud);

        // Standing beside the village's villager, the player breaks a block in its sight. That
        // sets the crime label, which the HUD draws lower down at 8,35 in yellow.
        s.run("move 0.5 64 -1.5", "break 1 64 -1");
        assertEquals("【建造物損壊罪】", ClientWantedState.crime);
        assertTrue(s.run("hud").contains("[hud] \"【建造物損壊罪】\" at 8,35 colour #FFFF55"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyTextureLangKeyAndItemModelTheCodeNamesIsAResource() throws IOException {
        Session s = new Session();
        List<ResourceLocation> named = new ArrayList<>();
        // Every renderer is built with an empty context and asked for the texture of a fresh
        // entity of its type. Police entities are asked a second time with the elite flag set, so
        // both police textures are collected.
        for (var entry : ModLoader.load().renderers.entrySet()) {
            EntityRenderer renderer = ((EntityRendererProvider) entry.getValue()).create(new EntityRendererProvider.Context());
            Entity entity = ((EntityType<?>) entry.getKey()).create(s.start.level);
            named.add(renderer.getTextureLocation(entity));
            if (entity instanceof PoliceEntity police) {
                police.setElite(true);
                named.add(renderer.getTextureLocation(police));
            }
        }
        // Five renderers, one for each of the five strictlaws entity types that LoadTest checks.
        assertEquals(5, ModLoader.load().renderers.size());
        // Each police armour layer supplies two textures: texture(false) and texture(true).
        PoliceArmorMaterial.POLICE.get().layers().forEach(layer -> {
            named.add(layer.texture(false));
            named.add(layer.texture(true));
        });
        // Only ids in the strictlaws namespace are kept, because vanilla textures are not packaged
        // with these assets.
        List<String> strictlaws = named.stream().filter(id -> id.getNamespace().equals("strictlaws")).map(ResourceLocation::getPath).toList();
        // The test expects the regular and elite police textures to be the first two collected.
        assertEquals(List.of("textures/entity/police.png", "textures/entity/police_elite.png"), strictlaws.subList(0, 2));
        assertTrue(strictlaws.contains("textures/entity/law_king.png"));
        for (String path : strictlaws) assertNotNull(resource(path), path);

        String lang = new String(resource("lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        // Every strictlaws item needs an item.strictlaws.<path> key in en_us.json and a model
        // under models/item.
        for (var item : BuiltInRegistries.ITEM.keySet()) {
            if (!item.getNamespace().equals("strictlaws")) continue;
            assertTrue(lang.contains("\"item.strictlaws." + item.getPath() + "\""), item.toString());
            assertNotNull(resource("models/item/" + item.getPath() + ".json"), item.toString());
        }
        for (var type : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (type.getNamespace().equals("strictlaws")) assertTrue(lang.contains("\"entity.strictlaws." + type.getPath() + "\""), type.toString());
        }
    }

    /**
     * Looks up paths under /assets/strictlaws on the test classpath; getResourceAsStream returns
     * null when the file is missing, which the assertions catch.
     */
    private static InputStream resource(String path) { return ClientTest.class.getResourceAsStream("/assets/strictlaws/" + path); }

    @Test
    void spawnEggsHatchTheirEntities() {
        Session s = new Session();
        // Using each egg on a block at y 63 makes its entity appear on top of that block, centred
        // at x.5 and y 64.
        String hatched = s.run("hold strictlaws:police_spawn_egg", "use 0 63 -9", "hold strictlaws:law_king_spawn_egg", "use 2 63 -9", "near 5");
        assertTrue(hatched.contains("strictlaws:police at 0.5 64.0 -8.5"), hatched);
        assertTrue(hatched.contains("strictlaws:law_king at 2.5 64.0 -8.5"), hatched);
    }
}
