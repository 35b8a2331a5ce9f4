// Stand-in for the host mod's AspectNbt: aspect amounts kept in a tag as an "Aspects" list of {key, amount}.
package tc4revival.aspect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class AspectNbt {
    public record Read(AspectAmounts amounts) {
    }

    public static void write(CompoundTag tag, AspectAmounts amounts) {
        ListTag list = new ListTag();
        for (Aspect aspect : amounts.aspects()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("key", aspect.tag());
            entry.m_128405_("amount", amounts.amount(aspect));
            list.add(entry);
        }
        tag.m_128365_("Aspects", list);
    }

    /** Entries whose aspect the catalog does not know are left out. */
    public static Read read(CompoundTag tag, AspectCatalog catalog) {
        AspectAmounts amounts = new AspectAmounts();
        for (Tag entry : tag.m_128437_("Aspects", Tag.TAG_COMPOUND)) {
            CompoundTag read = (CompoundTag) entry;
            catalog.find(read.m_128461_("key")).ifPresent(aspect -> amounts.add(aspect, read.m_128451_("amount")));
        }
        return new Read(amounts);
    }
}
