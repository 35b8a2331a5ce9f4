/*
 * Adds game tests for optional mods only when those mods are loaded. A generator builds one test
 * function per installed mod. Each test places that mod's real block, seeds its block entity data
 * through a save-and-load round trip, then drives this mod's compatibility hooks and checks the
 * block's own state.
 */
package solvedor.test;

import solvedor.aura.AuraCompat;
import solvedor.aura.AuraEffect;
import solvedor.aura.AuraEffectRegistry;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestGenerator;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

@GameTestHolder("gadomancy")
@PrefixGameTestTemplate(false)
public class AuraOptionalCompatServerTests {
    // Registers tests only for the optional mods that are installed
    @GameTestGenerator
    public static Collection<TestFunction> installed() {
        ArrayList<TestFunction> tests = new ArrayList<>();
        ModList mods = ModList.get();
        // Both tests share the gad_optional batch and the gadomancy:test_empty structure; with
        // neither mod loaded the generator returns an empty list.
        if (mods.isLoaded("automagy")) tests.add(new TestFunction("gad_optional", "gadomancy.automagy_actual_workbench_aura_cooling", "gadomancy:test_empty", 100, 0L, true, AuraOptionalCompatServerTests::workbench));
        if (mods.isLoaded("thaumic_tinkerer")) tests.add(new TestFunction("gad_optional", "gadomancy.tinkerer_actual_infused_crop_aura_growth", "gadomancy:test_empty", 100, 0L, true, AuraOptionalCompatServerTests::crop));
        return tests;
    }

    public static void workbench(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        BlockPos pos = test.m_177449_(new BlockPos(2, 3, 2));
        Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("automagy:golem_workbench"));
        // Both a null lookup and Blocks.f_50016_ count as the block not being registered.
        test.m_246336_(block != null && block != Blocks.f_50016_, "Actual Automagy workbench registered");
        level.m_46597_(pos, block.m_49966_());
        BlockEntity tile = level.m_7702_(pos);
        // The block entity's data is read, edited and loaded back, since Heat is only reached
        // through its saved tag here.
        CompoundTag tag = tile.m_187482_();
        tag.m_128405_("Heat", 1800);
        tile.m_142466_(tag);
        AuraEffect fabrico = AuraEffectRegistry.effects().get("fabrico");
        fabrico.block(level, pos, pos);
        // 1800 minus the 700 taken by the fabrico effect leaves 1100.
        test.m_246336_(tile.m_187482_().m_128451_("Heat") == 1100, "Fabrico lowers real overheated workbench by original 700 heat");
        AuraCompat.coolWorkbench(level, pos);
        // Calling the cooling hook again at 1100 must leave Heat unchanged.
        test.m_246336_(tile.m_187482_().m_128451_("Heat") == 1100, "Already cool workbench not overcooled");
        level.m_7471_(pos, false);
        test.m_177412_();
    }

    public static void crop(GameTestHelper test) {
        ServerLevel level = test.m_177100_();
        BlockPos pos = test.m_177449_(new BlockPos(2, 30, 2));
        Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("thaumic_tinkerer:infused_crop"));
        test.m_246336_(block != null && block != Blocks.f_50016_, "Actual Tinkerer crop registered");
        // The crop sits on a Blocks.f_50093_ block with a Blocks.f_50141_ block two above it; the
        // light check reads the space just above the crop.
        level.m_46597_(pos.m_7495_(), Blocks.f_50093_.m_49966_());
        level.m_46597_(pos, block.m_49966_());
        level.m_46597_(pos.m_6630_(2), Blocks.f_50141_.m_49966_());
        BlockEntity tile = level.m_7702_(pos);
        CompoundTag tag = tile.m_187482_();
        CompoundTag genes = new CompoundTag();
        genes.m_128405_("aqua", 50);
        // Traits holds the crop's values, here a single aqua entry of 50.
        tag.m_128365_("Traits", genes);
        tile.m_142466_(tag);
        IntegerProperty age = (IntegerProperty) block.m_49965_().m_61081_("age");
        test.m_177361_(() -> {
            // The light check comes before the growth loop, so a dark crop fails with its own
            // message rather than as a stalled age.
            test.m_246336_(level.m_45524_(pos.m_7494_(), 0) >= 9, "Block light reaches crop before growth attempts");
            // At most 200 growth calls are made, stopping as soon as the age property reaches 7.
            for (int i = 0; i < 200 && level.m_8055_(pos).m_61143_(age) < 7; i++) AuraCompat.growCrop(level, pos);
            test.m_246336_(level.m_8055_(pos).m_61143_(age) == 7, "Optional herba hook advances actual crop ticks to maturity");
            level.m_7471_(pos, false);
        });
    }
}
