// Stand-in for the optional mod Automagy (@Mod("automagy")): registers the golem workbench, the one part the add-on
// reaches (by reflection).
package automagy;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import automagy.content.GolemWorkbenchBlock;
import automagy.content.GolemWorkbenchBlockEntity;

@Mod("automagy")
public class Automagy {
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "automagy");
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "automagy");

    public static final RegistryObject<Block> GOLEM_WORKBENCH = BLOCKS.register("golem_workbench", GolemWorkbenchBlock::new);
    public static final RegistryObject<BlockEntityType<GolemWorkbenchBlockEntity>> GOLEM_WORKBENCH_BE = BLOCK_ENTITIES.register("golem_workbench",
        () -> BlockEntityType.Builder.m_155273_(GolemWorkbenchBlockEntity::new, GOLEM_WORKBENCH.get()).m_58966_(null));

    public Automagy() {
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        BLOCK_ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
