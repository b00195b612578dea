/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    /** The boss bars this player's screen shows. */
    public final List<ServerBossEvent> bossBars = new ArrayList<>();
    private final MinecraftServer server;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(EntityType.PLAYER, level);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void setGameMode(GameType mode) { gameMode = mode; }
    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /** Moves the player, into another level if need be. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) {
            serverLevel().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            setLevel(level);
            level.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Source, volume and pitch are ignored and no position is sent, while the game's sound
        // packet carries all of them.
        connection.send(new ClientboundSoundPacket(sound));
    }

    public void sendSystemMessage(Component message) { connection.send(new ClientboundSystemChatPacket(message, false)); }

    @Override
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp,
                                   boolean showProgress, boolean canRestock) {
        // Only the offers are sent, while the game's packet also carries the container id,
        // villager level, xp and both flags.
        connection.send(new ClientboundMerchantOffersPacket(offers));
    }

    /** A death that no handler cancelled shows the death screen with the death message. */
    @Override
    public void die(DamageSource source) {
        boolean wasDead = dead;
        super.die(source);
        if (dead && !wasDead) connection.send(new ClientboundPlayerCombatKillPacket(source.getLocalizedDeathMessage(this)));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server, server.getProfilePermissions(this));
    }

    /** Called on the new player made at respawn; after death only what the game keeps is taken over. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        connection = old.connection;
        gameMode = old.gameMode;
        // Without keepEverything nothing is copied, while the game also keeps the inventory under
        // the keepInventory rule or for a spectator.
        if (keepEverything) {
            for (int i = 0; i < getInventory().getContainerSize(); i++) getInventory().setItem(i, old.getInventory().getItem(i));
        }
    }
}
