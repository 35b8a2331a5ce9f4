// Stand-in for the host mod's node jar: the node it holds (saved as NodeJarData writes it, and sent to clients); a wand used on it lets
// the node out where the jar stood.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;

public class NodeJarBlockEntity extends SyncedBlockEntity {
    NodeJarData contents = new NodeJarData(new AspectAmounts(), AuraNodeType.NORMAL, null, "");
    /** Whether breaking the jar drops it. */
    public boolean drop = true;

    public NodeJarBlockEntity(BlockPos pos, BlockState state) {
        this(TCArcane.NODE_JAR_BE.get(), pos, state);
    }

    public NodeJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public NodeJarData contents() {
        return contents;
    }

    /** Forge's hook for the wand: the jar gives way to its node, charged full. */
    public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        if (!(wand.m_41720_() instanceof CastingWandItem) || f_58857_ == null) return InteractionResult.PASS;
        if (f_58857_.f_46443_) return InteractionResult.SUCCESS;
        NodeJarData node = contents;
        drop = false;
        f_58857_.m_7731_(f_58858_, TCArcane.AURA_NODE.get().m_49966_(), 3);
        ((AuraNodeBlockEntity) f_58857_.m_7702_(f_58858_)).configure(node.aspects(), node.type(), node.modifier(), node.id(), false);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128391_(contents.write());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        contents = NodeJarData.read(tag);
    }
}
