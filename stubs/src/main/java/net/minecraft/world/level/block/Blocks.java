// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_50058_ = register("glass", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.3f).m_60955_()));
    public static final Block f_50398_ = register("oak_slab", new SlabBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2f, 3f)));
    public static final Block f_50256_ = register("cauldron", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2f).m_60955_()));
    /**
     * A plain block here, while vanilla's diamond ore also drops 3 to 7 experience when mined
     * without silk touch.
     */
    public static final Block f_50089_ = register("diamond_ore", new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(3f, 3f)));
    public static final Block f_50090_ = register("diamond_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5f, 6f)));
    /** The block of redstone: a full signal to every side. */
    public static final Block f_50330_ = register("redstone_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5f, 6f)) {
        @Override
        public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return 15;
        }
    });
    public static final Block f_50078_ = register("bookshelf", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.5f).m_60918_(SoundType.f_56736_)));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.5f, 6f)));
    public static final Block f_50652_ = register("cobblestone", new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(2f, 6f)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5f)));
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.5f)));

    public static final Block f_49990_ = register("water", new LiquidBlock(true, BlockBehaviour.Properties.m_284310_().m_60978_(100f)));
    /**
     * A plain block here, unlike vanilla's ice, which is slippery and melts in bright block light.
     */
    public static final Block f_50126_ = register("ice", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5f)));
    /**
     * A plain block with no moisture property, unlike vanilla's farmland.
     */
    public static final Block f_50093_ = register("farmland", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6f)));
    public static final Block f_50141_ = register("glowstone", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.3f).m_60953_(state -> 15)));
    public static final Block f_50092_ = register("wheat", new CropBlock(BlockBehaviour.Properties.m_284310_()));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
