/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A server level: blocks keep points of interest, and the level keeps saved data. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager();
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;
    private BlockPos sharedSpawnPos;
    /** Which players track which entity: those within its type's tracking range (16 blocks a chunk). */
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int groundY, BiomeSource biomes) {
        super(dimension, groundY, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.savedData);
        this.chunkSource = new ServerChunkCache(new ChunkGenerator(biomes));
        this.sharedSpawnPos = new BlockPos(0, groundY, 0);
    }

    @Override public MinecraftServer getServer() { return server; }
    public PoiManager getPoiManager() { return poiManager; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public BlockPos getSharedSpawnPos() { return sharedSpawnPos; }
    /**
     * The angle is ignored here, while the game keeps it as the spawn angle.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) { sharedSpawnPos = pos; }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        poiManager.remove(pos);
        PoiTypes.forState(state).ifPresent(t -> poiManager.add(pos.immutable(), t));
        return super.setBlock(pos, state, flags);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() { return (List<ServerPlayer>) super.players(); }

    /** Ticks the entities, then starts or stops their tracking by the players in range. */
    @Override
    public void tick() {
        super.tick();
        for (Entity e : getAllEntities()) {
            var seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            for (ServerPlayer p : players()) {
                if (p == e) continue;
                boolean near = p.isAlive() && e.isAlive() && p.distanceTo(e) <= e.getType().clientTrackingRange() * 16;
                if (near && seen.add(p)) e.startSeenByPlayer(p);
                else if (!near && seen.remove(p)) e.stopSeenByPlayer(p);
            }
        }
        seenBy.entrySet().removeIf(en -> {
            boolean gone = en.getKey().isRemoved();
            if (gone) en.getValue().forEach(p -> en.getKey().stopSeenByPlayer(p));
            return gone;
        });
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { player.remove(reason); }

    /** Particles are drawn by clients only; the count sent is answered. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Sends nothing and answers count, unlike the game, which answers how many players the
        // particles were sent to.
        return count;
    }
}
