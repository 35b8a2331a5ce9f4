/*
 * An unstackable epic item that, while in an inventory on the server, applies
 * DarknessElementEntity.affect at its holder's position every 16 game ticks, and that becomes a
 * DarknessElementEntity when dropped.
 */
package solvedor.item;

import solvedor.Gadomancy;
import solvedor.compressor.DarknessElementEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class DarknessElementItem extends Item {
    public DarknessElementItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The mask keeps game times that are multiples of 16; for example 32 and 48 fire, but 33
        // does not.
        if (!level.f_46443_ && (level.m_46467_() & 15) == 0) {
            DarknessElementEntity.affect(level, entity.m_20182_());
        }
    }

    public boolean hasCustomEntity(ItemStack stack) {
        return true;
    }

    @Override
    public Entity createEntity(Level level, Entity entity, ItemStack stack) {
        DarknessElementEntity item = new DarknessElementEntity(Gadomancy.DARKNESS_ENTITY.get(), level);
        // The dropped entity holds a copy of the stack and starts at the old entity's position and
        // velocity.
        item.m_32045_(stack.m_41777_());
        item.m_146884_(entity.m_20182_());
        item.m_20256_(entity.m_20184_());
        item.m_32060_();
        return item;
    }
}
