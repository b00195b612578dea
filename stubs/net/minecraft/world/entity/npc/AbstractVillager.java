/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/** A merchant: its offers are made on first use; one player trades at a time. */
public abstract class AbstractVillager extends AgeableMob {
    private MerchantOffers offers;
    private Player tradingPlayer;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }

    protected abstract void updateTrades();
    protected abstract void rewardTradeXp(MerchantOffer offer);

    public void setTradingPlayer(Player player) { tradingPlayer = player; }
    public boolean isTrading() { return tradingPlayer != null; }
    public boolean showProgressBar() { return true; }
    protected void stopTrading() { tradingPlayer = null; }

    /** Shows the offers to the player. */
    public void openTradingScreen(Player player, Component title, int level) {
        player.sendMerchantOffers(1, getOffers(), level, 0, showProgressBar(), false);
    }

    /** A trade was made: the offer counts a use and experience may be rewarded. */
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        rewardTradeXp(offer);
    }
}
