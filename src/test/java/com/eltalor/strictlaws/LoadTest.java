/*
 * Checks registration and persistence. One test loads the mod through ModLoader and verifies its
 * entity types, default attributes, renderers, items, the police uniform's armour values, the
 * creative tab contents and the wanted HUD layer. The other runs a world through a reload and
 * confirms that jails, radius, the laws switch, the guards and an angry dealer all survive.
 */
package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.entity.ArmsDealerEntity;
import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.item.PoliceUniformItem;
import com.eltalor.strictlaws.registry.ModItems;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.util.JailPrefab;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModLoader;

class LoadTest {
    /**
     * Builds an id in the strictlaws namespace.
     */
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("strictlaws", path); }

    @Test
    void loaderRegistersEntitiesItemsArmorAttributesAndTabs() {
        ModLoader loader = ModLoader.load();
        // The first loaded mod instance must be StrictLaws.
        assertInstanceOf(StrictLaws.class, loader.mods.get(0));

        // Each of the five entity types needs both a default attribute supplier and a renderer.
        for (String name : List.of("police", "police_corpse", "law_king", "arms_dealer", "police_heli")) {
            var type = BuiltInRegistries.ENTITY_TYPE.get(id(name));
            assertTrue(DefaultAttributes.hasSupplier(type), name);
            assertTrue(loader.renderers.containsKey(type), name);
        }
        // Police follow targets up to 48 blocks away, and the king has 5000 maximum health.
        assertEquals(48.0, DefaultAttributes.getSupplier(BuiltInRegistries.ENTITY_TYPE.get(id("police")))
                .getBaseValue(Attributes.FOLLOW_RANGE));
        assertEquals(5000.0, DefaultAttributes.getSupplier(BuiltInRegistries.ENTITY_TYPE.get(id("law_king")))
                .getBaseValue(Attributes.MAX_HEALTH));

        for (String name : List.of("police_spawn_egg", "police_uniform", "law_king_spawn_egg", "silencer")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(name)), name);
        }
        // The uniform is a chestplate made of the registered police armour material, with a
        // defense of 2.
        var uniform = assertInstanceOf(PoliceUniformItem.class, BuiltInRegistries.ITEM.get(id("police_uniform")));
        assertEquals(ArmorItem.Type.CHESTPLATE, uniform.getType());
        assertEquals(BuiltInRegistries.ARMOR_MATERIAL.get(id("police")), uniform.getMaterial().value());
        assertEquals(2, uniform.getDefense());

        // The spawn egg tab lists exactly the two eggs, police first. The combat tab lists the
        // uniform and then the silencer.
        assertEquals(List.of("strictlaws:police_spawn_egg", "strictlaws:law_king_spawn_egg"),
                loader.creativeTabs.get(CreativeModeTabs.SPAWN_EGGS).stream().map(ItemStack::getItem).map(String::valueOf).toList());
        assertEquals(List.of(ModItems.POLICE_UNIFORM.get(), ModItems.SILENCER.get()),
                loader.creativeTabs.get(CreativeModeTabs.COMBAT).stream().map(ItemStack::getItem).toList());
        assertTrue(loader.guiLayers.containsKey(id("wanted")));
        // The police type builds a PoliceEntity even when given a null level.
        assertInstanceOf(PoliceEntity.class, com.eltalor.strictlaws.registry.ModEntities.POLICE.get().create(null));
    }

    @Test
    void aReloadedWorldKeepsItsJailsLawsGuardsAndAngryDealer() {
        // The script builds the first jail during tick 100, adds a second jail with radius 40,
        // switches the laws off, angers a dealer, and then reloads the world.
        Session s = Session.after("tick 100", "/strictlaws setjail 40", "/strictlaws laws off",
                "move 200.5 64 200.5", "spawn strictlaws:arms_dealer", "tick", "near 5", "attack 1", "reload");
        JailData data = JailData.get(s.start.server);
        assertEquals(2, data.jails.size());
        assertEquals(40, data.radius);
        assertTrue(data.lawsAbolished);
        AABB around = s.start.player.getBoundingBox().inflate(5);
        assertTrue(s.start.level.getEntitiesOfClass(ArmsDealerEntity.class, around).get(0).isAngry());
        // After the reload, the dealer is still angry and fires within five ticks.
        assertTrue(s.run("tick 5").contains("[sound] minecraft:item.crossbow.shoot"), "it fires at the rejoined player");
        // Only entities for which isGuard is true count, so a guard must still be standing at
        // every post after the reload.
        for (BlockPos post : JailPrefab.guardPosts(data.jails.get(0).pos)) {
            assertTrue(s.start.level.getEntitiesOfClass(PoliceEntity.class, new AABB(post).inflate(2), PoliceEntity::isGuard).size() > 0, "a guard at " + post);
        }
    }
}
