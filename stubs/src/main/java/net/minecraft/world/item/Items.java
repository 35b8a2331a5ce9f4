// Stand-in for Minecraft's Items: the vanilla items the mod and its tests name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    /**
     * Glass, piston, bookshelf and jack o'lantern are block items in Minecraft; here they are
     * plain items that place nothing.
     */
    public static final Item f_41904_ = register("glass", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item PISTON = register("piston", new Item(new Item.Properties()));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item BOOKSHELF = register("bookshelf", new Item(new Item.Properties()));
    public static final Item f_41905_ = register("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
    public static final Item f_42594_ = register("cobblestone", new BlockItem(Blocks.f_50652_, new Item.Properties()));
    public static final Item f_42407_ = register("leather_helmet", new DyeableArmorItem(EquipmentSlot.HEAD, new Item.Properties()));
    public static final Item f_42408_ = register("leather_chestplate", new DyeableArmorItem(EquipmentSlot.CHEST, new Item.Properties()));
    public static final Item f_42463_ = register("leather_boots", new DyeableArmorItem(EquipmentSlot.FEET, new Item.Properties()));
    public static final Item f_42468_ = register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties()));
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties()));
    public static final Item f_42472_ = register("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties()));
    public static final Item f_42473_ = register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties()));
    public static final Item f_42475_ = register("diamond_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties()));
    public static final Item f_42477_ = register("golden_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties()));
    public static final Item f_42480_ = register("netherite_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties()));
    /**
     * Minecraft's skeleton skull and carved pumpkin are block items that place their block; here
     * they place nothing and are only worn on the head.
     */
    public static final Item f_42678_ = register("skeleton_skull", new Skull(new Item.Properties()));
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties()));
    public static final Item f_42736_ = register("splash_potion", new PotionItem(new Item.Properties()));
    public static final Item f_42385_ = register("iron_pickaxe", new DiggerItem(6, BlockTags.f_144282_, new Item.Properties().m_41503_(250)));

    /** The diamond block's item: no file names it, so it has no field of its own here. */
    private static final Item DIAMOND_BLOCK = register("diamond_block", new BlockItem(Blocks.f_50090_, new Item.Properties()));
    public static final Item f_42390_ = register("diamond_pickaxe", new DiggerItem(8, BlockTags.f_144282_, new Item.Properties().m_41503_(1561)));
    /**
     * Minecraft's bow is a BowItem with a durability of 384; here it is a plain item that only
     * stacks to one.
     */
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42420_ = register("wooden_sword", new SwordItem(new Item.Properties()));
    public static final Item f_42425_ = register("stone_sword", new SwordItem(new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(new Item.Properties()));
    /**
     * Minecraft's stone and iron axes are digging tools with their tier's durability and speed;
     * here they are plain items stacking to one, with no durability.
     */
    public static final Item f_42428_ = register("stone_axe", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42386_ = register("iron_axe", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42462_ = register("leather_leggings", new DyeableArmorItem(EquipmentSlot.LEGS, new Item.Properties()));
    public static final Item f_42465_ = register("chainmail_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties()));
    public static final Item f_42466_ = register("chainmail_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties()));
    public static final Item f_42467_ = register("chainmail_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties()));
    public static final Item f_42470_ = register("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties()));
    public static final Item f_42471_ = register("iron_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties()));
    public static final Item f_42047_ = register("carved_pumpkin", new Skull(new Item.Properties()));
    public static final Item f_42055_ = register("jack_o_lantern", new Item(new Item.Properties()));

    /** A mob head: worn on the head. */
    private static class Skull extends Item implements Equipable {
        Skull(Properties properties) {
            super(properties);
        }

        @Override
        public EquipmentSlot m_40402_() {
            return EquipmentSlot.HEAD;
        }
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
