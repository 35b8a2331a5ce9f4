// Stand-in for Forge's registries: one ordered map of names to entries per kind, filled by RegisterEvent.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    private static final Map<ResourceLocation, IForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create("block_entity_type");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = create("recipe_serializer");
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create("creative_mode_tab");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final IForgeRegistry<Potion> POTIONS = create("potion");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = create("enchantment");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = create("attribute");

    private static <T> IForgeRegistry<T> create(String name) {
        ResourceLocation id = new ResourceLocation(name);
        IForgeRegistry<T> registry = new Registry<>(id);
        ALL.put(id, registry);
        return registry;
    }

    /** Every registry, in the order their RegisterEvents are posted. */
    public static Collection<IForgeRegistry<?>> all() {
        return ALL.values();
    }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byName(ResourceLocation name) {
        IForgeRegistry<T> registry = (IForgeRegistry<T>) ALL.get(name);
        if (registry == null) throw new IllegalArgumentException("No registry " + name);
        return registry;
    }

    private record Registry<T>(ResourceLocation getRegistryName, Map<ResourceLocation, T> entries, Map<T, ResourceLocation> names)
            implements IForgeRegistry<T> {
        Registry(ResourceLocation name) {
            this(name, new LinkedHashMap<>(), new IdentityHashMap<>());
        }

        /**
         * Unlike Forge, which refuses new entries once its registries are frozen after loading,
         * this stub accepts them at any time; only a name already present throws.
         */
        public void register(ResourceLocation name, T value) {
            if (entries.containsKey(name)) throw new IllegalStateException("Duplicate " + getRegistryName + " " + name);
            entries.put(name, value);
            names.put(value, name);
        }

        /**
         * An unknown name gives null here for every registry; in Forge the block and item
         * registries give their default entry, air, instead.
         */
        public T getValue(ResourceLocation name) {
            return entries.get(name);
        }

        public ResourceLocation getKey(T value) {
            return names.get(value);
        }

        public boolean containsKey(ResourceLocation name) {
            return entries.containsKey(name);
        }

        public Collection<T> getValues() {
            return Collections.unmodifiableCollection(entries.values());
        }
    }
}
