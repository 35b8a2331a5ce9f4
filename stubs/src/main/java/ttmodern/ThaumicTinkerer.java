// Stand-in for the optional mod Thaumic Tinkerer (@Mod("thaumic_tinkerer")): registers the infused crop, the one part
// the add-on reaches (by reflection).
package ttmodern;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("thaumic_tinkerer")
public class ThaumicTinkerer {
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumic_tinkerer");
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumic_tinkerer");

    public static final RegistryObject<Block> INFUSED_CROP = BLOCKS.register("infused_crop", InfusedCropBlock::new);
    public static final RegistryObject<BlockEntityType<InfusedCropEntity>> INFUSED_CROP_BE = BLOCK_ENTITIES.register("infused_crop",
        () -> BlockEntityType.Builder.m_155273_(InfusedCropEntity::new, INFUSED_CROP.get()).m_58966_(null));

    public ThaumicTinkerer() {
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        BLOCK_ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
