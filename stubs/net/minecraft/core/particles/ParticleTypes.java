/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions POOF = new ParticleOptions("poof");
    public static final ParticleOptions CLOUD = new ParticleOptions("cloud");
    public static final ParticleOptions SMOKE = new ParticleOptions("smoke");
    public static final ParticleOptions TOTEM_OF_UNDYING = new ParticleOptions("totem_of_undying");

    private ParticleTypes() {
    }
}
