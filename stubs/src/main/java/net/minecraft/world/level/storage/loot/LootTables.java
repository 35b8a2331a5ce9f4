// Stand-in for Minecraft's loot tables: a block's drops from data/<namespace>/loot_tables/blocks/<block>.json,
// one stack of each "minecraft:item" entry of each pool.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTables {
    private static Map<ResourceLocation, JsonObject> tables;

    public static synchronized List<ItemStack> blockDrops(BlockState state) {
        if (tables == null) tables = DataPacks.read("loot_tables");
        ResourceLocation block = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        JsonObject table = block == null ? null : tables.get(new ResourceLocation(block.m_135827_(), "blocks/" + block.m_135815_()));
        List<ItemStack> drops = new ArrayList<>();
        if (table == null) return drops;
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject item = entry.getAsJsonObject();
                if (item.get("type").getAsString().equals("minecraft:item")) {
                    drops.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item.get("name").getAsString()))));
                }
            }
        }
        return drops;
    }
}
