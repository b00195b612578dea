/* Stand-in for the loader (NeoForge 21.1): it does the host's part of loading a mod and no more. */
package net.neoforged.fml;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Finds the mods on the class path by their META-INF/neoforge.mods.toml, constructs each @Mod class with a
 * mod bus, registers the @EventBusSubscriber classes on the mod or game bus (client-only ones on the client
 * only) and fires the registration events. The game is loaded once per run. The gun mod stand-in is
 * loaded too when the system property standin.gunmod is true.
 */
public final class ModLoader {
    private static ModLoader loaded;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final List<Object> mods = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();

    private ModLoader() {
    }

    /** Loads the mods on the client side (which hosts the server too), once. */
    public static synchronized ModLoader load() {
        if (loaded == null) {
            loaded = new ModLoader();
            loaded.run(Dist.CLIENT);
        }
        return loaded;
    }

    private void run(Dist dist) {
        try {
            for (String name : List.of("net.minecraft.world.item.Items", "net.minecraft.world.level.block.Blocks",
                    "net.minecraft.sounds.SoundEvents", "net.minecraft.world.entity.EntityType")) {
                Class.forName(name);
            }
            var roots = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (roots.hasMoreElements()) {
                for (String name : classNames(roots.nextElement())) {
                    // Class.forName runs the static initializer of every class on the mod's path,
                    // where NeoForge reads annotations from scan data without loading classes.
                    Class<?> cls = Class.forName(name);
                    // Only a constructor taking one IEventBus is found here, where NeoForge also
                    // accepts constructors taking the mod container or Dist.
                    if (cls.isAnnotationPresent(Mod.class)) mods.add(cls.getConstructor(IEventBus.class).newInstance(modBus));
                    EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
                    if (sub != null && Arrays.asList(sub.value()).contains(dist)) {
                        (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(cls);
                    }
                }
            }
            if (Boolean.getBoolean("standin.gunmod")) mods.add(new superbwarfare.standin.GunModStandIn(modBus));
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Only these five registries get a RegisterEvent, once each in this order, where NeoForge
        // fires one for every registry.
        for (var key : List.of(Registries.SOUND_EVENT, Registries.BLOCK, Registries.ARMOR_MATERIAL,
                Registries.ENTITY_TYPE, Registries.ITEM)) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new EntityAttributeCreationEvent()).getAttributes().forEach(DefaultAttributes::put);
        for (var tab : List.of(CreativeModeTabs.COMBAT, CreativeModeTabs.SPAWN_EGGS)) {
            creativeTabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        // Commands are registered once at load here, while the game fires RegisterCommandsEvent
        // each time a server builds its command set, including on reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        if (dist == Dist.CLIENT) {
            renderers.putAll(modBus.post(new EntityRenderersEvent.RegisterRenderers()).getRenderers());
            guiLayers.putAll(modBus.post(new RegisterGuiLayersEvent()).getLayers());
        }
    }

    /** The classes in the directory or jar that holds the given mods.toml. */
    private static List<String> classNames(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(toClassName(n)));
            }
            return names;
        }
        Path root = Path.of(toml.getPath()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                    .forEach(n -> names.add(toClassName(n)));
        }
        return names;
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }
}
