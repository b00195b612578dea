package com.eltalor.strictlaws;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.eltalor.strictlaws.entity.PoliceEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;

/** Runs with the gun mod stand-in loaded (the setting standin.gunmod is true in this JVM). */
class GunModTest {
    @Test
    void policeAtHighStarsCarryAndFireTheGunModsGuns() {
        Session s = new Session();
        ServerPlayer p = s.start.player;
        s.run("/strictlaws wanted 5", "tick 40");
        List<String> held = p.serverLevel().getEntitiesOfClass(PoliceEntity.class, p.getBoundingBox().inflate(64)).stream()
                .map(police -> BuiltInRegistries.ITEM.getKey(police.getMainHandItem().getItem()).toString()).toList();
        assertTrue(held.contains("superbwarfare:glock_17") || held.contains("superbwarfare:mp_5"), held.toString());
        assertTrue(s.run("near 64").contains("superbwarfare:projectile"));
    }
}
