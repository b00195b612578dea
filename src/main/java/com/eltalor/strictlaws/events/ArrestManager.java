/*
 * Arrests a player by clearing their wanted state and removing nearby pursuers, then sends them to
 * the nearest registered jail in their current dimension. During transfer it builds the jail,
 * moves the inventory into the jail's evidence chests, and places the player in a cell chosen by
 * their star count. `arrest` drives the whole sequence, and the two public helpers handle police
 * cleanup and refilling guard posts. The star count must be read before wanted is reset, and the
 * jail must be built before items are confiscated, or the chests would not exist.
 */
package com.eltalor.strictlaws.events;

import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.entity.PoliceHeliEntity;
import com.eltalor.strictlaws.registry.ModEntities;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;
import com.eltalor.strictlaws.util.JailPrefab;
import com.eltalor.strictlaws.util.Msg;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/** 逮捕 → 刑務所への強制転送 **/
public final class ArrestManager {
    private ArrestManager() {}

    public static void arrest(ServerPlayer p) {
        // Stars are captured before `setWanted(p, 0)` below, because the cell choice depends on
        // them; the floor of 1 means a player at 0 stars is treated as 1, while 3 stays 3.
        int starsAtArrest = Math.max(1, WantedState.getWanted(p));

        Msg.title(p, Component.literal("BUSTED!").withStyle(ChatFormatting.RED, ChatFormatting.BOLD),
                Component.literal("逮捕された…").withStyle(ChatFormatting.GRAY));
        p.playNotifySound(SoundEvents.IRON_GOLEM_HURT, SoundSource.MASTER, 1f, 0.7f);
        // Slowness amplifier 4 (level V) lasts 60 ticks, about 3 seconds; blindness lasts 40
        // ticks, about 2 seconds.
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 4));
        p.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0));

        // 指名手配は解除。番兵以外の警察は消す
        WantedState.setWanted(p, 0);
        WantedState.setEsc(p, 0);
        // Clears pursuers within 96 blocks; jail guards are spared so the jail stays staffed.
        despawnPoliceAround(p, 96);

        // 最寄り刑務所（同次元）へ自動転送
        JailData jail = JailData.get(p.getServer());
        String dim = p.level().dimension().location().toString();
        JailData.Jail nearest = jail.findNearest(dim, p.blockPosition());
        // With no jail in this dimension the player is only cleared of wanted status, keeping
        // their items and position.
        if (nearest == null) return;

        // Building first ensures the evidence chests exist as block entities; otherwise no
        // container would be found and every item would be dropped on the ground.
        JailPrefab.buildAt(p.serverLevel(), nearest.pos); // 刑務所を設置
        confiscateInto(p, nearest.pos);                    // 所持品を押収
        BlockPos cell = JailPrefab.cellPos(nearest.pos, starsAtArrest);
        WantedState.setJailed(p, true);
        // Jailed flag and cell position are stored before teleporting, so the stored state already
        // matches the new location.
        WantedState.setJailPos(p, cell);
        p.teleportTo(p.serverLevel(), cell.getX() + 0.5, cell.getY(), cell.getZ() + 0.5, p.getYRot(), p.getXRot());

        ensureGuards(p.serverLevel(), nearest.pos);
    }

    /** 範囲内の番兵以外の警察・警察犬・ヘリを消す **/
    public static void despawnPoliceAround(ServerPlayer p, double range) {
        // Police that report `isGuard` survive, dogs are recognised only by the "sl_police_dog"
        // tag, and helicopters are removed regardless of guard status with a range of at least 96.
        p.serverLevel().getEntitiesOfClass(PoliceEntity.class,
                p.getBoundingBox().inflate(range), police -> !police.isGuard()).forEach(Entity::discard);
        // 追跡犬・ヘリも逮捕で片付く
        p.serverLevel().getEntitiesOfClass(Wolf.class,
                p.getBoundingBox().inflate(range), wolf -> wolf.getTags().contains("sl_police_dog"))
                .forEach(Entity::discard);
        p.serverLevel().getEntitiesOfClass(PoliceHeliEntity.class,
                p.getBoundingBox().inflate(Math.max(range, 96))).forEach(Entity::discard);
    }

    /** 刑務所の各持ち場に番兵がいなければ配置する **/
    public static void ensureGuards(ServerLevel lvl, BlockPos origin) {
        // Existing guards are searched within 40 blocks of the jail origin; a post counts as
        // covered when any guard stands closer than 5 blocks, so a guard 4 blocks away (distSqr
        // 16) covers it.
        var guards = lvl.getEntitiesOfClass(PoliceEntity.class, new AABB(origin).inflate(40),
                PoliceEntity::isGuard);
        for (BlockPos post : JailPrefab.guardPosts(origin)) {
            boolean taken = false;
            for (PoliceEntity g : guards) {
                if (g.blockPosition().distSqr(post) < 25) { taken = true; break; }
            }
            if (taken) continue;
            PoliceEntity guard = ModEntities.POLICE.get().create(lvl);
            // If creation fails, the remaining posts stay empty until the next call.
            if (guard == null) return;
            guard.moveTo(post.getX() + 0.5, post.getY(), post.getZ() + 0.5, 0f, 0f);
            guard.setGuardHome(post);
            lvl.addFreshEntity(guard);
        }
    }

    /** 所持品を刑務所内のチェストへ押収。スロットは空にする（警察に取られた） **/
    private static void confiscateInto(ServerPlayer p, BlockPos origin) {
        ServerLevel lvl = p.serverLevel();
        List<BlockPos> chests = JailPrefab.evidenceChests(origin);
        Inventory inv = p.getInventory();
        // The slot is emptied before insertion, so a stack is never both kept and stored.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty()) continue;
            inv.setItem(i, ItemStack.EMPTY);
            ItemStack rest = stack;
            for (BlockPos cp : chests) {
                if (rest.isEmpty()) break;
                if (lvl.getBlockEntity(cp) instanceof Container c) rest = insert(c, rest);
            }
            // Whatever no chest accepted is dropped one block above the first evidence chest.
            if (!rest.isEmpty()) Containers.dropItemStack(lvl,
                    chests.get(0).getX() + .5, chests.get(0).getY() + 1, chests.get(0).getZ() + .5, rest);
        }
    }

    /**
     * Places the whole stack into the first empty slot without merging into partial stacks; a
     * chest with no empty slot returns the stack unchanged, so the caller tries the next chest.
     */
    private static ItemStack insert(Container c, ItemStack stack) {
        for (int i = 0; i < c.getContainerSize(); i++) {
            if (c.getItem(i).isEmpty()) { c.setItem(i, stack); return ItemStack.EMPTY; }
        }
        return stack;
    }
}
