/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * These are plain objects, while in the game they are registered Holder<MobEffect> values.
     */
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength");
    public static final MobEffect LEVITATION = new MobEffect("levitation");
    public static final MobEffect BLINDNESS = new MobEffect("blindness");
    public static final MobEffect DARKNESS = new MobEffect("darkness");
    public static final MobEffect BAD_OMEN = new MobEffect("bad_omen");

    private MobEffects() {
    }
}
