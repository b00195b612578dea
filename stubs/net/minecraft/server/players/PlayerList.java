/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** The online players and their operator levels. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }
    /**
     * The level is always 4, while the game uses the server's configured operator permission
     * level.
     */
    public void op(ServerPlayer player) { ops.put(player.getUUID(), 4); }
    public int getPermissionLevel(ServerPlayer player) { return ops.getOrDefault(player.getUUID(), 0); }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
    }

    /** A new player object at the world spawn takes over from the old one; Clone, then PlayerRespawnEvent, fire. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.serverLevel().removePlayerImmediately(old, Entity.RemovalReason.KILLED);
        ServerLevel level = server.overworld();
        ServerPlayer fresh = new ServerPlayer(server, level);
        fresh.setUUID(old.getUUID());
        fresh.restoreFrom(old, keepEverything);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        BlockPos spawn = level.getSharedSpawnPos();
        // The player always goes to the world spawn, while the game first tries the player's bed
        // or respawn anchor.
        fresh.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
        placeNewPlayer(fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, !keepEverything));
        return fresh;
    }
}
