// Stand-in for the host mod's cleansing fluid: the block of pure water, and its registration.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCCleansing {
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");

    public static final RegistryObject<LiquidBlock> PURE_WATER = BLOCKS.register("pure_water",
        () -> new LiquidBlock(BlockBehaviour.Properties.m_284310_()));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
