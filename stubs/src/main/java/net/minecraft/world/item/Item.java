// Stand-in for Minecraft's Item (with Forge's client extension and use-first hooks) and its Properties.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    private final int maxStackSize, maxDamage;
    private IClientItemExtensions clientExtensions;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public int m_41462_() {
        return maxDamage;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public String m_5524_() {
        return "item." + String.valueOf(ForgeRegistries.ITEMS.getKey(this)).replace(':', '.');
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Ticks while the stack is in an entity's inventory. */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    /** Forge: whether a plain item entity of the stack is replaced by createEntity's as it joins a level. */
    public boolean hasCustomEntity(ItemStack stack) {
        return false;
    }

    /** Forge: the entity a dropped stack becomes instead of a plain item entity; none by default. */
    public Entity createEntity(Level level, Entity location, ItemStack stack) {
        return null;
    }

    /** Used in the air: passes by default. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }

    /** Forge: runs before the block is used; anything but PASS ends the use. */
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Forge: whether a sneaking player's use of this item still uses the block first; not by default. */
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        return false;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        return 1;
    }

    public boolean m_8096_(BlockState state) {
        return false;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return false;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** Forge: the level of the enchantment on the stack, as its tag holds it. */
    public int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        return stack.tagEnchantmentLevel(enchantment);
    }

    /** Forge: the client extensions the item gave in initializeClient, asked for on first use. */
    public IClientItemExtensions getRenderPropertiesInternal() {
        // The client extensions are set up on the first call here; Forge runs initializeClient
        // once, from the Item constructor, on the client.
        if (clientExtensions == null) {
            clientExtensions = IClientItemExtensions.DEFAULT;
            initializeClient(extensions -> clientExtensions = extensions);
        }
        return clientExtensions;
    }

    @Override
    public String toString() {
        // This stub gives the full id with namespace; Minecraft's Item.toString gives only the
        // path, as "stick".
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage;

        public Properties m_41487_(int size) {
            // Minecraft throws here when a durability is already set; this stub just sets the
            // size.
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int durability) {
            maxDamage = durability;
            maxStackSize = 1;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            // The rarity is dropped in this stub; Minecraft's Properties keeps it as the item's
            // rarity.
            return this;
        }
    }
}
