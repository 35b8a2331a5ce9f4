// Stand-in for the host mod's arcane blocks (bellows, essentia jar), its arcane recipe serializer and their registration.
package tc4revival.content;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TCArcane {
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");
    static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "thaumcraft");

    public static final RegistryObject<Block> BELLOWS = BLOCKS.register("bellows", BellowsBlock::new);
    public static final RegistryObject<BlockEntityType<BellowsBlockEntity>> BELLOWS_BE = BLOCK_ENTITIES.register("bellows",
        () -> BlockEntityType.Builder.m_155273_(BellowsBlockEntity::new, BELLOWS.get()).m_58966_(null));
    public static final RegistryObject<EssentiaJarBlock> ESSENTIA_JAR = BLOCKS.register("essentia_jar", EssentiaJarBlock::new);
    public static final RegistryObject<BlockEntityType<EssentiaJarBlockEntity>> ESSENTIA_JAR_BE = BLOCK_ENTITIES.register("essentia_jar",
        () -> BlockEntityType.Builder.m_155273_(EssentiaJarBlockEntity::new, ESSENTIA_JAR.get()).m_58966_(null));
    public static final RegistryObject<RecipeSerializer<ArcaneRecipe>> ARCANE_RECIPE = RECIPE_SERIALIZERS.register("arcane_crafting", ArcaneRecipe.Serializer::new);

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        BLOCK_ENTITIES.register(bus);
        RECIPE_SERIALIZERS.register(bus);
    }
}
