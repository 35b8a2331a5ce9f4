// Stand-in for the host mod's golem item matching: same item; damage must agree unless toggle 6 (ignore damage) is
// on, the rest of the tag unless toggle 7 (ignore NBT) is on.
package tc4revival.content;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class GolemItemMatching {
    public static boolean matches(ItemStack offered, ItemStack filter, GolemEntity.Configuration configuration) {
        if (offered.m_41720_() != filter.m_41720_()) return false;
        if (!configuration.toggle(6) && offered.m_41773_() != filter.m_41773_()) return false;
        return configuration.toggle(7) || Objects.equals(withoutDamage(offered), withoutDamage(filter));
    }

    private static CompoundTag withoutDamage(ItemStack stack) {
        if (!stack.m_41782_()) return null;
        CompoundTag tag = stack.m_41783_().m_6426_();
        tag.m_128473_("Damage");
        return tag.m_128456_() ? null : tag;
    }
}
