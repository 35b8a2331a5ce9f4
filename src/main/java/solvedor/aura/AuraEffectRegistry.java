/*
 * Keeps aura effects keyed by aspect identifier in registration order, and runs one effect at a
 * time around an origin block. First the effect is applied to matching live entities inside a cube
 * of the effect's range. Then it is applied to a random sample of loaded block positions inside
 * that cube. Last, nearby players who know the aspect and hold the aura research marker get a
 * one-time research entry for that aspect.
 */
package solvedor.aura;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

public class AuraEffectRegistry {
    protected static final Map<String,AuraEffect> EFFECTS = new LinkedHashMap<>();
    public static void register(String aspect, AuraEffect effect) {
        Objects.requireNonNull(effect);
        // An interval of at least 1 keeps the modulo in distribute from dividing by zero. The 1 to
        // 128 range keeps the search box bounded and gives the random offsets a positive bound.
        if (effect.interval()<1||!Double.isFinite(effect.range())||effect.range()<1.0d||effect.range()>128.0d) throw new IllegalArgumentException("Invalid aura interval/range");
        EFFECTS.put(Objects.requireNonNull(aspect),effect);
    }
    public static Map<String,AuraEffect> effects(){return Collections.unmodifiableMap(EFFECTS);}
    public static void distribute(String aspect,ServerLevel level,BlockPos origin,int ticks){
        AuraEffect effect=EFFECTS.get(aspect);
        // The effect fires only on ticks that are multiples of its interval; with interval 20 that
        // is 0, 20, 40 and so on. A blacklisted aspect also skips the research unlock below.
        if(effect==null||ticks%effect.interval()!=0||AuraEffectsConfig.BLACKLIST.get().contains(aspect)) return;
        for(Entity entity:level.m_6249_(null,new AABB(origin).m_82400_(effect.range()),entity->entity.m_6084_()&&effect.accepts(entity))) effect.entity(level,origin,entity);
        int count=effect.blockCount(level.f_46441_),range=(int)effect.range();
        HashSet<BlockPos> visited=new HashSet<>();
        // Attempts are capped at 16 per wanted block, clamped to 64..100000, so the loop ends even
        // when few distinct positions exist. A count of 10 allows 160 attempts; a count of 2 still
        // allows 64.
        for(int attempts=0,maximumAttempts=Math.max(64,Math.min(100_000,count*16));visited.size()<count&&attempts++<maximumAttempts;){
            // Each axis offset is the difference of two draws below range, so it spans
            // -(range-1)..range-1 and clusters toward the origin. With range 1 every offset is 0.
            BlockPos pos=origin.m_7918_(level.f_46441_.m_188503_(range)-level.f_46441_.m_188503_(range),level.f_46441_.m_188503_(range)-level.f_46441_.m_188503_(range),level.f_46441_.m_188503_(range)-level.f_46441_.m_188503_(range));
            // A position joins visited before the loaded check, so an unloaded position also
            // counts toward the block count.
            if(visited.add(pos)&&level.m_46805_(pos)) effect.block(level,origin,pos);
        }
        Optional<Aspect> knownAspect=TCAspects.catalog().find(aspect);if(knownAspect.isEmpty()) return;
        for(ServerPlayer player:level.m_45976_(ServerPlayer.class,new AABB(origin).m_82400_(effect.range()))){
            KnowledgeSavedData data=KnowledgeSavedData.get(level.m_7654_());Optional<PlayerKnowledge> knowledge=data.snapshot(player.m_20148_());
            // An aspect such as "mod:name" becomes the key "gadomancy:aura/mod/name".
            String key="gadomancy:aura/"+aspect.replace(':','/');
            // The marker is recorded the first time, so later calls skip this player and do not
            // repeat the action-bar message.
            if(knowledge.isPresent()&&knowledge.get().researchMarkers().contains("gadomancy:aura_effects")&&knowledge.get().knows(knownAspect.get())&&!knowledge.get().researchMarkers().contains(key)){data.update(player.m_20148_(),player.m_217043_()::m_188503_,state->state.rememberResearch(key));player.m_5661_(Component.m_237110_("gadomancy.aura.research.unlock",aspect),true);}
        }
    }
}
