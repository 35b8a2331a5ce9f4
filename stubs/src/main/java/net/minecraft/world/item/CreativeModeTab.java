// Stand-in for Minecraft's CreativeModeTab: built as the mod builds it; building its contents (as the creative screen
// does) keeps what its display generator gives, in order, refusing a stack given twice.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(DisplayItemsGenerator generator) {
        this.generator = generator;
    }

    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        generator.m_257865_(parameters, stack -> {
            // Minecraft also throws when a stack's count is not exactly one; this stub does not
            // check the count.
            if (items.stream().anyMatch(kept -> ItemStack.m_150942_(kept, stack)))
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab");
            items.add(stack);
        });
        displayItems = List.copyOf(items);
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public static Builder m_257815_() {
        return new Builder();
    }

    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) {
            m_246342_(new ItemStack(item));
        }
    }

    public record ItemDisplayParameters() {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        /**
         * The title is dropped in this stub; Minecraft's tab keeps it as its display name.
         */
        public Builder m_257941_(Component title) {
            return this;
        }

        /**
         * The icon is dropped in this stub; Minecraft's tab shows it on its button.
         */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(generator);
        }
    }
}
