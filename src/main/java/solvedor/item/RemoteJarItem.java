/*
 * Lets a remote jar stack join placed remote jars to one network id that is stored on both. Using
 * it on a jar settles the id on the server. Sneak-using it at nothing clears the id from the
 * stack, and its tooltip shows the bound network's name.
 */
package solvedor.item;

import solvedor.Gadomancy;
import solvedor.automation.RemoteJarEntity;
import solvedor.client.JarNetworkNames;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Item form of the remote jar. Placing it gives a jar that reads the stack (contents, label, sticky flag, network);
 * used on a placed remote jar it binds itself and that jar to one network, kept on the stack as "networkId".
 */
public class RemoteJarItem extends BlockItem {
    /**
     * The block's get() runs while this item is built, which works because blocks are registered
     * before items.
     */
    public RemoteJarItem() {
        super(Gadomancy.REMOTE_JAR.get(), new Item.Properties());
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Any other target returns PASS, so normal placement and use still run.
        if (!(context.m_43725_().m_7702_(context.m_8083_()) instanceof RemoteJarEntity jar)) return InteractionResult.PASS;
        // Only the server changes the jar and the stack; the client returns success without
        // touching either.
        if (!context.m_43725_().f_46443_) {
            // The jar's network wins, then the one the stack carries; with neither a new one is made.
            CompoundTag tag = stack.m_41783_();
            UUID network = jar.network() != null ? jar.network()
                    : tag != null && tag.m_128403_("networkId") ? tag.m_128342_("networkId") : UUID.randomUUID();
            // The jar is written only when its id changes, so a jar already on this network is
            // left as it is.
            if (!network.equals(jar.network())) jar.network(network);
            // Creates the stack's tag if missing, so a fresh stack ends up carrying the network it
            // just joined.
            stack.m_41784_().m_128362_("networkId", network);
        }
        // Success on the client, consume on the server.
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Without sneaking, or on a stack with no network, the ordinary item use runs instead.
        if (!player.m_6144_() || !stack.m_41782_() || !stack.m_41783_().m_128403_("networkId")) return super.m_7203_(level, player, hand);
        // Sneaking at nothing unbinds the stack only; a tag left empty goes with it.
        stack.m_41783_().m_128473_("networkId");
        if (stack.m_41783_().m_128456_()) stack.m_41751_(null);
        // As above: success on the client, consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // An unbound stack shows no network line; a bound one shows its network's name from
        // JarNetworkNames in gray.
        if (stack.m_41782_() && stack.m_41783_().m_128403_("networkId"))
            tooltip.add(Component.m_237113_(JarNetworkNames.name(stack.m_41783_().m_128342_("networkId"))).m_130940_(ChatFormatting.GRAY));
    }
}
