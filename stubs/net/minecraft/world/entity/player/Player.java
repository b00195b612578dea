/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A player: equipment lives in the inventory's hand and armor slots. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public abstract boolean isCreative();
    public abstract boolean isSpectator();
    public abstract void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp,
                                            boolean showProgress, boolean canRestock);

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    /**
     * Ignores randomly and drops a copy where the player stands; the game throws the item forward
     * from eye height, scattered when randomly is set.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) { return spawnAtLocation(stack.copy()); }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.selected;
            case OFFHAND -> Inventory.OFFHAND;
            default -> Inventory.ARMOR + slot.ordinal() - EquipmentSlot.FEET.ordinal();
        };
    }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(slotIndex(slot)); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(slotIndex(slot), stack); }

    @Override
    public void tick() {
        super.tick();
        // Only the Post event is fired; NeoForge also posts PlayerTickEvent.Pre before the tick.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        ListTag saved = new ListTag();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).isEmpty()) continue;
            CompoundTag item = inventory.getItem(i).save();
            item.putInt("Slot", i);
            saved.add(item);
        }
        tag.put("Inventory", saved);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        ListTag saved = tag.getList("Inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < saved.size(); i++) {
            CompoundTag item = saved.getCompound(i);
            // Slots absent from the save keep their old stacks; the game clears the inventory
            // before loading it.
            inventory.setItem(item.getInt("Slot"), ItemStack.parse(item));
        }
    }

    /** A melee hit: AttackEntityEvent may cancel it. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        // Deals the bare attack attribute; the game also applies enchantments, critical hits, the
        // attack cooldown and knockback.
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
