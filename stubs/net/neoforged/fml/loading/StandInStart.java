/*
 * Stand-in for the loader (NeoForge 21.1): an example start that plays the host's part and no more. It
 * loads the mods, makes a flat overworld with a village, joins an op player, and reads lines from standard
 * input: "/..." runs as the player's command, the words below act as the player. It prints what the player
 * is shown (chat, title, action bar, sounds, trades, boss bars, the HUD's draw calls).
 */
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class StandInStart {
    public static final String WORDS = """
            /strictlaws ...        a command, run as the player
            tick [n]               advance n game ticks (20 = one second)
            move x y z             teleport the player
            break x y z            break a block;   use x y z   right-click a block (a spawn egg in hand hatches)
            drink                  drink the potion in hand (a plain potion if the hand holds none)
            give item [count]      put items in the inventory;  hold / offhand / wear item
            spawn type [natural]   spawn a mob 3 blocks ahead (natural: as a natural spawn)
            near [r]               list entities within r blocks, numbered for the words below ("(alarmed)": a villager in panic)
            attack n | kill n      hit entity n (kill: for 1000)
            fire n                 shoot at entity n: a gun of the gun mod in hand fires its bullet, else an arrow
            die [n]                the player dies (killed by entity n); "[death]" shows a death that was not prevented
            respawn                the player respawns, a second after death as the death screen allows
            click n | trade n [k]  right-click entity n (a trader shows its offers, a helicopter body is boarded), then buy offer k
            reload                 leave and reopen the world: saved data, entities and the player are saved and loaded again
            hud                    draw the HUD;  bars  show boss bars;  quit""";

    public final MinecraftServer server = new MinecraftServer();
    public ServerLevel level;
    public ServerPlayer player;
    private final PrintStream out;
    private final List<Entity> listed = new ArrayList<>();
    private final BiomeSource biomes;
    private int shownPackets;
    private String shownBars = "";

    public StandInStart(PrintStream out) {
        this.out = out;
        ModLoader.load();
        Holder<Biome> plains = Holder.direct(new Biome("plains"), Set.of());
        biomes = new BiomeSource((x, z) -> plains);
        openOverworld();
        level.setBlock(new BlockPos(0, 64, 0), Blocks.BELL.defaultBlockState(), 3);
        for (int[] bed : new int[][]{{10, 6}, {-10, 6}, {10, -8}, {-10, -8}}) {
            BlockState state = Blocks.WHITE_BED.defaultBlockState();
            level.setBlock(new BlockPos(bed[0], 64, bed[1]), state.setValue(BedBlock.PART, BedPart.HEAD), 3);
            level.setBlock(new BlockPos(bed[0], 64, bed[1] + 1), state.setValue(BedBlock.PART, BedPart.FOOT), 3);
        }
        level.setBlock(new BlockPos(5, 64, -5), Blocks.CHEST.defaultBlockState(), 3);
        level.setBlock(new BlockPos(-5, 64, -5), Blocks.BARREL.defaultBlockState(), 3);
        for (int[] at : new int[][]{{3, 3}, {-3, 3}, {0, -3}}) {
            Entity villager = EntityType.VILLAGER.create(level);
            villager.moveTo(at[0] + 0.5, 64, at[1] + 0.5, 0, 0);
            level.addFreshEntity(villager);
        }
        level.setDefaultSpawnPos(new BlockPos(0, 64, -12), 0);
        player = new ServerPlayer(server, level);
        player.setGameMode(GameType.SURVIVAL);
        player.moveTo(0.5, 64, -11.5, 0, 0);
        server.getPlayerList().op(player);
        server.getPlayerList().placeNewPlayer(player);
        Minecraft.getInstance().player = player;
    }

    public static void main(String[] args) throws Exception {
        StandInStart start = new StandInStart(System.out);
        System.out.println("Village at 0 64 0 (bell), chest 5 64 -5, barrel -5 64 -5; you stand at 0 64 -12.\n" + WORDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            start.run(line.trim());
        }
    }

    /** Runs one line and prints what the player was shown. */
    public void run(String line) {
        try {
            if (line.startsWith("/")) {
                ModLoader.load().dispatcher.execute(line.substring(1), player.createCommandSourceStack());
            } else if (!line.isEmpty()) {
                word(line.split("\\s+"));
            }
        } catch (CommandSyntaxException e) {
            out.println("[error] " + e.getMessage());
        } catch (RuntimeException e) {
            out.println("[error] " + e);
        }
        flush();
    }

    private void word(String[] w) throws CommandSyntaxException {
        switch (w[0]) {
            case "tick" -> {
                for (int i = 0, n = w.length > 1 ? Integer.parseInt(w[1]) : 1; i < n; i++) server.tickServer();
            }
            case "move" -> player.teleportTo(level, num(w, 1), num(w, 2), num(w, 3), player.getYRot(), 0);
            case "break" -> {
                BlockPos pos = pos(w);
                BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player);
                // Setting the block to air drops nothing, unlike a survival break in the game,
                // which also drops the block's loot after the break event passes.
                if (NeoForge.EVENT_BUS.post(event).isCanceled()) out.println("(the break was cancelled)");
                else level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            }
            case "use" -> {
                BlockPos pos = pos(w);
                var event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
                if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
                    out.println("(the use was cancelled)");
                } else if (player.getMainHandItem().getItem() instanceof DeferredSpawnEggItem egg) {
                    Entity hatched = egg.getType().create(level);
                    hatched.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 0, 0);
                    level.addFreshEntity(hatched);
                    player.getMainHandItem().shrink(1);
                } else {
                    out.println("(used " + level.getBlockState(pos) + ")");
                }
            }
            // Only the Finish event is posted: the potion's effects are not applied and the stack
            // is not shrunk or swapped for a glass bottle, as the game does when a drink finishes.
            case "drink" -> {
                ItemStack potion = player.getMainHandItem().is(Items.POTION) ? player.getMainHandItem() : new ItemStack(Items.POTION);
                NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, potion));
            }
            case "give" -> player.addItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[1])), w.length > 2 ? Integer.parseInt(w[2]) : 1));
            case "hold", "offhand", "wear" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[1])));
                EquipmentSlot slot = w[0].equals("hold") ? EquipmentSlot.MAINHAND : w[0].equals("offhand") ? EquipmentSlot.OFFHAND
                        : stack.getItem() instanceof ArmorItem armor ? armor.getEquipmentSlot() : EquipmentSlot.HEAD;
                player.setItemSlot(slot, stack);
            }
            case "spawn" -> {
                Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(w[1])).create(level);
                entity.moveTo(player.getX(), player.getY(), player.getZ() + 3, 0, 0);
                MobSpawnType type = w.length > 2 && w[2].equals("natural") ? MobSpawnType.NATURAL : MobSpawnType.COMMAND;
                if (entity instanceof Mob mob && NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level,
                        mob.getX(), mob.getY(), mob.getZ(), type)).isSpawnCancelled()) {
                    out.println("(the spawn was cancelled)");
                } else {
                    level.addFreshEntity(entity);
                }
            }
            case "near" -> {
                double r = w.length > 1 ? num(w, 1) : 32;
                listed.clear();
                listed.addAll(level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(r), e -> e != player));
                listed.sort(Comparator.comparingDouble(player::distanceToSqr));
                for (int i = 0; i < listed.size(); i++) out.println("#" + (i + 1) + " " + describe(listed.get(i)));
            }
            case "attack" -> player.attack(listed(w, 1));
            case "kill" -> listed(w, 1).hurt(player.damageSources().playerAttack(player), 1000);
            case "fire" -> {
                Entity target = listed(w, 1);
                boolean gun = BuiltInRegistries.ITEM.getKey(player.getMainHandItem().getItem()).getNamespace().equals("superbwarfare");
                Projectile shot = (Projectile) (gun ? BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("superbwarfare:projectile"))
                        : EntityType.ARROW).create(level);
                Vec3 dir = target.position().add(0, 1, 0).subtract(player.getEyePosition());
                shot.setOwner(player);
                shot.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
                shot.shoot(dir.x, dir.y, dir.z, 3.0F, 0);
                level.addFreshEntity(shot);
            }
            case "die" -> player.hurt(w.length > 1 && listed(w, 1) instanceof LivingEntity killer
                    ? player.damageSources().mobAttack(killer) : player.damageSources().generic(), 1000);
            case "respawn" -> {
                for (int i = 0; i < 20; i++) server.tickServer();
                player = server.getPlayerList().respawn(player, false);
                Minecraft.getInstance().player = player;
            }
            case "click", "trade" -> {
                if (w.length < 3) {
                    out.println("(" + listed(w, 1).interact(player, InteractionHand.MAIN_HAND) + ")");
                    return;
                }
                AbstractVillager trader = (AbstractVillager) listed(w, 1);
                if (!trader.isTrading()) {
                    out.println("(no trade open: show the offers first)");
                } else {
                    var offer = trader.getOffers().get(Integer.parseInt(w[2]) - 1);
                    // Only the first cost is checked and taken; in the game an offer with a second
                    // cost also needs that item, and the player buys through the open merchant
                    // menu rather than straight from the offer list.
                    if (offer.isOutOfStock() || !pay(offer.getItemCostA().item().asItem(), offer.getItemCostA().count())) {
                        out.println("(not enough to pay, or out of stock)");
                    } else {
                        out.println("(bought " + describe(offer.getResult()) + ")");
                        if (!player.addItem(offer.getResult().copy())) player.drop(offer.getResult(), false);
                        trader.notifyTrade(offer);
                    }
                }
            }
            case "hud" -> {
                GuiGraphics graphics = new GuiGraphics();
                ModLoader.load().guiLayers.values().forEach(layer -> layer.render(graphics, new DeltaTracker() { }));
                graphics.getDrawn().forEach(d -> out.printf("[hud] \"%s\" at %d,%d colour #%06X%n", d.text(), d.x(), d.y(), d.color()));
                if (graphics.getDrawn().isEmpty()) out.println("[hud] (nothing drawn)");
            }
            case "bars" -> shownBars = "";
            case "reload" -> reload();
            default -> out.println("Unknown word. Words:\n" + WORDS);
        }
    }

    /** What the host does when the world is left and opened again: the level is built anew from what was saved. */
    private void reload() {
        level.getDataStorage().save();
        List<CompoundTag> entities = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            CompoundTag tag = new CompoundTag();
            if (!(e instanceof Player) && e.save(tag)) entities.add(tag);
        }
        CompoundTag playerData = player.saveWithoutId(new CompoundTag());
        server.getPlayerList().getPlayers().remove(player);

        ServerLevel saved = level;
        openOverworld();
        level.loadBlocks(saved);
        level.setDefaultSpawnPos(saved.getSharedSpawnPos(), 0);
        for (CompoundTag tag : entities) {
            Entity e = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(level);
            if (e == null) continue;
            e.load(tag);
            level.addFreshEntity(e);
        }
        player = new ServerPlayer(server, level);
        player.load(playerData);
        server.getPlayerList().placeNewPlayer(player);
        Minecraft.getInstance().player = player;
        shownPackets = 0;
    }

    /** A new flat overworld that reads the server's saved data. */
    private void openOverworld() {
        level = new ServerLevel(server, Level.OVERWORLD, 64, biomes);
        server.setOverworld(level);
    }

    private boolean pay(net.minecraft.world.item.Item item, int count) {
        var inv = player.getInventory();
        int have = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(item)) have += inv.getItem(i).getCount();
        if (have < count) return false;
        int left = count;
        for (int i = 0; i < inv.getContainerSize() && left > 0; i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) { int take = Math.min(left, s.getCount()); s.shrink(take); left -= take; }
        }
        return true;
    }

    /** Prints the packets the player was sent since the last call, and the boss bars when they changed. */
    public void flush() {
        List<Packet> sent = player.connection.sent;
        for (; shownPackets < sent.size(); shownPackets++) {
            Packet p = sent.get(shownPackets);
            if (p instanceof ClientboundSystemChatPacket c) out.println((c.overlay() ? "[actionbar] " : "[chat] ") + c.content().getString());
            else if (p instanceof ClientboundSetTitleTextPacket t) out.println("[title] " + t.text().getString());
            else if (p instanceof ClientboundSetSubtitleTextPacket t) out.println("[subtitle] " + t.text().getString());
            else if (p instanceof ClientboundSetActionBarTextPacket t) out.println("[actionbar] " + t.text().getString());
            else if (p instanceof ClientboundSoundPacket s) out.println("[sound] " + s.sound());
            else if (p instanceof ClientboundPlayerCombatKillPacket d) out.println("[death] " + d.message().getString());
            else if (p instanceof ClientboundMerchantOffersPacket m) {
                for (int i = 0; i < m.offers().size(); i++) {
                    var o = m.offers().get(i);
                    out.println("[trade " + (i + 1) + "] " + o.getItemCostA().count() + " " + BuiltInRegistries.ITEM.getKey(o.getItemCostA().item().asItem())
                            + " -> " + describe(o.getResult()) + (o.isOutOfStock() ? " (out of stock)" : ""));
                }
            }
        }
        StringBuilder bars = new StringBuilder();
        player.bossBars.forEach(b -> bars.append(String.format("[bossbar] %s %.0f%%%n", b.getName().getString(), b.getProgress() * 100)));
        if (!bars.toString().equals(shownBars)) out.print(bars.length() == 0 ? "[bossbar] (none)\n" : bars);
        shownBars = bars.toString();
    }

    private static String describe(ItemStack stack) { return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()); }

    private static String describe(Entity e) {
        String text = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + String.format(" at %.1f %.1f %.1f", e.getX(), e.getY(), e.getZ());
        if (e instanceof LivingEntity l) {
            text += String.format(" health %.1f/%.0f", l.getHealth(), l.getMaxHealth());
            if (l.getBrain().hasMemoryValue(MemoryModuleType.HURT_BY_ENTITY)) text += " (alarmed)";
        }
        if (e instanceof ItemEntity item) text += " (" + describe(item.getItem()) + ")";
        return text;
    }

    private Entity listed(String[] w, int i) { return listed.get(Integer.parseInt(w[i]) - 1); }
    private static double num(String[] w, int i) { return Double.parseDouble(w[i]); }
    private static BlockPos pos(String[] w) { return BlockPos.containing(num(w, 1), num(w, 2), num(w, 3)); }
}
