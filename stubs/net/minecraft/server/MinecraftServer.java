/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

/** Runs the levels tick by tick; tasks handed to execute run at the end of the tick. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ServerLevel overworld;
    /** The world's saved data as written to disk, by name; the overworld's data storage reads and writes it. */
    public final Map<String, CompoundTag> savedData = new HashMap<>();

    public void setOverworld(ServerLevel level) { overworld = level; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public int getProfilePermissions(ServerPlayer player) { return playerList.getPermissionLevel(player); }
    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        overworld.tick();
        while (!tasks.isEmpty()) tasks.poll().run();
    }
}
