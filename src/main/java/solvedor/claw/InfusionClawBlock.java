/*
 * The infusion claw block, which hands almost all behaviour to its InfusionClawEntity. Ticks go to
 * the entity's static tick method. Neighbour changes pass on the redstone reading, and placing or
 * first use by a player claims ownership. Later uses open the entity's menu, the comparator output
 * comes from the entity, and block events are forwarded to it. When the block is replaced by a
 * different block, the item in slot 0 is dropped and the entity is cleared.
 */
package solvedor.claw;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class InfusionClawBlock extends BaseEntityBlock {
   public InfusionClawBlock() {
      super(BlockBehaviour.Properties.m_284310_().m_60978_(3.5f).m_60955_());
   }

   @Override
   public RenderShape m_7514_(BlockState state) {
      // Animated entity rendering skips the block model, so the block entity renderer draws the
      // claw.
      return RenderShape.ENTITYBLOCK_ANIMATED;
   }

   @Override
   public BlockEntity m_142194_(BlockPos pos, BlockState state) {
      return new InfusionClawEntity(pos, state);
   }

   @Override
   public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
      // Every tick is forwarded to the static InfusionClawEntity.tick, tied to the claw's
      // registered block entity type.
      return m_152132_(type, Gadomancy.CLAW_BE.get(), (tickLevel, tickPos, tickState, tickEntity) -> InfusionClawEntity.tick(tickLevel, tickPos, tickState, tickEntity));
   }

   @Override
   public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
      // Handled only on the server. The entity receives the level's current redstone reading each
      // time a neighbour changes.
      if(!level.f_46443_ && level.m_7702_(pos) instanceof InfusionClawEntity claw) {
         claw.powerChanged(level.m_276867_(pos));
      }
   }

   @Override
   public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack) {
      // A player who places the claw claims it. Any other placer leaves it unowned until the first
      // player uses it.
      if(entity instanceof Player player && level.m_7702_(pos) instanceof InfusionClawEntity claw) {
         claw.claim(player);
      }
   }

   @Override
   public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
      if(level.m_7702_(pos) instanceof InfusionClawEntity claw && !level.f_46443_) {
         // Using an unowned claw claims it for that player, and the confirmation message is shown
         // only when the claim succeeds. Once it has an owner, uses from server players open the
         // entity's menu with the position sent along.
         if(!claw.hasOwner()) {
            if(claw.claim(player)) {
               player.m_5661_(Component.m_237115_("gadomancy.info.InfusionClaw.owner"), true);
            }
         } else if(player instanceof ServerPlayer server) {
            NetworkHooks.openScreen(server, claw, pos);
         }
      }

      // Both sides return the result for their own side, and any logic runs on the server only.
      return InteractionResult.m_19078_(level.f_46443_);
   }

   @Override
   public boolean m_7278_(BlockState state) {
      return true;
   }

   @Override
   public int m_6782_(BlockState state, Level level, BlockPos pos) {
      // The entity supplies the comparator output, and the output is 0 if the block entity is
      // missing or of another type.
      return level.m_7702_(pos) instanceof InfusionClawEntity claw ? claw.comparator() : 0;
   }

   @Override
   public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
      // Only a switch to a different block, not a state change of this block, drops the slot 0
      // item at the block's centre. The item is dropped before super removes the entity.
      if(!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof InfusionClawEntity claw) {
         Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, claw.m_8020_(0));
         claw.m_6211_();
      }

      super.m_6810_(state, level, pos, next, moving);
   }

   @Override
   public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int value) {
      super.m_8133_(state, level, pos, id, value);
      // Reports true only when an InfusionClawEntity is present and handles the event.
      return level.m_7702_(pos) instanceof InfusionClawEntity claw && claw.m_7531_(id, value);
   }
}
