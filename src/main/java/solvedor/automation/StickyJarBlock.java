/*
 * Essentia jar block whose tile can be attached to any of the six faces and can be flagged to void
 * excess. A VOID flag is added to the inherited block state, and the shape, ticking, drops and
 * right-click handling all read the StickyJarBlockEntity at the position. The shape follows the
 * tile's support face, drops carry the tile's contents through asItem, and clicked faces are
 * translated into an upright jar's frame before the parent jar logic sees them.
 */
package solvedor.automation;

import solvedor.Gadomancy;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaJarBlock;
import tc4revival.content.JarLabelItem;
import tc4revival.content.TCItems;

public class StickyJarBlock extends EssentiaJarBlock {
    public static final BooleanProperty VOID = BooleanProperty.m_61465_("void");

    public StickyJarBlock() {
        // VOID starts false in the default state.
        m_49959_(m_49966_().m_61124_(VOID, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // VOID is added on top of the parent's properties, which the constructor's default-state
        // call relies on.
        builder.m_61104_(VOID);
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new StickyJarBlockEntity(pos, state); }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // This server-side callback does nothing but call changed() on the jar.
        if (level.m_7702_(pos) instanceof StickyJarBlockEntity jar) jar.changed();
    }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client; on the server every STICKY_BE tile runs tick().
        return level.f_46443_ ? null : m_152132_(type, Gadomancy.STICKY_BE.get(), (l, p, s, be) -> ((StickyJarBlockEntity) be).tick());
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Without a sticky jar tile, the parent's shape is used.
        if (!(level.m_7702_(pos) instanceof StickyJarBlockEntity jar)) return super.m_5940_(state, level, pos, context);
        // Each box is 10 pixels across and 12 long on the support axis, flush against the support
        // face: DOWN spans y 0 to 12, UP y 4 to 16, and the horizontal supports use the same
        // offsets on their own axis.
        return switch (jar.support()) {
            case DOWN -> m_49796_(3, 0, 3, 13, 12, 13);
            case UP -> m_49796_(3, 4, 3, 13, 16, 13);
            case NORTH -> m_49796_(3, 3, 0, 13, 13, 12);
            case SOUTH -> m_49796_(3, 3, 4, 13, 13, 16);
            case WEST -> m_49796_(0, 3, 3, 12, 13, 13);
            case EAST -> m_49796_(4, 3, 3, 16, 13, 13);
        };
    }

    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The tile comes from the loot context; with no sticky jar tile the block drops nothing.
        BlockEntity entity = builder.m_287159_(LootContextParams.f_81462_);
        return entity instanceof StickyJarBlockEntity jar ? List.of(jar.asItem()) : List.of();
    }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof StickyJarBlockEntity jar)) return InteractionResult.PASS;
        // Both the label branch and the parent call use this translated face.
        Direction local = jar.local(hit.m_82434_());
        ItemStack held = player.m_21120_(hand);
        // Either permission check failing ends the interaction with FAIL.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, hit.m_82434_(), held)) return InteractionResult.FAIL;
        // Labels apply only when not sneaking and the jar has no filter. The aspect is the jar's
        // current one if it holds essentia, else the label's first stored aspect; with neither, no
        // label is used up.
        if (!player.m_6144_() && held.m_150930_(TCItems.JAR_LABEL.get()) && jar.filter() == null) {
            if (!level.f_46443_) {
                AspectAmounts named = ((JarLabelItem) TCItems.JAR_LABEL.get()).storedAspects(held);
                Aspect aspect = jar.amount() > 0 ? jar.aspect() : (named.isEmpty() ? null : named.aspects().get(0));
                if (aspect != null) {
                    jar.label(aspect, local);
                    held.m_41774_(1);
                }
            }
            // The result is returned on both sides, so the client does not fall through to the
            // parent handler either.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Pass the hit on with the face translated into the jar's upright frame
        return super.m_6227_(state, level, pos, player, hand, new BlockHitResult(hit.m_82450_(), local, pos, hit.m_82436_()));
    }
}
