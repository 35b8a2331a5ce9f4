// Stand-in for the host mod's ResearchNoteNbt: a research note in an item tag, and the problems found reading one.
package tc4revival.research;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

import tc4revival.aspect.AspectCatalog;

public class ResearchNoteNbt {
    public record ReadResult(Optional<ResearchNote> note, List<String> problems) {
    }

    /** No note without a research key; cells naming aspects the catalog does not know are problems. */
    public static ReadResult read(CompoundTag tag, AspectCatalog aspects) {
        List<String> problems = new ArrayList<>();
        if (tag == null || tag.m_128461_("key").isEmpty()) return new ReadResult(Optional.empty(), List.of("no research key"));
        Map<ResearchHex, ResearchNote.Cell> grid = new LinkedHashMap<>();
        ListTag cells = tag.m_128437_("hexgrid", Tag.TAG_COMPOUND);
        for (int i = 0; i < cells.size(); i++) {
            CompoundTag cell = cells.m_128728_(i);
            String aspect = cell.m_128461_("aspect");
            if (aspects.find(aspect).isEmpty()) problems.add("unknown aspect " + aspect);
            grid.put(new ResearchHex(cell.m_128451_("hexq"), cell.m_128451_("hexr")), new ResearchNote.Cell(cell.m_128451_("type"), aspect));
        }
        ResearchNote note = new ResearchNote(tag.m_128461_("key"), tag.m_128451_("color"), tag.m_128471_("complete"),
            tag.m_128451_("copies"), grid);
        return new ReadResult(Optional.of(note), problems);
    }

    /** Writes the note's fields, leaving the tag's other data as it is. */
    public static void write(CompoundTag tag, ResearchNote note) {
        tag.m_128359_("key", note.key());
        tag.m_128405_("color", note.color());
        tag.m_128379_("complete", note.complete());
        tag.m_128405_("copies", note.copies());
        ListTag cells = new ListTag();
        note.grid().forEach((hex, cell) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("hexq", hex.q());
            entry.m_128405_("hexr", hex.r());
            entry.m_128405_("type", cell.type());
            entry.m_128359_("aspect", cell.aspect());
            cells.add(entry);
        });
        tag.m_128365_("hexgrid", cells);
    }
}
