/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, CHUNK_GENERATION, SPAWNER, EVENT, MOB_SUMMONED, TRIGGERED, SPAWN_EGG, COMMAND }
