/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public final class PoiTypes {
    private static final ResourceKey<net.minecraft.core.Registry<PoiType>> REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "point_of_interest_type"));
    public static final ResourceKey<PoiType> HOME = key("home");
    public static final ResourceKey<PoiType> MEETING = key("meeting");

    private PoiTypes() {
    }

    private static ResourceKey<PoiType> key(String name) {
        return ResourceKey.create(REGISTRY, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    private static Holder<PoiType> holder(ResourceKey<PoiType> key) {
        PoiType type = new PoiType(key.location().getPath());
        return new Holder<>() {
            @Override public PoiType value() { return type; }
            // These holders never match a tag; real holders answer by the tag's contents.
            @Override public boolean is(TagKey<PoiType> tag) { return false; }
            @Override public boolean is(ResourceKey<PoiType> k) { return k.equals(key); }
        };
    }

    private static final Holder<PoiType> HOME_HOLDER = holder(HOME);
    private static final Holder<PoiType> MEETING_HOLDER = holder(MEETING);

    /** The point of interest a block state makes: a bell is a meeting point, a bed's head a home. */
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        // Only bells and bed heads map to a type here; the game also maps job-site blocks, bee
        // nests, portals and others, which give empty in this stub.
        if (state.is(Blocks.BELL)) return Optional.of(MEETING_HOLDER);
        if (state.getBlock() instanceof BedBlock && state.getValue(BedBlock.PART) == BedPart.HEAD) return Optional.of(HOME_HOLDER);
        return Optional.empty();
    }
}
