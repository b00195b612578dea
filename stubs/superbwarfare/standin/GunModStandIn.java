/*
 * Stand-in for the optional gun mod of the namespace "superbwarfare": not that mod, only the ids the
 * strictlaws code looks up there (guns, ammo, fire sounds, a bullet and a helicopter entity). The stand-in
 * loader loads it only when the setting standin.gunmod is true.
 */
package superbwarfare.standin;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GunModStandIn {
    public static final String NS = "superbwarfare";

    public GunModStandIn(IEventBus modBus) {
        DeferredRegister.Items items = DeferredRegister.createItems(NS);
        for (String id : new String[]{"glock_17", "mp_5", "ak_47", "svd", "minigun", "rpg_7"}) {
            items.register(id, () -> new GunItem(new Item.Properties()));
        }
        for (String id : new String[]{"rpg_rocket", "rifle_ammo_box", "sniper_ammo_box", "creative_ammo_box"}) {
            items.register(id, () -> new Item(new Item.Properties()));
        }
        DeferredRegister<SoundEvent> sounds = DeferredRegister.create(Registries.SOUND_EVENT, NS);
        for (String id : new String[]{"glock_17_fire", "mp_5_fire", "minigun_fire_3p"}) {
            sounds.register(id, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(NS, id)));
        }
        DeferredRegister<EntityType<?>> entities = DeferredRegister.create(Registries.ENTITY_TYPE, NS);
        entities.register("projectile", () -> EntityType.Builder.<Bullet>of(Bullet::new, MobCategory.MISC).sized(0.25F, 0.25F).build("projectile"));
        entities.register("helicopter", () -> EntityType.Builder.<Helicopter>of(Helicopter::new, MobCategory.MISC).sized(3F, 2.5F).build("helicopter"));
        items.register(modBus);
        sounds.register(modBus);
        entities.register(modBus);
    }

    /** A gun: an item of its own class, as the strictlaws code tells guns by their class name. */
    public static class GunItem extends Item {
        public GunItem(Item.Properties properties) { super(properties); }
    }

    /** A gun's bullet: flies and deals 5 damage to the first living entity it hits. */
    public static class Bullet extends Projectile {
        public Bullet(EntityType<? extends Bullet> type, Level level) { super(type, level); }
        @Override protected float getDamage() { return 5.0F; }
    }

    /** A helicopter body: a right click boards it. */
    public static class Helicopter extends Entity {
        public Helicopter(EntityType<? extends Helicopter> type, Level level) { super(type, level); }
        @Override public InteractionResult interact(Player player, InteractionHand hand) {
            player.startRiding(this);
            return InteractionResult.SUCCESS;
        }
        @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { }
        @Override protected void readAdditionalSaveData(CompoundTag tag) { }
        @Override protected void addAdditionalSaveData(CompoundTag tag) { }
    }
}
