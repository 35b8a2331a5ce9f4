/*
 * Item form of the extended jar block, presented like the node jar: it borrows that item's string
 * and tooltip lines, and it draws through the shared node jar item renderer. Placement goes
 * through the normal block item path, with one extra decrement for players who have the
 * instant-build ability flag.
 */
package solvedor.item;

import solvedor.Gadomancy;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.client.NodeJarRenderer;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCItems;

public class ExtendedNodeJarItem extends BlockItem implements StoredAspectItem {
    public ExtendedNodeJarItem() {
        super(Gadomancy.EXTENDED_JAR.get(), new Item.Properties().m_41487_(1));
    }

    /**
     * Returns exactly what the node jar item returns for the same method, so both items share that
     * string.
     */
    @Override
    public String m_5524_() {
        return TCItems.NODE_JAR.get().m_5524_();
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return NodeJarRenderer.itemRenderer();
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> components, TooltipFlag flagIn) {
        TCItems.NODE_JAR.get().m_7373_(stack, level, components, flagIn);
        // The tag lookups only run once the stack is known to carry a tag. The extra blue line
        // appears only when the nested Gadomancy compound's Type string is exactly
        // gadomancy:growing, and it comes after all of the node jar's lines.
        if (stack.m_41782_() && stack.m_41783_().m_128469_("Gadomancy").m_128461_("Type").equals("gadomancy:growing")) {
            components.add(Component.m_237115_("gadomancy.nodes.GROWING").m_130940_(ChatFormatting.BLUE));
        }
    }

    @Override
    public InteractionResult m_40576_(BlockPlaceContext context) {
        // The decrement below needs three things: super's result must pass its action check, a
        // player must be present, and that player must have the ability flag. Failed placements
        // and players without the flag are left to super's own handling.
        InteractionResult result = super.m_40576_(context);
        //Consume the jar even for creative players
        if (result.m_19077_() && context.m_43723_() != null && context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return result;
    }
}
