/*
 * Block entity behind the portal. It counts ticks; on the f_46443_ side it ramps opening up to 30
 * and plays a portal sound every 250 ticks. On a ServerLevel it scans the box around the block
 * every 5 ticks for players who pass the listed checks and have the gadomancy:e_portal_creator
 * research, and hands the first one to MazeSessions.
 */
package solvedor.maze;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import tc4revival.content.TCSounds;

import thaumcraft.api.ThaumcraftApiHelper;

public class AdditionalPortalEntity extends BlockEntity {
    protected int ticks;
    protected int opening;

    public AdditionalPortalEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.PORTAL_BE.get(), pos, state);
    }

    public int opening() {
        return opening;
    }

    public void tick() {
        if (f_58857_ == null) return;
        ticks++;
        if (f_58857_.f_46443_) {
            // On that side opening rises by one per tick and stays at 30, which it reaches after
            // 30 ticks.
            opening = Math.min(30, opening + 1);
            if (ticks % 250 == 0) f_58857_.m_7785_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, TCSounds.EVIL_PORTAL.get(), SoundSource.BLOCKS, 1F, 1F, false);
        } else if (ticks % 5 == 0 && f_58857_ instanceof ServerLevel server) for (var player : server.m_45976_(ServerPlayer.class, new AABB(f_58858_).m_82377_(0.5, 1.0, 0.5))) if (!player.m_20092_() && !player.m_20159_() && !player.m_20160_() && ThaumcraftApiHelper.isResearchComplete(player, "gadomancy:e_portal_creator")) {
            // Inside the maze the portal leads back out; anywhere else it starts a new maze.
            if (server.m_46472_().equals(MazeSessions.DIMENSION)) MazeSessions.close(player, true);
            else MazeSessions.begin(player, f_58858_);
            // Only one player goes through per scan.
            break;
        }
    }

    @Override
    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_).m_82400_(1);
    }
}
