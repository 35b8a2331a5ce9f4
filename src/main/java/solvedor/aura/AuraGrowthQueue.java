/*
 * Holds delayed block updates per server level and runs them when their game time comes due.
 * schedule records the position, the block there now and the due time. At the end of each level
 * tick, due entries are removed and random-ticked. This happens only if the block is unchanged and
 * still ticks randomly. Levels are weak keys, so an unloaded level's queue can be collected.
 */
package solvedor.aura;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="gadomancy")
public class AuraGrowthQueue {
    public record Pending(BlockPos pos,Block block,long due){}
    protected static final Map<ServerLevel,Map<BlockPos,Pending>> QUEUES=new WeakHashMap<>();
    public static void schedule(ServerLevel level,BlockPos pos,int delay){
        Map<BlockPos,Pending> queue=QUEUES.computeIfAbsent(level,key->new HashMap<>());
        Pending update=new Pending(pos.m_7949_(),level.m_8055_(pos).m_60734_(),level.m_46467_()+delay);
        // One entry exists per position, and the earlier due time wins: scheduling due 100 and
        // then due 80 keeps 80, along with the block recorded by that entry.
        queue.merge(pos.m_7949_(),update,(old,next)->old.due<=next.due?old:next);
    }
    /**
     * Due entries are taken out before any tick runs, so a tick that schedules again does not
     * change the map during removal. Entries at unloaded positions are dropped without running.
     */
    @SubscribeEvent public static void tick(TickEvent.LevelTickEvent event){if(event.phase==TickEvent.Phase.END&&event.level instanceof ServerLevel level){Map<BlockPos,Pending> queue=QUEUES.get(level);if(queue==null) return;ArrayList<Pending> ready=new ArrayList<>();queue.values().removeIf(pending->{if(pending.due<=level.m_46467_()){ready.add(pending);return true;}return false;});for(Pending update:ready) if(level.m_46805_(update.pos)){BlockState state=level.m_8055_(update.pos);if(state.m_60713_(update.block)&&state.m_60823_()) state.m_222972_(level,update.pos,level.f_46441_);}}
    }
}
