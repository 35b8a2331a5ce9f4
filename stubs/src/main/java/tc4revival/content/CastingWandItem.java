// Stand-in for the host mod's casting wand: rod, cap, sceptre flag and focus in the stack's tag, vis per primal kept
// in hundredths up to the rod's capacity, paying vis, the wand used on a bookshelf making the research book, and its
// first use handing on to node jars, node frames and cauldrons.
package tc4revival.content;

import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class CastingWandItem extends Item {
    public CastingWandItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /** A new wand; a charged one holds its capacity of every primal. */
    public ItemStack create(WandParts.Rod rod, WandParts.Cap cap, boolean sceptre, boolean charged) {
        ItemStack stack = new ItemStack(this);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("rod", rod.name());
        tag.m_128359_("cap", cap.name());
        tag.m_128379_("sceptre", sceptre);
        for (Aspect primal : TCAspects.catalog().primals()) tag.m_128405_(primal.tag(), charged ? capacity(stack) : 0);
        return stack;
    }

    public WandParts.Rod rod(ItemStack stack) {
        return WandParts.Rod.valueOf(stack.m_41784_().m_128461_("rod"));
    }

    public WandParts.Cap cap(ItemStack stack) {
        return WandParts.Cap.valueOf(stack.m_41784_().m_128461_("cap"));
    }

    public boolean isSceptre(ItemStack stack) {
        return stack.m_41784_().m_128471_("sceptre");
    }

    public boolean isStaff(ItemStack stack) {
        return rod(stack).staff;
    }

    /** Hundredths of vis of each primal the wand holds; a sceptre holds half as much again. */
    public int capacity(ItemStack stack) {
        return rod(stack).capacity * (isSceptre(stack) ? 150 : 100);
    }

    public int vis(ItemStack stack, Aspect aspect) {
        return stack.m_41784_().m_128451_(aspect.tag());
    }

    /**
     * Pays the costs, each times its cost through the cap, in whole vis or in hundredths; true when the wand holds
     * all of it. Only with commit is the vis taken.
     */
    public boolean consume(ItemStack stack, Map<Aspect, Integer> costs, ToDoubleFunction<Aspect> cost, boolean whole, boolean commit, Level level) {
        for (Map.Entry<Aspect, Integer> entry : costs.entrySet()) {
            if (vis(stack, entry.getKey()) < price(entry.getKey(), entry.getValue(), cost, whole)) return false;
        }
        if (commit) {
            costs.forEach((aspect, amount) -> stack.m_41784_().m_128405_(aspect.tag(), vis(stack, aspect) - price(aspect, amount, cost, whole)));
        }
        return true;
    }

    private static int price(Aspect aspect, int amount, ToDoubleFunction<Aspect> cost, boolean whole) {
        return (int) Math.round(amount * (whole ? 100 : 1) * cost.applyAsDouble(aspect));
    }

    /**
     * Pays the costs through the wand's cap for the player, times the player's vis cost. A crafting cost (forming a
     * structure) and a focus's cost differ only by discounts the stand-in does not keep.
     */
    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean whole, boolean crafting, boolean commit) {
        double visCost = player.m_21133_(TCAttributes.VIS_COST.get());
        return consume(stack, costs, aspect -> cap(stack).cost(aspect.tag()) * visCost, whole, commit, player.m_9236_());
    }

    /** Adds vis of the primal (in whole vis or in hundredths) up to the capacity; returns the hundredths taken in. */
    public int receiveVis(ItemStack stack, Aspect aspect, int amount, boolean whole) {
        int taken = Math.min(amount * (whole ? 100 : 1), capacity(stack) - vis(stack, aspect));
        if (taken > 0) stack.m_41784_().m_128405_(aspect.tag(), vis(stack, aspect) + taken);
        return Math.max(0, taken);
    }

    /**
     * Forge's first use, where the wand hands on: a node jar's own onWandUseFirst, a node's frame jarred
     * (NodeJarCapture.form), and a cauldron turned into the crucible.
     */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (level.m_7702_(pos) instanceof NodeJarBlockEntity jar) return jar.onWandUseFirst(stack, context);
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50256_)) return NodeJarCapture.form(stack, context);
        if (!level.f_46443_) level.m_46597_(pos, TCArcane.CRUCIBLE.get().m_49966_());
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** The wand used on a bookshelf turns it into the research book, which hovers where the shelf stood. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (level.m_7702_(pos) instanceof InfusionMatrixBlockEntity matrix) return matrix.use(context.m_43723_());
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50078_)) return InteractionResult.PASS;
        if (!level.f_46443_) {
            level.m_7471_(pos, false);
            SpecialItemEntity book = new SpecialItemEntity(TCEntities.SPECIAL_ITEM.get(), level);
            book.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
            book.m_32045_(new ItemStack(TCItems.THAUMONOMICON.get()));
            level.m_7967_(book);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
