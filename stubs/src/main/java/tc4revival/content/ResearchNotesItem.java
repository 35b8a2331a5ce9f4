// Stand-in for the host mod's research notes item: a stack carrying a research note in its tag.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.research.ResearchNote;
import tc4revival.research.ResearchNoteNbt;

public class ResearchNotesItem extends Item {
    public ResearchNotesItem() {
        super(new Item.Properties());
    }

    /** Research notes while unfinished; a complete note is a discovery. */
    public static ItemStack create(ResearchNote note) {
        ItemStack stack = new ItemStack((note.complete() ? TCItems.DISCOVERY : TCItems.RESEARCH_NOTES).get());
        ResearchNoteNbt.write(stack.m_41784_(), note);
        return stack;
    }
}
