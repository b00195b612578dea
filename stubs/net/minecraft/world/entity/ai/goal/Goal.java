/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.ai.goal;

/** One behaviour of a mob, run each tick by its GoalSelector. */
public abstract class Goal {
    public void tick() { }
}
