/*
 * An item that stores a list of item stacks as an encoded byte array under the "items" tag, and on
 * use consumes one package and drops the decoded stacks at the player. setContents writes through
 * PackageCodec.encode and use reads back through PackageCodec.decode, so the two must agree on the
 * byte format. A disguised instance uses loot bag names and shows no tooltip.
 */
package solvedor.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ArcanePackageItem extends Item {
    /**
     * When true, the description id, display name and tooltip present the package as a loot bag.
     */
    private final boolean disguised;

    public ArcanePackageItem(boolean disguised) {
        super(new Properties());
        this.disguised = disguised;
    }

    @Override
    public String m_5524_() {
        return disguised ? "item.ItemLootbag.0.name" : "item.ItemArcanePackage.name";
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // A disguised stack whose essentia_wrapper flag is true reads as the uncommon bag; an
        // untagged stack or a false flag reads as the common bag.
        return disguised ? Component.m_237115_(
                stack.m_41782_() && stack.m_41783_().m_128471_("essentia_wrapper")
                        ? "item.thaumcraft.uncommon_loot_bag"
                        : "item.thaumcraft.common_loot_bag"
        ) : super.m_7626_(stack);
    }

    public boolean setContents(ItemStack stack, List<ItemStack> contents) {
        Optional<byte[]> encoded = PackageCodec.encode(contents);
        if (encoded.isEmpty()) {
            // Encoding failed, so the stack's tag is left untouched and false reports that nothing
            // was stored.
            return false;
        }
        stack.m_41784_().m_128382_("items", encoded.get());
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // An untagged stack is decoded from an empty array; when decoding yields no list the use
        // fails and nothing is consumed.
        Optional<List<ItemStack>> items = PackageCodec.decode(stack.m_41783_() == null
                ? new byte[0] : stack.m_41783_().m_128463_("items"));
        if (items.isEmpty()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Shrinking, spawning and the coin sound happen only on the server; the client returns the
        // sided success result with the same stack.
        if (!level.f_46443_) {
            stack.m_41774_(1);
            for (ItemStack item : items.get()) {
                level.m_7967_(new ItemEntity(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), item));
            }
            level.m_5594_(null, player.m_20183_(),
                    SoundEvent.m_262824_(new ResourceLocation("thaumcraft", "coins")),
                    SoundSource.PLAYERS, 0.75F, 1.0F);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flags) {
        if (!disguised) {
            tooltip.add(Component.m_237115_("gadomancy.info.ArcanePackage"));
        }
    }
}
