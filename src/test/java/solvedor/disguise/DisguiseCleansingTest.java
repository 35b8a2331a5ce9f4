/*
 * Covers two parts of disguised armour: its tooltip line and its cleansing in pure water. The
 * tooltip test reads the last tooltip line as a component and checks its key, its argument and its
 * colour. It then checks the line given when the look has no appearance, and that undisguised
 * armour gets only one line. The water test drops disguised armour into a pure water block and
 * ticks the server until the disguise is gone. It then checks the water's position and that the
 * look item lies nearby. The last test shows that DisguiseCleansing.TRACKED forgets item entities
 * when the server restarts.
 */
package solvedor.disguise;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;

import tc4revival.content.TCCleansing;

class DisguiseCleansingTest {
    @Test
    void disguisedArmourNamesItsAppearanceInGreen() {
        GameTestServer.server();
        // The look's custom name, not the item's own name, is what the line passes as its
        // argument.
        ItemStack look = new ItemStack(Items.f_42477_).m_41714_(Component.m_237113_("Shiny"));
        List<Component> lines = ArmorDisguise.apply(new ItemStack(Items.f_42469_), look).m_41651_(null, TooltipFlag.f_256752_);
        // The disguise line is the last one, so it is read from the end. The cast is needed to
        // read the line's arguments and format.
        MutableComponent line = (MutableComponent) lines.get(lines.size() - 1);
        assertEquals("gadomancy.lore.disguise.item", line.getString());
        assertArrayEquals(new Object[] { "Shiny" }, line.args());
        assertEquals(ChatFormatting.GREEN, line.format());
        // Invisible armour has no appearance to name; plain armour gets no line.
        ItemStack potion = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43605_);
        List<Component> hidden = ArmorDisguise.apply(new ItemStack(Items.f_42469_), potion).m_41651_(null, TooltipFlag.f_256752_);
        assertEquals("gadomancy.lore.disguise.none", hidden.get(hidden.size() - 1).getString());
        // An undisguised item's tooltip holds a single line, so no disguise line is added.
        assertEquals(1, new ItemStack(Items.f_42469_).m_41651_(null, TooltipFlag.f_256752_).size());
    }

    @Test
    void droppedArmourInPureWaterIsCleansedOnceItsTimeIsUp() {
        ServerLevel level = GameTestServer.server().m_129783_();
        BlockPos pos = GameTestServer.area().m_7918_(8, 4, 8);
        level.m_46597_(pos, TCCleansing.PURE_WATER.get().m_49966_());
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.25, pos.m_123343_() + 0.5,
            ArmorDisguise.apply(new ItemStack(Items.f_42469_), new ItemStack(Items.f_42477_)));
        item.m_32061_();
        item.m_20242_(true);
        level.m_7967_(item);
        // Joining the level starts the wait of 40 to 99 ticks; the level's tick checks every 10.
        for (int tick = 0; tick < 20; tick++) GameTestServer.server().tick();
        assertTrue(ArmorDisguise.disguised(item.m_32055_()));
        // The loop stops as soon as the disguise is gone. Together with the first 20 ticks, that
        // gives up to 120 ticks, which covers the longest wait of 99 plus up to 10 more until the
        // next check.
        for (int tick = 0; tick < 100 && ArmorDisguise.disguised(item.m_32055_()); tick++) GameTestServer.server().tick();
        assertFalse(ArmorDisguise.disguised(item.m_32055_()));
        assertTrue(level.m_46859_(pos));
        // Exactly one entity holding the look item must lie near the water, so the look is dropped
        // once and not repeatedly.
        assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> e.m_32055_().m_150930_(Items.f_42477_)).size());
        item.m_146870_();
    }

    @Test
    void stoppingTheServerUnloadsItsLevelsAndForgetsTheArmourLyingThere() {
        ServerLevel level = GameTestServer.server().m_129783_();
        BlockPos pos = GameTestServer.area().m_7918_(8, 4, 8);
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
            ArmorDisguise.apply(new ItemStack(Items.f_42469_), new ItemStack(Items.f_42477_)));
        level.m_7967_(item);
        // Adding the entity to the level is what puts it into TRACKED.
        assertTrue(DisguiseCleansing.TRACKED.containsKey(item));
        GameTestServer.restart();
        // After the restart the map no longer holds this entity.
        assertFalse(DisguiseCleansing.TRACKED.containsKey(item));
    }
}
