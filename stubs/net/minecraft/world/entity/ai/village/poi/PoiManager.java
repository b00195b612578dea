/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** The points of interest of a level by position. */
public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos, type); }
    public void remove(BlockPos pos) { records.remove(pos); }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return records.entrySet().stream()
                .filter(e -> type.test(e.getValue()) && e.getKey().distSqr(pos) <= (double) radius * radius)
                .map(Map.Entry::getKey)
                .min(Comparator.comparingDouble(p -> p.distSqr(pos)));
    }

    public enum Occupancy { HAS_SPACE, IS_OCCUPIED, ANY }
}
