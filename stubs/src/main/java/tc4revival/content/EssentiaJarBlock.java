// Stand-in for the host mod's essentia jar block: a small glass jar holding an essentia jar block entity, which takes
// the contents of the item it was placed from; a label is put on or taken off by using the jar.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import tc4revival.aspect.AspectAmounts;

public class EssentiaJarBlock extends BaseEntityBlock {
    public EssentiaJarBlock() {
        super(Properties.m_284310_().m_60978_(0.3f).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EssentiaJarBlockEntity(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_49796_(3, 0, 3, 13, 12, 13);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (level.m_7702_(pos) instanceof EssentiaJarBlockEntity jar) jar.readItem(stack);
    }

    /**
     * A label used on an unlabelled jar goes on the clicked face, naming the contents or else the label's aspect;
     * sneaking with an empty hand on the labelled face takes the label off.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof EssentiaJarBlockEntity jar)) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        AspectAmounts named = held.m_41720_() instanceof JarLabelItem label ? label.storedAspects(held) : null;
        boolean labels = named != null && jar.filter() == null && (jar.amount() > 0 || !named.isEmpty());
        boolean unlabels = player.m_6144_() && held.m_41619_() && jar.filter() != null && hit.m_82434_() == jar.facing();
        if (!labels && !unlabels) return InteractionResult.PASS;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (labels) {
            jar.label(jar.amount() > 0 ? jar.aspect() : named.aspects().get(0), hit.m_82434_());
            held.m_41774_(1);
        } else {
            jar.label(null, jar.facing());
            m_49840_(level, pos, new ItemStack(TCItems.JAR_LABEL.get()));
        }
        return InteractionResult.CONSUME;
    }
}
