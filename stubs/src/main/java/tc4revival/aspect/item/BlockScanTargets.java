// Stand-in for the host mod's BlockScanTargets: blocks that are scanned as themselves rather than as their item, with
// the aspects they give, read once from the data packs' data/<namespace>/block_scan_targets/*.json files ({block id:
// {aspect tag: amount}}).
package tc4revival.aspect.item;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;

public record BlockScanTargets(AspectAmounts aspects) {
    private static Map<ResourceLocation, AspectAmounts> blocks;

    public static Optional<BlockScanTargets> target(BlockState state) {
        synchronized (BlockScanTargets.class) {
            if (blocks == null) blocks = ItemStackAspects.read("block_scan_targets");
        }
        return Optional.ofNullable(blocks.get(ForgeRegistries.BLOCKS.getKey(state.m_60734_()))).map(found -> new BlockScanTargets(found.copy()));
    }
}
