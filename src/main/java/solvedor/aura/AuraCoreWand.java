/*
 * Turns a server player's right-click with a casting wand on a crystal cluster into an aura core
 * activation, once the aura_core research is complete. It needs a live blank core item within ten
 * blocks of the cluster and charges the wand essentia by the cluster's shard type. Only if that
 * payment succeeds does it remove the cluster block and replace the first blank core found with a
 * scanning AuraCoreEntity. A successful activation cancels the event with SUCCESS, and the high
 * priority runs this before normal-priority handlers.
 */
package solvedor.aura;

import solvedor.Gadomancy;

import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.CrystalClusterBlock;
import tc4revival.content.ShardType;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.ThaumcraftApiHelper;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class AuraCoreWand {
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void rightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getItemStack().m_41720_() instanceof CastingWandItem wand)
                || !(event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof CrystalClusterBlock cluster)) {
            return;
        }
        if (!ThaumcraftApiHelper.isResearchComplete(player, "gadomancy:aura_core")) {
            return;
        }
        List<ItemEntity> drops = event.getLevel().m_6443_(ItemEntity.class,
                new AABB(event.getPos()).m_82400_(10.0), entity -> entity.m_6084_()
                        && !(entity instanceof AuraCoreEntity)
                        && entity.m_32055_().m_150930_(Gadomancy.AURA_CORES.get("blank").get()));
        if (drops.isEmpty()) {
            return;
        }
        // Balanced clusters pay all six primals; any other type maps its metadata index into
        // PRIMALS.
        List<String> primals = cluster.type() == ShardType.BALANCED ? AuraComposition.PRIMALS
                : List.of(AuraComposition.PRIMALS.get(cluster.type().metadata()));
        LinkedHashMap<Aspect, Integer> costs = new LinkedHashMap<>();
        for (String a : primals) {
            // Either 84 of one aspect or 14 of each of six, so 84 in total.
            costs.put(TCAspects.catalog().require(a), primals.size() == 1 ? 84 : 14);
        }
        // If the wand cannot pay, the event is left untouched.
        if (!wand.consumeForPlayer(event.getItemStack(), player, costs, true, true, true)) {
            return;
        }
        activate(event.getLevel(), event.getPos(), drops.get(0), primals);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Performs the activation itself, with no research, item or cost checks.
     */
    public static AuraCoreEntity activate(Level world, BlockPos pos, ItemEntity drop, List<String> primals) {
        FocusEffectPacket.burst(world, Vec3.m_82512_(pos), world.f_46441_.m_188503_(3) + 1);
        // NONE interaction makes a visual and sound burst at the block centre without breaking
        // blocks.
        world.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1.5F,
                Level.ExplosionInteraction.NONE);
        world.m_7471_(pos, false);
        AuraCoreEntity entity = new AuraCoreEntity(Gadomancy.AURA_ENTITY.get(), world);
        // The new entity copies the drop's position, motion and a copy of its stack, so the drop
        // can then be discarded.
        entity.activate(drop, pos, primals);
        world.m_7967_(entity);
        drop.m_146870_();
        return entity;
    }
}
