/*
 * Keeps a per-level registry of block protector tiles and uses it in Forge event handlers to stop
 * mob griefing, block loss from explosions and teleports of most living entities inside protected
 * areas. Tiles enter through register and leave through unregister, and every handler asks the
 * registry through protectedAt or protectedEntity. Both the outer map and each inner set use weak
 * keys, so a level or tile nothing else refers to drops out without an explicit unregister.
 * resetFuse writes a Creeper field that is looked up by reflection when the class loads.
 */
package solvedor.automation;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import tc4revival.content.EldritchWardenEntity;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class ProtectorEvents {
    /**
     * Weak keys on both levels: a level or tile that is otherwise unreachable disappears from the
     * registry, and queries simply stop seeing it.
     */
    protected static final Map<Level, Set<BlockProtectorEntity>> PROTECTORS = new WeakHashMap<>();
    /**
     * Resolved once, when the class initialises, and reused by every resetFuse call.
     */
    protected static final Field FUSE = ObfuscationReflectionHelper.findField(Creeper.class, "f_32270_");

    public static void register(BlockProtectorEntity tile) {
        // A tile with no level yet is ignored and not retried, so register must be called again
        // once it has one.
        if (tile.m_58904_() != null) PROTECTORS.computeIfAbsent(tile.m_58904_(), level -> Collections.newSetFromMap(new WeakHashMap<>())).add(tile);
    }

    public static void unregister(BlockProtectorEntity tile) {
        // register never stores a null level, so a tile without a level finds no entry here and
        // nothing is removed.
        Set<BlockProtectorEntity> entries = PROTECTORS.get(tile.m_58904_());
        if (entries != null) entries.remove(tile);
    }

    public static boolean protectedAt(Level level, Vec3 pos) {
        Set<BlockProtectorEntity> entries = PROTECTORS.get(level);
        // A protector counts only while it is not removed and its range is above 0. A range of 0
        // protects nothing.
        return entries != null && entries.stream().anyMatch(tile -> !tile.m_58901_() && tile.range() > 0 && tile.area().m_82390_(pos));
    }

    public static boolean protectedEntity(Entity entity) {
        Set<BlockProtectorEntity> entries = PROTECTORS.get(entity.m_9236_());
        if (entries == null) return false;
        // The box is widened along the entity's movement, and intersection rather than containment
        // is tested, so an entity about to cross an area's edge already counts as protected.
        AABB bounds = entity.m_20191_().m_82369_(entity.m_20184_());
        return entries.stream().anyMatch(tile -> !tile.m_58901_() && tile.range() > 0 && tile.area().m_82381_(bounds));
    }

    public static void resetFuse(Creeper creeper) {
        try {
            // Writing 0 is the whole suppression; an access failure is turned into an unchecked
            // exception instead of being ignored.
            FUSE.setInt(creeper, 0);
        } catch (IllegalAccessException error) {
            throw new IllegalStateException("Cannot apply block protector creeper suppression", error);
        }
    }

    @SubscribeEvent
    public static void grief(EntityMobGriefingEvent event) {
        if (protectedEntity(event.getEntity())) event.setResult(Event.Result.DENY);
    }

    @SubscribeEvent
    public static void teleport(EntityTeleportEvent event) {
        Entity entity = event.getEntity();
        // Command and spread-players teleports, non-living entities, the eldritch warden, players
        // and two specific entity types are let through; only the remaining living entities inside
        // or moving into an area are stopped.
        if (!(event instanceof EntityTeleportEvent.TeleportCommand)
                && !(event instanceof EntityTeleportEvent.SpreadPlayersCommand)
                && entity instanceof LivingEntity && !(entity instanceof EldritchWardenEntity)
                && !(entity instanceof Player)
                && entity.m_6095_() != EntityType.f_20565_ && entity.m_6095_() != EntityType.f_20496_
                && protectedEntity(entity)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void explosion(ExplosionEvent.Detonate event) {
        Explosion explosion = event.getExplosion();
        // With a source entity the check follows that entity's box; without one the explosion's
        // position decides. Clearing only the block list leaves the rest of the explosion
        // untouched.
        boolean protectedArea = explosion.m_253049_() != null
                ? protectedEntity(explosion.m_253049_())
                : protectedAt(event.getLevel(), explosion.getPosition());
        if (protectedArea) event.getAffectedBlocks().clear();
    }
}
