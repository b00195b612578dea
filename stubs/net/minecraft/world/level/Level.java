/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/** A flat world: grass at groundY - 1 over dirt and bedrock, with the blocks, block entities and entities put in it. */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    private static final int MIN_Y = -64, MAX_Y = 320;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final int groundY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension, int groundY, boolean isClientSide) {
        this.dimension = dimension;
        this.groundY = groundY;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public abstract MinecraftServer getServer();
    public int getMinBuildHeight() { return MIN_Y; }
    /**
     * Always a fresh instance; the game derives it from the world difficulty, time of day and how
     * long the chunk has been inhabited.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.getY();
        Block b = y >= groundY || y < MIN_Y ? Blocks.AIR : y == groundY - 1 ? Blocks.GRASS_BLOCK
                : y == MIN_Y ? Blocks.BEDROCK : Blocks.DIRT;
        return b.defaultBlockState();
    }

    /**
     * Flags are ignored, neighbours get no updates and the result is always true; the game returns
     * false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        blocks.put(pos, state);
        BlockEntity be = state.getBlock().newBlockEntity(pos, state);
        if (be != null) blockEntities.put(pos, be);
        else blockEntities.remove(pos);
        return true;
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Takes over the blocks and block entities of the level this one is opened again from. */
    public void loadBlocks(Level saved) {
        saved.blocks.forEach((pos, state) -> setBlock(pos, state, 3));
        blockEntities.putAll(saved.blockEntities);
    }

    /** The block entities of one 16x16 chunk column. */
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        Map<BlockPos, BlockEntity> in = new HashMap<>();
        blockEntities.forEach((p, be) -> { if (p.getX() >> 4 == chunkX && p.getZ() >> 4 == chunkZ) in.put(p, be); });
        return new LevelChunk(in);
    }

    /** One above the highest non-air block of the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; the game reads that type's heightmap, which skips some
        // blocks.
        for (int y = MAX_Y; y > MIN_Y; y--) {
            if (!getBlockState(new BlockPos(x, y - 1, z)).isAir()) return y;
        }
        return MIN_Y;
    }

    /** Adds an entity unless an EntityJoinLevelEvent handler cancels. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entity.setLevel(this);
        // A second entity with the same UUID replaces the first; the game refuses to add it.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }
    public Entity getEntity(UUID id) { return entities.get(id); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends Player> players() { return getEntitiesOfClass(Player.class, new AABB(-3.0E7, MIN_Y - 64, -3.0E7, 3.0E7, MAX_Y + 64, 3.0E7)); }

    public Player getNearestPlayer(Entity from, double distance) {
        // A negative distance finds no player here; in the game it means no limit.
        return players().stream().filter(p -> !p.isSpectator() && p.distanceTo(from) <= distance)
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(from))).orElse(null);
    }

    /** Sounds reach players within 16 blocks. */
    public void playSound(Entity source, SoundEvent sound, float volume, float pitch) {
        for (Player p : players()) {
            if (p instanceof ServerPlayer sp && sp.distanceTo(source) <= 16) {
                sp.connection.send(new ClientboundSoundPacket(sound));
            }
        }
    }

    /** Hurts living entities within twice the radius; NONE breaks no blocks. */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        double reach = radius * 2;
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double d = Math.sqrt(e.position().distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z))) / reach;
            // Damage falls off linearly with no exposure check, so radius 4 at 4 blocks gives 0.5
            // * 56 + 1 = 29, where the game's curve gives 22; no blocks break, whatever the
            // interaction.
            if (d < 1 && e != source) e.hurt(new DamageSource("explosion", source, source), (float) ((1 - d) * 7 * reach + 1));
        }
    }

    /** One game tick of every entity; removed ones leave the level. */
    public void tick() {
        for (Entity e : getAllEntities()) if (!e.isRemoved()) e.tick();
        entities.values().removeIf(Entity::isRemoved);
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
