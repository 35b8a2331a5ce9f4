/*
 * An unstackable rare item tied to one aspect name: its name is a fixed translation key shown in
 * gold, its tooltip names the aspect in gray, and color maps the aspect to an RGB tint.
 */
package solvedor.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import tc4revival.aspect.TCAspects;

import thaumcraft.api.aspects.AspectViews;

public class AuraCoreItem extends Item {
    /**
     * Aspect name; "blank" gets its own translated text instead of a catalog lookup.
     */
    public final String aspect;

    public AuraCoreItem(String aspect) {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
        this.aspect = aspect;
    }

    @Override
    public String m_5524_() {
        return "item.ItemAuraCore.name";
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_()).m_130940_(ChatFormatting.GOLD);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        MutableComponent text = aspect.equals("blank")
                ? Component.m_237115_("gadomancy.auracore.blank")
                : Component.m_237113_(AspectViews.display(TCAspects.catalog().require(aspect)).displayName());
        // The terra and perditio cores get an extra translated "unused" note after the aspect
        // name.
        if (aspect.equals("terra") || aspect.equals("perditio")) {
            text.m_130946_(" ").m_7220_(Component.m_237115_("gadomancy.auracore.unused"));
        }
        lines.add(text.m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Only six aspect names have their own tint; "blank" and any other name fall back to white,
     * 0xFFFFFF.
     */
    public int color() {
        return switch (aspect) {
            case "ignis" -> 0xFF3C01;
            case "aqua" -> 0x90FF;
            case "terra" -> 0xA000;
            case "aer" -> 0xFFFF7E;
            case "perditio" -> 0x555577;
            case "ordo" -> 0xEECCFF;
            default -> 0xFFFFFF;
        };
    }
}
