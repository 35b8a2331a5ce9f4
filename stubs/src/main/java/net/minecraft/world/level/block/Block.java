// Stand-in for Minecraft's Block: its state definition, default state, placement, light and drops (from its loot table,
// data/<namespace>/loot_tables/blocks/<path>.json: each pool gives one stack of each item entry per roll, its count
// raised by an apply_bonus function with the ore_drops formula by the tool's level of the function's enchantment).
package net.minecraft.world.level.block;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        m_7926_(builder);
        f_49792_ = builder.build(this);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        defaultState = state;
    }

    /** The name's translation key: block.<namespace>.<path>. */
    public String m_7705_() {
        return "block." + String.valueOf(ForgeRegistries.BLOCKS.getKey(this)).replace(':', '.');
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** The drops from the block's loot table, data/NS/loot_tables/blocks/NAME.json: each pool's item entries, rolls times. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Vanilla runs the full loot table from the server's loot data, with conditions, ranged
        // rolls and every entry type and function. This stub reads the JSON from the classpath,
        // ignores conditions and needs rolls as a plain integer. It keeps only minecraft:item
        // entries and throws on any function but apply_bonus.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        InputStream in = id == null ? null : Block.class.getClassLoader()
            .getResourceAsStream("data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json");
        List<ItemStack> drops = new ArrayList<>();
        if (in == null) return drops;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement pool : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools")) {
                for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++) {
                    for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                        JsonObject item = entry.getAsJsonObject();
                        if (item.get("type").getAsString().equals("minecraft:item")) {
                            ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item.get("name").getAsString())));
                            if (item.has("functions")) item.getAsJsonArray("functions").forEach(function -> bonus(function.getAsJsonObject(), stack, params));
                            drops.add(stack);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the loot table of " + id, e);
        }
        return drops;
    }

    /** The apply_bonus function (the only one read): with ore_drops, the count times 1 to level + 1. */
    private static void bonus(JsonObject function, ItemStack stack, LootParams.Builder params) {
        if (!function.get("function").getAsString().equals("minecraft:apply_bonus")) throw new IllegalArgumentException("Unsupported loot function " + function);
        if (!function.get("formula").getAsString().equals("minecraft:ore_drops")) throw new IllegalArgumentException("Unsupported formula " + function);
        ItemStack tool = params.m_287159_(LootContextParams.f_81463_);
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(function.get("enchantment").getAsString()));
        int level = tool == null ? 0 : EnchantmentHelper.m_44843_(enchantment, tool);
        if (level > 0) stack.m_41764_(stack.m_41613_() * (1 + Math.max(0, params.getLevel().f_46441_.m_188503_(level + 2) - 1)));
    }

    /** A box in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_166049_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** The block's drops as it breaks here, with its block entity given to the loot. */
    public static List<ItemStack> m_49874_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        // Vanilla also gives the loot the origin, the block state and the breaking entity; here
        // pos and breaker are ignored.
        return state.m_60734_().m_49635_(state, new LootParams.Builder((ServerLevel) level).m_287286_(LootContextParams.f_81462_, blockEntity)
            .m_287286_(LootContextParams.f_81463_, tool));
    }

    /**
     * Vanilla does nothing here on a client level and also calls spawnAfterBreak, which drops
     * experience; here no level check is made before the ServerLevel cast.
     */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        m_49874_(state, level, pos, blockEntity, breaker, tool).forEach(stack -> m_49840_(level, pos, stack));
    }

    /** Pops the stack out as an item entity near the block's centre. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Vanilla also checks the doTileDrops game rule and lowers the spawn height by half the
        // item's height; neither happens here.
        if (level.f_46443_ || stack.m_41619_()) return;
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.25 + level.f_46441_.m_188500_() / 2,
            pos.m_123342_() + 0.25 + level.f_46441_.m_188500_() / 2, pos.m_123343_() + 0.25 + level.f_46441_.m_188500_() / 2, stack);
        item.m_32010_(10);
        level.m_7967_(item);
    }

    @Override
    public Item m_5456_() {
        return Item.f_41373_.getOrDefault(this, Items.f_41852_);
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
