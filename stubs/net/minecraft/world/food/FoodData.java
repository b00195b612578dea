/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void setFoodLevel(int v) { foodLevel = v; }
}
