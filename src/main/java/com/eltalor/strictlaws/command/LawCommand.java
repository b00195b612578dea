/*
 * Registers an operator-only command tree under "strictlaws" when the command registration event
 * fires, and sends each subcommand to a static handler. The handlers read and change the
 * world-wide saved data from JailData and the per-player state in WantedState, then report back in
 * chat. Each handler that writes JailData fields calls setDirty afterwards so the change is saved.
 * Handlers that act on the executing player return 0 when run from a source without a player, such
 * as the console; setLaws and locate still run from such a source.
 */
package com.eltalor.strictlaws.command;

import com.eltalor.strictlaws.entity.LawKingEntity;
import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.registry.ModEntities;
import com.eltalor.strictlaws.state.JailData;
import com.eltalor.strictlaws.state.WantedState;
import com.eltalor.strictlaws.util.LibraryPrefab;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "strictlaws")
public class LawCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier checks argument bounds before any handler runs, so setjail only sees a radius
        // of 5 to 200 and wanted only sees 0 to 5 stars. A bare setjail passes the default of 30,
        // and the permission check applies to every branch below the root.
        dispatcher.register(
                Commands.literal("strictlaws")
                        .requires(src -> src.hasPermission(2)) // オピレベル2以上
                        .then(Commands.literal("setjail")
                                .executes(ctx -> setJail(ctx.getSource(), 30)) // 半径省略時は30ブロック
                        .then(Commands.argument("radius", IntegerArgumentType.integer(5, 200))
                        .executes(ctx -> setJail(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "radius")))))
                        .then(Commands.literal("status")
                                .executes(ctx -> status(ctx.getSource())))
                        .then(Commands.literal("wanted")
                                .then(Commands.argument("stars", IntegerArgumentType.integer(0, 5))
                                        .executes(ctx -> setWanted(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "stars")))))
                        .then(Commands.literal("clear")
                                .executes(ctx -> clear(ctx.getSource())))
                        .then(Commands.literal("king")
                                .executes(ctx -> spawnKing(ctx.getSource())))
                        .then(Commands.literal("library")
                                .executes(ctx -> buildLibrary(ctx.getSource())))
                        .then(Commands.literal("locate")
                                .executes(ctx -> locate(ctx.getSource())))
                        .then(Commands.literal("laws")
                                .then(Commands.literal("on")
                                        .executes(ctx -> setLaws(ctx.getSource(), true)))
                        .then(Commands.literal("off")
                                .executes(ctx -> setLaws(ctx.getSource(), false)))));
    }

    /**
     * The jail position is the player's block position paired with the dimension id as a string.
     * The radius is one field on JailData rather than a value per jail, so each call replaces the
     * value the last call stored.
     */
    private static int setJail(CommandSourceStack src, int radius) {
        ServerPlayer p = src.getPlayer();
        if (p == null) return 0;

        JailData jail = JailData.get(src.getServer());
        jail.addJail(p.blockPosition(), p.level().dimension().location().toString());
        jail.radius = radius;
        // Without setDirty the saved data is not marked changed, so the new jail and radius may be
        // lost when the world is saved.
        jail.setDirty();

        // Passing true also echoes the message to other operators; status and locate pass false,
        // so only the sender sees their output.
        src.sendSuccess(() -> Component.literal("[StrictLaws] ここを牢獄に設定しました(脱獄判定: 半径" + radius + "ブロック)")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int status(CommandSourceStack src) {
        ServerPlayer p = src.getPlayer();
        if (p == null) return 0;

        JailData jail = JailData.get(src.getServer());

        src.sendSuccess(() -> Component.literal(String.format(
                "[StrictLaws] 手配度: ★%d (蓄積 %d/1000) / 収監中: %s / 警備Lv: %d / 収容所の数: %d",
                WantedState.getWanted(p),
                WantedState.getHeat(p),
                WantedState.isJailed(p) ? "はい" : "いいえ",
                jail.jailLevel,
                jail.jails.size()
        )).withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    /** /strictlaws wanted <0-5> */
    private static int setWanted(CommandSourceStack src, int stars) {
        ServerPlayer p = src.getPlayer();
        if (p == null) return 0;

        WantedState.setWanted(p, stars);
        // Esc is zeroed on every manual star change, the same as clear does, so no leftover value
        // carries over to the new level.
        WantedState.setEsc(p, 0);

        src.sendSuccess(() -> Component.literal("[StrictLaws] 手配度を ★" + stars + " に設定しました")
                .withStyle(ChatFormatting.YELLOW), true);
        return 1;
    }

    private static int clear(CommandSourceStack src) {
        ServerPlayer p = src.getPlayer();
        if (p == null) return 0;

        // The police sweep uses the player's bounding box grown by 128 on every axis. This gives a
        // cube about 257 blocks wide, not a sphere, so police near a corner up to about 222 blocks
        // away diagonally are also discarded.
        WantedState.setWanted(p, 0);
        WantedState.setEsc(p, 0);
        WantedState.setJailed(p, false);

        // 周囲128ブロック以内の警官を消す
        p.serverLevel().getEntitiesOfClass(
                PoliceEntity.class,
                p.getBoundingBox().inflate(128.0)
        ).forEach(Entity::discard);

        src.sendSuccess(() -> Component.literal("[StrictLaws] 手配・収監状態をリセットしました")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /** /strictlaws king */
    private static int spawnKing(CommandSourceStack src) {
        ServerPlayer p = src.getPlayer();
        if (p == null) return 0;

        LawKingEntity king = ModEntities.LAW_KING.get().create(p.serverLevel());
        // create can return null, and in that case nothing is spawned and the command reports
        // failure.
        if (king == null) return 0;

        // The king copies the player's position and yaw, but its pitch is always set to 0.
        king.moveTo(p.getX(), p.getY(), p.getZ(), p.getYRot(), 0);
        p.serverLevel().addFreshEntity(king);

        src.sendSuccess(() -> Component.literal("[StrictLaws] 法律の王を召喚しました")
                .withStyle(ChatFormatting.GOLD), true);
        return 1;
    }

    /** /strictlaws laws on|off */
    private static int setLaws(CommandSourceStack src, boolean lawsOn) {
        JailData data = JailData.get(src.getServer());
        // The flag is stored inverted: "laws on" writes lawsAbolished = false and "laws off"
        // writes true.
        data.lawsAbolished = !lawsOn;
        data.setDirty();

        src.sendSuccess(() -> Component.literal(lawsOn
                        ? "[StrictLaws] 法律を復活させました"
                        : "[StrictLaws] 全ての法律を消滅させました")
                .withStyle(ChatFormatting.GOLD), true);
        return 1;
    }

    /** /strictlaws library → ここに大図書館を建てる */
    private static int buildLibrary(CommandSourceStack src) {
        ServerPlayer p = src.getPlayer();
        if (p == null) return 0;

        // 建設: 原点をプレイヤー位置からずらす
        BlockPos origin = p.blockPosition().offset(-22, -1, 3);
        LibraryPrefab.build(p.serverLevel(), origin);

        // データ保存(未建設の場合のみ)
        JailData data = JailData.get(src.getServer());
        // Only the first build records data, so later calls build again but keep the first stored
        // position.
        if (!data.libraryBuilt) {
            // The stored position is the player's own block, not the build origin; locate derives
            // the displayed spot from this value.
            data.libraryPos = p.blockPosition();
            data.libraryPlanned = true;
            data.libraryBuilt = true;
            data.setDirty();
        }

        src.sendSuccess(() -> Component.literal("[StrictLaws] 大図書館を建設しました(入館料を払うと法律の王が現れます)")
                .withStyle(ChatFormatting.GOLD), true);
        return 1;
    }

    /** /strictlaws locate → 大図書館と武器屋の位置を表示 */
    private static int locate(CommandSourceStack src) {
        // Returns 0 with a gray notice until libraryPlanned is set. Otherwise it prints X as
        // stored and Z plus 57, so a stored Z of 200 is shown as 257.
        JailData data = JailData.get(src.getServer());

        if (!data.libraryPlanned) {
            src.sendSuccess(() -> Component.literal("[StrictLaws] 大図書館の場所はまだ定まっていません(ワールドに入ると決定されます)")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        // libraryPosからZ+57の位置を表示
        src.sendSuccess(() -> Component.literal(String.format(
                "[StrictLaws] 大図書館(王の玩座): X=%d, Z=%d (%s)",
                data.libraryPos.getX(),
                data.libraryPos.getZ() + 57,
                data.libraryBuilt ? "建設済み" : "未到達・近づくと出現")
        ).withStyle(ChatFormatting.GOLD), false);

        // 実行者に一番近い武器屋を表示
        ServerPlayer viewer = src.getPlayer();
        // The shop line is skipped when there is no player or no shops, yet the command still
        // returns 1. The search compares squared block distances, and on a tie it keeps the first
        // shop in the list.
        if (viewer != null && !data.shops.isEmpty()) {
            JailData.Shop nearest = null;
            double best = Double.MAX_VALUE;
            for (JailData.Shop shop : data.shops) {
                double dist = shop.pos.distSqr(viewer.blockPosition());
                if (dist < best) {
                    best = dist;
                    nearest = shop;
                }
            }
            // The result is copied to a local that is never reassigned, so the lambda below can
            // capture it.
            JailData.Shop shown = nearest;
            src.sendSuccess(() -> Component.literal(String.format(
                    "[StrictLaws] 最寄りの武器屋: X=%d, Z=%d (%s / 全%d軒)",
                    shown.pos.getX(),
                    shown.pos.getZ(),
                    shown.built ? "建設済み" : "未到達",
                    data.shops.size())
            ).withStyle(ChatFormatting.GOLD), false);
        }
        return 1;
    }
}
