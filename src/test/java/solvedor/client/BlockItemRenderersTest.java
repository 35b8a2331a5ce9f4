/*
 * Holds each of six block items in the main hand in turn, runs one frame, and compares the
 * textures drawn under that item's label, in order, with its expected list. Map.of has no fixed
 * order, so each entry stands alone: hold() replaces the held stack before every frame.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.client.Minecraft;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

class BlockItemRenderersTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void eachBlockItemInHandIsDrawnByItsOwnRendererWithItsTextures() {
        Map<Item, List<String>> expected = Map.of(
            Gadomancy.DROPPER_ITEM.get(), List.of("gadomancy:textures/models/arcane_dropper.png", "thaumcraft:textures/models/bellows.png"),
            Gadomancy.PROTECTOR_ITEM.get(), List.of("thaumcraft:textures/block/essentia_jar.png", "gadomancy:textures/models/block_protector_off.png"),
            Gadomancy.PACKAGER_ITEM.get(), List.of("gadomancy:textures/models/packager_piston.png", "gadomancy:textures/models/arcane_packager.png"),
            Gadomancy.KNOWLEDGE_BOOK_ITEM.get(), List.of("minecraft:textures/entity/enchanting_table_book.png"),
            Gadomancy.COMPRESSOR_ITEM.get(), List.of("gadomancy:textures/blocks/block_packed_compressor.png"),
            Gadomancy.CLAW_ITEM.get(), List.of("gadomancy:textures/models/infusion_claw.png"));
        expected.forEach((item, textures) -> {
            StandInClient.hold(new ItemStack(item));
            // The lists are compared in order, so each renderer's draw order matters; the item's
            // name is the failure message, so a mismatch shows which item failed.
            assertEquals(textures, StandInClient.textures(StandInClient.run(1), "item " + item + " in MAIN_HAND"), item.toString());
        });
    }
}
