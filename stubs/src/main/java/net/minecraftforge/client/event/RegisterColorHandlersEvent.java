// Stand-in for Forge's RegisterColorHandlersEvent: Item registers the tint of items into the client's item colours.
package net.minecraftforge.client.event;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors colors;

        public Item(ItemColors colors) {
            this.colors = colors;
        }

        public void register(ItemColor color, ItemLike... items) {
            colors.m_92689_(color, items);
        }
    }
}
