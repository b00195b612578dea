/* Stand-in for the game (Minecraft 1.21.1): only the members the mod calls. */
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/** An entity's memories; a memory set with an expiry is forgotten after that many ticks. */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> values = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> ttl = new HashMap<>();

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
        values.put(type, value);
        ttl.put(type, ticks);
    }


    public boolean hasMemoryValue(MemoryModuleType<?> type) { return values.containsKey(type); }

    public void tick() {
        ttl.entrySet().removeIf(e -> {
            if (e.getValue() > 1) { e.setValue(e.getValue() - 1); return false; }
            values.remove(e.getKey());
            return true;
        });
    }
}
