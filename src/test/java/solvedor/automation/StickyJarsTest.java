/*
 * Covers the sticky jar in two ways: essentia reaching a wall-hung, labelled jar only through its
 * lid, and the extra tooltip line an essentia jar item gets when its tag marks it sticky. sticky()
 * places a jar, sets the side it hangs from, and then fills it with ordo, so the support is set
 * before the jar holds anything or ticks.
 */
package solvedor.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.ChatFormatting;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

class StickyJarsTest {
    private final ServerLevel level = GameTestServer.server().m_129783_();
    private final BlockPos pos = GameTestServer.area().m_7918_(8, 4, 8);
    /**
     * Every jar in these tests holds the single aspect ordo.
     */
    private final Aspect ordo = TCAspects.catalog().require("ordo");

    private StickyJarBlockEntity sticky(BlockPos at, Direction support, int ordoAmount) {
        level.m_46597_(at, Gadomancy.STICKY.get().m_49966_());
        StickyJarBlockEntity jar = (StickyJarBlockEntity) level.m_7702_(at);
        jar.support(support);
        jar.addToContainer(ordo, ordoAmount);
        return jar;
    }

    @Test
    void aWallJarTakesEssentiaOnlyThroughItsLidFromTheNeighbourThere() {
        // Hung on its east wall, the labelled jar's lid faces west, where a jar lies with its own lid towards it.
        StickyJarBlockEntity wall = sticky(pos, Direction.EAST, 0);
        // The wall jar starts empty and is labelled for ordo, so it is the jar that should draw
        // essentia in.
        wall.label(ordo, Direction.NORTH);
        StickyJarBlockEntity lidSide = sticky(pos.m_121945_(Direction.WEST), Direction.WEST, 10);
        // A plain jar below opens upwards, into the wall jar's side.
        level.m_46597_(pos.m_7495_(), TCArcane.ESSENTIA_JAR.get().m_49966_());
        EssentiaJarBlockEntity below = (EssentiaJarBlockEntity) level.m_7702_(pos.m_7495_());
        below.addToContainer(ordo, 10);
        for (int tick = 0; tick < 10; tick++) GameTestServer.server().tick();
        // Over ten ticks the wall jar pulls 2 from the jar at its lid (10 down to 8). The plain
        // jar below keeps all 10 because it meets the wall jar's side, not its lid.
        assertEquals(2, wall.amount());
        assertEquals(8, lidSide.amount());
        assertEquals(10, below.amount());
    }

    @Test
    void aStickyJarItemSaysSoRightUnderItsName() {
        ItemStack plain = new ItemStack(TCItems.ESSENTIA_JAR.get());
        ItemStack sticky = plain.m_41777_();
        // The isStickyJar flag in the stack's tag is the only thing that sets the copy apart from
        // the plain jar.
        sticky.m_41784_().m_128379_("isStickyJar", true);
        List<Component> lines = sticky.m_41651_(null, TooltipFlag.f_256752_);
        assertEquals(2, lines.size());
        // The line right under the name is the lore key, coloured green; the plain jar's tooltip
        // holds only its name.
        assertEquals("gadomancy.lore.stickyjar", lines.get(1).getString());
        assertEquals(ChatFormatting.GREEN, ((MutableComponent) lines.get(1)).format());
        assertEquals(1, plain.m_41651_(null, TooltipFlag.f_256752_).size());
    }
}
