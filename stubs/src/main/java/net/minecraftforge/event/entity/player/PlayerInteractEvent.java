// Stand-in for Forge's PlayerInteractEvent: a player using a hand on something; a cancelled use returns the
// cancellation result.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Level getLevel() { return getEntity().m_9236_(); }
    public InteractionHand getHand() { return hand; }
    public ItemStack getItemStack() { return getEntity().m_21120_(hand); }
    public BlockPos getPos() { return pos; }
    public Direction getFace() { return face; }
    public InteractionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target.m_20183_(), null);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }

    /** A player using a hand on a block face. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Only the hit's face is kept here; Forge's keeps the hit result and has settable useBlock
         * and useItem results.
         */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hit) {
            super(player, hand, pos, hit.m_82434_());
        }
    }

    /** A player starting to break a block; item and block use may be denied. */
    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        /**
         * Always DEFAULT in this stub, which has no setUseBlock or setUseItem as Forge's has, so
         * no listener can deny either.
         */
        private Result useBlock = Result.DEFAULT, useItem = Result.DEFAULT;

        public LeftClickBlock(Player player, BlockPos pos, Direction face) {
            super(player, InteractionHand.MAIN_HAND, pos, face);
        }

        public Result getUseBlock() { return useBlock; }
        public Result getUseItem() { return useItem; }
    }
}
