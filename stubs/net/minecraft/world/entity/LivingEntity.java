/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** An entity with health, attributes, effects, equipment and a brain. */
public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributeSupplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health;
    protected boolean dead;
    public float yBodyRot;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributeSupplier = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.KNOCKBACK_RESISTANCE);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { }

    public AttributeInstance getAttribute(Attribute a) {
        if (!attributeSupplier.hasAttribute(a)) return null;
        return attributes.computeIfAbsent(a, k -> new AttributeInstance(attributeSupplier.getBaseValue(k)));
    }

    public double getAttributeValue(Attribute a) {
        AttributeInstance i = getAttribute(a);
        return i == null ? a.getDefaultValue() : i.getValue();
    }

    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(getMaxHealth(), h)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }

    /**
     * Always stores the instance over any existing one and returns true; the game merges it with
     * an existing effect of the same kind and can refuse it.
     */
    public boolean addEffect(MobEffectInstance e) {
        effects.put(e.getEffect(), e);
        return true;
    }

    public boolean removeEffect(MobEffect effect) { return effects.remove(effect) != null; }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public Brain<?> getBrain() { return brain; }
    public boolean isSleeping() { return getPose() == Pose.SLEEPING; }
    public void startSleeping(BlockPos bed) { setPose(Pose.SLEEPING); }

    /** Damage passes LivingIncomingDamageEvent first; health at zero means death. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled() || event.getAmount() <= 0) return false;
        // The whole event amount comes off health, with no armor or effect reduction and no hurt
        // cooldown, unlike the game.
        setHealth(health - event.getAmount());
        if (health <= 0) die(source);
        return true;
    }

    /** LivingDeathEvent may cancel death; otherwise loot drops and the entity is removed (a player stays until it respawns). */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        setPose(Pose.DYING);
        if (level() instanceof ServerLevel sl) dropCustomDeathLoot(sl, source, source.getEntity() != null);
        // Removed at once; the game keeps a dying entity for about 20 ticks of death animation
        // before removing it.
        if (!(this instanceof ServerPlayer)) remove(RemovalReason.KILLED);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) { }

    /** True when no solid block stands between the two entities' eyes. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        // Samples points a quarter block apart against solid-rendering blocks, with no distance
        // cap; the game clips a ray against block colliders and fails beyond 128 blocks.
        int steps = (int) Math.ceil(from.subtract(to).length() * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (level().getBlockState(pos).isSolidRender(level(), pos)) return false;
        }
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        // Here aiStep runs only on the server; the game calls it on clients as well.
        if (!level().isClientSide && isAlive()) aiStep();
    }

    public void aiStep() {
        brain.tick();
        effects.values().removeIf(e -> !e.tick());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        equipment.forEach((slot, stack) -> { if (!stack.isEmpty()) tag.put(slot.name(), stack.save()); });
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (tag.contains(slot.name())) equipment.put(slot, ItemStack.parse(tag.getCompound(slot.name())));
        }
    }
}
