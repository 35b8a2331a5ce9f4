/*
 * Sets up a researching knowledge book on the server and counts, on the client, the new particles
 * near it and the book sounds played. A knowledge book, an arcane pedestal, an essentia jar
 * holding 4 cognitio and a dropped research note are placed next to each other. The loop then runs
 * one frame at a time until it sees at least 20 new particles in a single frame and a page or
 * write sound, or until 200 ticks have passed. The finally block removes all three blocks whatever
 * the outcome.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import solvedor.Gadomancy;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCSounds;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchHex;
import tc4revival.research.ResearchNote;

/** A researching knowledge book's runes and sounds, through the hook GadomancyClient sets. */
class KnowledgeBookEffectsTest {
    private final Minecraft client = StandInClient.start();

    @Test
    void aResearchingBookSendsUpRunesAndTurnsAndWritesItsPages() {
        ServerLevel level = StandInClient.level();
        BlockPos pos = StandInClient.place(TCArcane.ARCANE_PEDESTAL.get().m_49966_()).m_7494_();
        level.m_46597_(pos, Gadomancy.KNOWLEDGE_BOOK.get().m_49966_());
        level.m_46597_(pos.m_122025_(2), TCArcane.ESSENTIA_JAR.get().m_49966_());
        ((EssentiaJarBlockEntity) level.m_7702_(pos.m_122025_(2))).addToContainer(TCAspects.catalog().require("cognitio"), 4);
        ResearchNote note = new ResearchNote(ResearchCatalogs.catalog().require("GOGGLES").key(), 0xABCDEF, false, 1, Map.of(new ResearchHex(0, 0), new ResearchNote.Cell(1, "aer")));
        // The note is wrapped in an ItemEntity at the centre of the book's block, 0.7 up, so the
        // book can take it from the world.
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + .5, pos.m_123342_() + .7, pos.m_123343_() + .5, ResearchNotesItem.create(note)));
        AABB near = new AABB(pos).m_82400_(3);
        int runes = 0;
        boolean sound = false;
        try {
            // The book takes the note, then cognitio from the jar within 32 ticks; from then on, while it
            // researches, 20 runes every 16 ticks and, four times in five, a sound every 32.
            for (int tick = 0; tick < 200 && !(runes >= 20 && sound); tick++) {
                int before = client.f_91061_.count(near);
                StandInClient.run(1);
                runes = Math.max(runes, client.f_91061_.count(near) - before);
                // sound is recomputed every frame rather than latched, so it reflects only the
                // frame on which the loop stops.
                sound = client.f_91073_.sounds.stream().anyMatch(one -> one == TCSounds.PAGE.get() || one == TCSounds.WRITE.get());
            }
        } finally {
            // All three placed blocks are replaced with Blocks.f_50016_'s default state and one
            // more frame runs, so later tests find nothing left over.
            for (BlockPos at : new BlockPos[] { pos, pos.m_7495_(), pos.m_122025_(2) }) level.m_46597_(at, Blocks.f_50016_.m_49966_());
            StandInClient.run(1);
        }
        assertTrue(runes >= 20, "runes: " + runes);
        assertTrue(sound);
    }
}
