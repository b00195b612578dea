/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Anything in a level with a position, motion, tags and saved data. */
public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO;
    public float fallDistance;
    public int tickCount;
    private Vec3 deltaMovement = Vec3.ZERO;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData = new CompoundTag();
    private boolean noGravity, invisible, silent;
    private Component customName;
    private Pose pose = Pose.STANDING;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return new DamageSources(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public double getEyeY() { return y + type.getHeight() * 0.85; }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z) { setPos(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = this.yRotO = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    /** Moves by the given offset, stopping at solid blocks. */
    public void move(MoverType type, Vec3 d) {
        BlockPos to = BlockPos.containing(x + d.x, y + d.y, z + d.z);
        // Only the block at the destination is checked, while the game collides the whole bounding
        // box along the path.
        if (level.getBlockState(to).isSolidRender(level, to)) return;
        setPos(x + d.x, y + d.y, z + d.z);
    }

    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return position().distanceToSqr(e.position()); }

    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public CompoundTag getPersistentData() { return persistentData; }
    public void setNoGravity(boolean v) { noGravity = v; }
    public void setInvisible(boolean v) { invisible = v; }
    public boolean isInvisible() { return invisible; }
    public void setSilent(boolean v) { silent = v; }
    /**
     * The entity is added to the vehicle's passengers with no checks and its own vehicle is never
     * set, while the game refuses cases such as riding itself.
     */
    public boolean startRiding(Entity vehicle) { return vehicle.passengers.add(this); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    /**
     * The body is empty, while the game sets the entity's remaining fire ticks to zero.
     */
    public void clearFire() { }
    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }

    public void setCustomName(Component name) { customName = name; }
    public Component getName() { return customName != null ? customName : Component.translatable(type.getDescriptionId()); }
    public Component getDisplayName() { return getName(); }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { removalReason = reason; }

    /** Saves this entity with its type's id, as its level is saved; a removed entity is not saved. */
    public boolean save(CompoundTag tag) {
        if (isRemoved()) return false;
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        // Tags are saved as one comma-joined string, while the game saves them as a list tag of
        // strings.
        tag.putString("Tags", String.join(",", tags));
        tag.put("NeoForgeData", persistentData.copy());
        // The name is saved as its plain text and reloaded as a literal, so a translatable name
        // comes back untranslated, while the game saves the full component as JSON.
        if (customName != null) tag.putString("CustomName", customName.getString());
        tag.putBoolean("NoGravity", noGravity);
        tag.putBoolean("Silent", silent);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Reads back what saveWithoutId wrote. */
    public void load(CompoundTag tag) {
        uuid = tag.getUUID("UUID");
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("YRot"), tag.getFloat("XRot"));
        if (!tag.getString("Tags").isEmpty()) tags.addAll(List.of(tag.getString("Tags").split(",")));
        persistentData = tag.getCompound("NeoForgeData").copy();
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        noGravity = tag.getBoolean("NoGravity");
        silent = tag.getBoolean("Silent");
        readAdditionalSaveData(tag);
    }

    public boolean hurt(DamageSource source, float amount) { return false; }

    /** A player's right click on this entity. */
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void tick() {
        yRotO = yRot;
        tickCount++;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.playSound(this, sound, volume, pitch);
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public void startSeenByPlayer(ServerPlayer player) { }
    public void stopSeenByPlayer(ServerPlayer player) { }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "' at "
                + String.format("%.1f, %.1f, %.1f", x, y, z) + "]";
    }

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
}
