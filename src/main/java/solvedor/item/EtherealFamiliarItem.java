/*
 * A curio-slot familiar item whose NBT holds an aspect name and a compound of augment levels;
 * static helpers read and write these tags, and creative builds preset stacks from them. Equipping
 * needs the ethereal familiar research: the server asks the research API, and the client checks
 * its cached knowledge snapshot. While the item is worn, server ticks call FamiliarController.tick
 * if the aspect exists in the catalog, and unequipping calls FamiliarController.remove.
 */
package solvedor.item;

import solvedor.client.FamiliarItemExtension;
import solvedor.familiar.FamiliarAugment;
import solvedor.familiar.FamiliarController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientKnowledge;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.AspectViews;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class EtherealFamiliarItem extends Item implements ICurioItem {
    /**
     * Custom rarity that colours the item name gold, shared by every instance.
     */
    public static final Rarity SACRED = Rarity.create("GADOMANCY_SACRED", ChatFormatting.GOLD);

    public EtherealFamiliarItem() {
        super(new Properties().m_41487_(1).m_41497_(SACRED));
    }

    /**
     * Gives an empty string for an untagged stack or a missing key; no catalog aspect matches it,
     * so a worn stack then does nothing.
     */
    public static String aspect(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128461_("aspect") : "";
    }

    public static void aspect(ItemStack stack, String aspect) {
        stack.m_41784_().m_128359_("aspect", aspect);
    }

    /**
     * Returns only ids in FamiliarAugment.REGISTRY whose level is above zero, in the registry's
     * key order; other ids and levels of zero or less are left out.
     */
    public static Map<String, Integer> augments(ItemStack stack) {
        LinkedHashMap<String, Integer> result = new LinkedHashMap<>();
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_().m_128469_("augments");
            for (String id : FamiliarAugment.REGISTRY.keySet()) {
                if (tag.m_128451_(id) > 0) {
                    result.put(id, tag.m_128451_(id));
                }
            }
        }
        return result;
    }

    public static void augment(ItemStack stack, String id, int level) {
        CompoundTag tag = stack.m_41784_();
        CompoundTag augments = tag.m_128469_("augments");
        augments.m_128405_(id, level);
        // Puts the compound back so that a newly created, not yet attached augments compound is
        // actually saved on the stack.
        tag.m_128365_("augments", augments);
    }

    public static List<ItemStack> creative(Item item) {
        ArrayList<ItemStack> result = new ArrayList<>();
        // Each row holds an aspect followed by augment id and level pairs; for example, the ignis
        // row yields fire 3 and damage 3, while praecantatio gets no augments.
        String[][] rows = {
                {"praecantatio"},
                {"ignis", "fire", "3", "damage", "3"},
                {"tempestas", "shock", "3", "speed", "2"},
                {"venenum", "poison", "3", "speed", "2"},
                {"telum", "weakness", "3", "range", "2"}
        };
        for (String[] row : rows) {
            ItemStack stack = new ItemStack(item);
            aspect(stack, row[0]);
            for (int i = 1; i < row.length; i += 2) {
                augment(stack, row[i], Integer.parseInt(row[i + 1]));
            }
            result.add(stack);
        }
        return result;
    }

    @Override
    public boolean canEquip(SlotContext context, ItemStack stack) {
        if (context.entity() instanceof ServerPlayer player) {
            return ThaumcraftApiHelper.isResearchComplete(player, "gadomancy:ethereal_familiar");
        }
        // Off the server, equipping is allowed only on the client and only when a knowledge
        // snapshot exists and lists the marker; a missing snapshot counts as not researched.
        return context.entity().m_9236_().f_46443_
                && ClientKnowledge.snapshot()
                .map(k -> k.researchMarkers().contains("gadomancy:ethereal_familiar"))
                .orElse(false);
    }

    @Override
    public void curioTick(SlotContext context, ItemStack stack) {
        // Only server-side players with a stored aspect that resolves in the catalog drive the
        // familiar.
        if (context.entity() instanceof Player player
                && !player.m_9236_().f_46443_
                && TCAspects.catalog().find(aspect(stack)).isPresent()) {
            FamiliarController.tick(player, stack);
        }
    }

    @Override
    public void onUnequip(SlotContext context, ItemStack replacement, ItemStack stack) {
        if (context.entity() instanceof Player player) {
            FamiliarController.remove(player);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        // Full details appear only while shift is held. Otherwise a hint line is shown if there is
        // anything to reveal.
        if (Screen.m_96638_()) {
            TCAspects.catalog().find(aspect(stack)).ifPresent(a -> lines.add(Component
                    .m_237113_(AspectViews.display(a).displayName())
                    .m_130940_(ChatFormatting.GRAY)));
            // Each augment line is its translated name plus a roman level; for example, level 3
            // appends " III".
            augments(stack).forEach((id, n) -> lines.add(Component
                    .m_237115_("familiar.augment." + id + ".name")
                    .m_130946_(" " + roman(n))
                    .m_130940_(ChatFormatting.GRAY)));
        } else if (!aspect(stack).isEmpty() || !augments(stack).isEmpty()) {
            lines.add(Component.m_237115_("gadomancy.lore.hasAdditionalLore")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }

    /**
     * Greedy conversion that takes the largest value that still fits, appending its numeral, so 14
     * becomes X then IV, giving XIV. Numbers above 3999 come back as plain digits, and zero or
     * negative input yields an empty string.
     */
    public static String roman(int number) {
        if (number > 3999) {
            return Integer.toString(number);
        }
        StringBuilder out = new StringBuilder();
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                out.append(numerals[i]);
                number -= values[i];
            }
        }
        return out.toString();
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new FamiliarItemExtension());
    }
}
