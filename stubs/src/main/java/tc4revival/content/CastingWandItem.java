// Stand-in for the host mod's casting wand: rod, cap and sceptre flag in the stack's tag, vis per primal kept in
// hundredths up to the rod's capacity, and paying vis.
package tc4revival.content;

import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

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
     * Pays the costs through the wand's cap for the player. A crafting cost (forming a structure) and a focus's cost
     * differ only by discounts the stand-in does not keep.
     */
    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean whole, boolean crafting, boolean commit) {
        return consume(stack, costs, aspect -> cap(stack).cost(aspect.tag()), whole, commit, player.m_9236_());
    }
}
