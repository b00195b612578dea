/* Stand-in for the loader (NeoForge 21.1): only the members the mod calls. */
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.EntityEvent;

/** Fired before a spawned mob is finalized; a cancelled spawn does not join the level. */
public class FinalizeSpawnEvent extends EntityEvent {
    private final Level level;
    private final double x, y, z;
    private final MobSpawnType spawnType;
    private boolean spawnCancelled;

    public FinalizeSpawnEvent(Mob mob, Level level, double x, double y, double z, MobSpawnType spawnType) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.spawnType = spawnType;
    }

    @Override public Mob getEntity() { return (Mob) super.getEntity(); }
    public Level getLevel() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public MobSpawnType getSpawnType() { return spawnType; }
    public void setSpawnCancelled(boolean v) { spawnCancelled = v; }
    public boolean isSpawnCancelled() { return spawnCancelled; }
}
