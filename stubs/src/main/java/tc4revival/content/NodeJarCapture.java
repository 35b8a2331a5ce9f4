// Stand-in for the host mod's NodeJarCapture: a wand used on a node's frame (a 3x3x3 of glass round the node, wooden
// bottom slabs on top), by a player who knows NODEJAR, pays 70 vis of each primal and jars the node; the registered
// NodeCaptureExtensions may give the jar instead.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.nodes.NodeCaptureExtensions;

public class NodeJarCapture {
    public static InteractionResult form(ItemStack wand, UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        if (!(wand.m_41720_() instanceof CastingWandItem casting) || player == null || level.f_46443_
                || !ThaumcraftApiHelper.isResearchComplete(player, "NODEJAR")) return InteractionResult.PASS;
        // The clicked block may be any block of the frame: each corner it could be is tried.
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) for (int y = -1; y < 3; y++) {
            BlockPos origin = context.m_8083_().m_7918_(-x, -y, -z);
            if (!frame(level, origin)) continue;
            Map<Aspect, Integer> cost = new LinkedHashMap<>();
            TCAspects.catalog().primals().forEach(aspect -> cost.put(aspect, 70));
            NodeJarData node = NodeJarData.of((AuraNodeBlockEntity) level.m_7702_(origin.m_7918_(1, 0, 1)));
            boolean jarred = convert(level, origin, node, () -> casting.consumeForPlayer(wand, player, cost, true, true, true),
                (pos, state) -> level.m_7966_(player, pos));
            return jarred ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }

    /** Glass from one below the node's layer to one above, bottom slabs on top and the node in the middle. */
    private static boolean frame(Level level, BlockPos origin) {
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) for (int y = -1; y < 3; y++) {
            BlockState state = level.m_8055_(origin.m_7918_(x, y, z));
            boolean ok = x == 1 && z == 1 && y == 0 ? level.m_7702_(origin.m_7918_(x, y, z)) instanceof AuraNodeBlockEntity
                : y == 2 ? state.m_60713_(Blocks.f_50398_) && state.m_61143_(SlabBlock.f_56353_) == SlabType.BOTTOM : state.m_60713_(Blocks.f_50058_);
            if (!ok) return false;
        }
        return true;
    }

    /**
     * Jars the node of the frame at origin as recipe, once every frame block is approved and the capability paid:
     * the frame goes, the jar stands where the node was.
     */
    public static boolean convert(Level level, BlockPos origin, NodeJarData recipe, BooleanSupplier capability,
            BiPredicate<BlockPos, BlockState> approval) {
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) for (int y = -1; y < 3; y++) {
            BlockPos pos = origin.m_7918_(x, y, z);
            if (!approval.test(pos, level.m_8055_(pos))) return false;
        }
        if (!capability.getAsBoolean()) return false;
        BlockPos center = origin.m_7918_(1, 0, 1);
        AuraNodeBlockEntity node = (AuraNodeBlockEntity) level.m_7702_(center);
        Optional<NodeCaptureExtensions.Capture> capture = NodeCaptureExtensions.capture(new NodeCaptureExtensions.Source(node.m_58903_(), node.m_187482_()));
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) for (int y = -1; y < 3; y++) {
            if (x != 1 || z != 1 || y != 0) level.m_7731_(origin.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
        }
        level.m_7731_(center, capture.map(NodeCaptureExtensions.Capture::jar).orElse(TCArcane.NODE_JAR.get().m_49966_()), 3);
        CompoundTag tag = recipe.write();
        capture.ifPresent(found -> tag.m_128391_(found.extra()));
        level.m_7702_(center).m_142466_(tag);
        level.m_7702_(center).m_6596_();
        return true;
    }
}
