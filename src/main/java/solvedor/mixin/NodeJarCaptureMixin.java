/*
 * Carries the Gadomancy compound of an extended node through TC4's jar capture. The head hook
 * copies it into a per-thread slot. After a successful convert, the return hook adds it to the new
 * jar's tag, replaces that jar with the extended jar block and loads the tag into the new block's
 * entity.
 */
package solvedor.mixin;

import solvedor.Gadomancy;
import solvedor.node.ExtendedNodeEntity;
import solvedor.node.ExtendedNodeJarEntity;

import java.util.function.BiPredicate;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.NodeJarBlockEntity;
import tc4revival.content.NodeJarCapture;
import tc4revival.content.NodeJarData;

/**
 * Carries extended node data through TC4 node jar capture, swapping in the extended jar block.
 */
@Mixin(value = NodeJarCapture.class, remap = false)
public abstract class NodeJarCaptureMixin {
    /**
     * Per-thread so the value set at the head of a convert call is read back by that same call's
     * return hook.
     */
    @Unique private static final ThreadLocal<CompoundTag> gadomancy$extension = new ThreadLocal<>();

    @Inject(method = "convert", at = @At("HEAD"))
    private static void gadomancy$before(Level level, BlockPos origin, NodeJarData recipe, BooleanSupplier capability,
            BiPredicate<BlockPos, BlockState> approval, CallbackInfoReturnable<Boolean> callback) {
        // Cleared first so a value left by a convert that threw before returning cannot leak into
        // this call.
        gadomancy$extension.remove();
        if (level.m_7702_(origin.m_7918_(1, 0, 1)) instanceof ExtendedNodeEntity node) {
            gadomancy$extension.set(node.m_187482_().m_128469_("Gadomancy").m_6426_());
        }
    }

    @Inject(method = "convert", at = @At("RETURN"))
    private static void gadomancy$after(Level level, BlockPos origin, NodeJarData recipe, BooleanSupplier capability,
            BiPredicate<BlockPos, BlockState> approval, CallbackInfoReturnable<Boolean> callback) {
        var extra = gadomancy$extension.get();
        gadomancy$extension.remove();
        // No extended data, or the capture failed: TC4's plain jar stays as it is.
        if (extra == null || !callback.getReturnValueZ()) {
            return;
        }
        var center = origin.m_7918_(1, 0, 1);
        if (!(level.m_7702_(center) instanceof NodeJarBlockEntity old)) {
            return;
        }
        var tag = old.m_187482_();
        // The tag is read before the block is replaced, so the old jar's data plus the extension
        // is what the new entity loads.
        tag.m_128365_("Gadomancy", extra);
        // Prevent the old jar from dropping when it is replaced
        old.drop = false;
        level.m_7731_(center, Gadomancy.EXTENDED_JAR.get().m_49966_(), 3);
        if (level.m_7702_(center) instanceof ExtendedNodeJarEntity jar) {
            jar.m_142466_(tag);
            jar.m_6596_();
            level.m_7260_(center, jar.m_58900_(), jar.m_58900_(), 3);
            level.m_7696_(center, jar.m_58900_().m_60734_(), 9, 0);
        }
    }
}
