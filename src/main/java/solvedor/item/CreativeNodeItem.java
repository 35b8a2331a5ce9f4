/*
 * A creative-only item that places an aura node in the empty block next to the clicked face, with
 * the node type taken from the stack's NodeType tag. variants builds one stack per AuraNodeType
 * for listing, and type reads the tag back. Placement first generates a random node on the server,
 * then overrides it: NORMAL gets 500 of every primal aspect and the BRIGHT modifier, while other
 * types keep their generated aspects and modifier and only take the stack's type. Rendering uses
 * the shared CreativeNodeRenderer instance.
 */
package solvedor.item;

import solvedor.client.CreativeNodeRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeGeneration;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CreativeAuraNodeItem;
import tc4revival.content.TCItems;

public class CreativeNodeItem extends Item {
    public CreativeNodeItem() {
        super(new Properties());
    }

    /**
     * Both an untagged stack and a tagged stack without the key resolve id 0, because the int
     * getter returns 0 for an absent key.
     */
    public static AuraNodeType type(ItemStack stack) {
        return AuraNodeType.fromId(stack.m_41782_() ? stack.m_41783_().m_128451_("NodeType") : 0);
    }

    /**
     * Writes each type's ordinal as the NodeType id that type() later reads.
     */
    public static List<ItemStack> variants(Item item) {
        ArrayList<ItemStack> stacks = new ArrayList<>();
        for (AuraNodeType node : AuraNodeType.values()) {
            ItemStack stack = new ItemStack(item);
            stack.m_41784_().m_128405_("NodeType", node.ordinal());
            stacks.add(stack);
        }
        return stacks;
    }

    @Override
    public String m_5524_() {
        // Reuses the name key of the base aura node item.
        return ((CreativeAuraNodeItem) TCItems.AURA_NODE.get()).m_5524_();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // The target is the neighbour on the clicked face; for example, clicking the top of a
        // block at y 64 targets y 65.
        BlockPos position = context.m_8083_().m_121945_(context.m_43719_());
        // An occupied target passes, so nothing is placed.
        if (!level.m_46859_(position)) {
            return InteractionResult.PASS;
        } else if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        } else if (!AuraNodeGeneration.createRandom((ServerLevel) level, position, level.f_46441_,
                false, false, false)) {
            return InteractionResult.PASS;
        }
        // createRandom returned true, so the block entity at the target is read as the newly
        // generated node.
        AuraNodeBlockEntity node = (AuraNodeBlockEntity) level.m_7702_(position);
        AuraNodeType type = type(context.m_43722_());
        // A NORMAL node gets a fresh set of 500 for each primal and keeps its generated node id.
        if (type == AuraNodeType.NORMAL) {
            AspectAmounts amounts = new AspectAmounts();
            for (Aspect aspect : TCAspects.catalog().primals()) {
                amounts.add(aspect, 500);
            }
            node.configure(amounts, type, AuraNodeModifier.BRIGHT, node.nodeId(), false);
        } else {
            // Keeps the generated permanent base and modifier and replaces only the type.
            node.editPermanent(node.permanentBase(), type, node.permanentModifier());
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        AuraNodeType type = type(stack);
        // Literal English text, not translated; the type name is lowercased with Locale.ROOT so
        // the user's locale cannot change the letters.
        tooltip.add(Component.m_237113_(type == AuraNodeType.NORMAL
                ? "Place a huge and bright aura node"
                : "Place a node of type " + type.name().toLowerCase(Locale.ROOT)
        ).m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237113_("Creative Mode Only").m_130940_(ChatFormatting.ITALIC));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return CreativeNodeRenderer.instance();
            }
        });
    }
}
