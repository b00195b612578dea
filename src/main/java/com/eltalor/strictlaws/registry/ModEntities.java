/*
 * Declares the mod's five entity types as deferred entries under strictlaws; each builder runs
 * lazily when the entity-type registry is filled. Each builder sets the constructor, mob category,
 * hitbox width and height in blocks, and client tracking range in chunks. The name passed to build
 * matches the registry name.
 */
package com.eltalor.strictlaws.registry;

import com.eltalor.strictlaws.entity.ArmsDealerEntity;
import com.eltalor.strictlaws.entity.LawKingEntity;
import com.eltalor.strictlaws.entity.PoliceCorpseEntity;
import com.eltalor.strictlaws.entity.PoliceEntity;
import com.eltalor.strictlaws.entity.PoliceHeliEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * Entries exist only after this register has run on the mod event bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "strictlaws");

    /**
     * Player-sized hitbox, 0.6 wide and 1.95 tall; CREATURE puts it in the passive mob category
     * for spawning caps.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PoliceEntity>> POLICE = ENTITIES.register("police",
            () -> EntityType.Builder.of(PoliceEntity::new, MobCategory.CREATURE)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(10)
                    .build("police"));

    /** Police corpse lying flat: a wide, low hitbox. */
    public static final DeferredHolder<EntityType<?>, EntityType<PoliceCorpseEntity>> POLICE_CORPSE =
            ENTITIES.register("police_corpse",
                    () -> EntityType.Builder.of(PoliceCorpseEntity::new, MobCategory.MISC)
                            .sized(1.8F, 0.5F)
                            .clientTrackingRange(10)
                            .build("police_corpse"));

    /**
     * Taller and wider than a player at 0.9 by 2.9. fireImmune keeps fire and lava from hurting
     * it. Clients track it out to 16 chunks instead of the 10 used for the smaller types.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LawKingEntity>> LAW_KING =
            ENTITIES.register("law_king",
                    () -> EntityType.Builder.of(LawKingEntity::new, MobCategory.MONSTER)
                            .sized(0.9F, 2.9F)
                            .fireImmune()
                            .clientTrackingRange(16)
                            .build("law_king"));

    /**
     * Same size and tracking as the police entity, also in the CREATURE category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ArmsDealerEntity>> ARMS_DEALER =
            ENTITIES.register("arms_dealer",
                    () -> EntityType.Builder.of(ArmsDealerEntity::new, MobCategory.CREATURE)
                            .sized(0.6F, 1.95F)
                            .clientTrackingRange(10)
                            .build("arms_dealer"));

    /**
     * The widest hitbox here at 4.8 by 3.0 blocks. It is fire immune and tracked out to 16 chunks,
     * so clients see it from far away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PoliceHeliEntity>> POLICE_HELI =
            ENTITIES.register("police_heli",
                    () -> EntityType.Builder.of(PoliceHeliEntity::new, MobCategory.MONSTER)
                            .sized(4.8F, 3.0F)
                            .fireImmune()
                            .clientTrackingRange(16)
                            .build("police_heli"));
}
