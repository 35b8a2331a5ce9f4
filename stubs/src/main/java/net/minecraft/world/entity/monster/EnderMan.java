// Stand-in for Minecraft's EnderMan: a monster that now and then (one tick in ten for each) takes a block it may hold
// (tag minecraft:enderman_holdable) within two blocks of it, feet to head high, unless Forge's EntityMobGriefingEvent
// denies it; and, standing in full light, teleports at random: a spot up to 32 blocks off, moved down onto the first
// block with a collision shape, unless Forge's EntityTeleportEvent.EnderEntity is canceled.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.eventbus.api.Event;

public class EnderMan extends Monster {
    private static final TagKey<Block> HOLDABLE = new TagKey<>(Registries.f_256747_, new ResourceLocation("enderman_holdable"));
    /**
     * A plain field that nothing saves or synchs, and nothing ever places the block back, unlike
     * Minecraft's enderman.
     */
    private BlockState carried;

    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8024_() {
        Level level = m_9236_();
        if (carried == null && f_19796_.m_188503_(10) == 0) {
            EntityMobGriefingEvent grief = new EntityMobGriefingEvent(this);
            MinecraftForge.EVENT_BUS.post(grief);
            BlockPos pos = m_20183_().m_7918_(f_19796_.m_188503_(5) - 2, f_19796_.m_188503_(3), f_19796_.m_188503_(5) - 2);
            if (grief.getResult() != Event.Result.DENY && level.m_8055_(pos).m_204336_(HOLDABLE)) {
                carried = level.m_8055_(pos);
                level.m_7471_(pos, false);
            }
        }
        if (f_19796_.m_188503_(10) == 0 && level.m_45524_(m_20183_(), 0) == 15) {
            double x = m_20185_() + (f_19796_.m_188500_() - 0.5) * 64, z = m_20189_() + (f_19796_.m_188500_() - 0.5) * 64;
            BlockPos pos = BlockPos.m_274561_(x, m_20186_() + f_19796_.m_188503_(64) - 32, z);
            while (pos.m_123342_() > level.m_141937_() && level.m_8055_(pos).m_60812_(level, pos).m_83299_().isEmpty()) pos = pos.m_7495_();
            if (level.m_8055_(pos).m_60812_(level, pos).m_83299_().isEmpty()) return;
            // Only a collision shape below is needed; Minecraft's enderman also refuses water,
            // needs room for its body and plays the teleport sound.
            if (!MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(this, x, pos.m_123342_() + 1, z))) m_6034_(x, pos.m_123342_() + 1, z);
        }
    }
}
