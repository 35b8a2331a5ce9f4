/*
 * Covers armour changed by ArmorDisguise.apply, which pairs an armour stack with a second item
 * that sets its look. A dropped disguised piece must give off bubbles drawn with the
 * thaumcraft_orb type. A worn piece must be drawn with the appearance's texture while the slot
 * still holds the disguised stack. Each test undoes its change in finally, so the shared client
 * starts the next test clean.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.disguise.ArmorDisguise;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class DisguiseEffectsTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void droppedDisguisedArmourBubblesUntilItsTimeIsUp() {
        BlockPos pos = StandInClient.place(Blocks.f_50016_.m_49966_());
        ItemEntity item = new ItemEntity(StandInClient.level(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
            ArmorDisguise.apply(new ItemStack(Items.f_42469_), new ItemStack(Items.f_42477_)));
        item.m_20242_(true);
        StandInClient.level().m_7967_(item);
        List<Minecraft.Drawn> drawn = new ArrayList<>();
        try {
            // The server sends bubbles every 10 ticks; each frame after, one chance in three for a bubble.
            for (int tick = 0; tick < 40 && DisguiseBubbles.BUBBLES.isEmpty(); tick++) drawn.addAll(StandInClient.run(1));
            assertFalse(DisguiseBubbles.BUBBLES.isEmpty());
            assertTrue(drawn.stream().anyMatch(one -> one.by().equals("RenderLevelStageEvent AFTER_PARTICLES")
                && one.type().name().equals("thaumcraft_orb") && one.vertices() > 0));
        } finally {
            item.m_146870_();
            DisguiseBubbles.EMITTERS.clear();
            DisguiseBubbles.BUBBLES.clear();
        }
    }

    @Test
    void disguisedArmourIsDrawnAsItsAppearanceAndKeptAsItIs() {
        ItemStack helmet = ArmorDisguise.apply(new ItemStack(Items.f_42472_), new ItemStack(Items.f_42468_));
        StandInClient.player().m_8061_(EquipmentSlot.HEAD, helmet);
        try {
            // StandInClient labels the player's draws with its entity id, so the id is read from
            // the client's player.
            String player = "player minecraft:player #" + client.f_91074_.m_19879_();
            // The only texture under the player's label is the appearance's.
            assertEquals(List.of("minecraft:textures/item/iron_helmet.png"), StandInClient.textures(StandInClient.run(1), player));
            // The worn stack still matches the disguised stack as applied, so the disguise changes
            // only how the armour is drawn.
            assertTrue(ItemStack.m_41728_(helmet, client.f_91074_.m_6844_(EquipmentSlot.HEAD)));
        } finally {
            StandInClient.player().m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            StandInClient.run(1);
        }
    }
}
