/*
 * A golem core item that carries one task id; every instance shows the same translated name,
 * passes when used on a living entity, and picks one of two tooltip keys by comparing its task
 * with GadGolems.BREAK.
 */
package solvedor.item;

import solvedor.golem.GadGolems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import tc4revival.content.GolemComponentItem;

public class AdditionalGolemCoreItem extends GolemComponentItem {
    /**
     * Task id given at construction and only read by the tooltip here.
     */
    public final ResourceLocation task;

    public AdditionalGolemCoreItem(ResourceLocation task) {
        super(new Properties().m_41497_(Rarity.UNCOMMON), Kind.CORE, 100);
        this.task = task;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_("item.ItemGolemCore.name");
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Any task other than BREAK, including tasks with no text of their own, gets the bodyguard
        // tooltip key.
        tooltip.add(Component.m_237115_(task.equals(GadGolems.BREAK) ? "gadomancy.golem.breakcore" : "gadomancy.golem.bodyguardcore"));
    }
}
