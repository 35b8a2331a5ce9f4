// Stand-in for the host mod's infusion matrix block entity: standing two above a centre arcane pedestal, a wand used on
// it starts the infusion whose recipe matches the centre item, the items on the arcane pedestals around and the user's
// research; it crafts one tick per aspect of the craft's plan, then turns the centre item into the plan's output and
// takes one of each component from its pedestal. Whether it is crafting and the instability it gathers are kept.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.ThaumcraftApiHelper;

public class InfusionMatrixBlockEntity extends BlockEntity {
    /** How far around the centre pedestal (across, and one up or down) the component pedestals may stand. */
    private static final int RANGE = 4;
    protected boolean crafting;
    protected int instability;
    private int remaining;
    private InfusionOutput output;
    private final List<BlockPos> components = new ArrayList<>();

    public InfusionMatrixBlockEntity(BlockPos pos, BlockState state) {
        this(TCArcane.INFUSION_MATRIX_BE.get(), pos, state);
    }

    public InfusionMatrixBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean crafting() {
        return crafting;
    }

    public void addInstability(int amount) {
        instability += amount;
        m_6596_();
    }

    /** A wand used on the matrix (CastingWandItem): starts the first infusion recipe that matches; passes when none does. */
    public InteractionResult use(Player player) {
        BlockPos centerPos = f_58858_.m_6625_(2);
        if (f_58857_.f_46443_ || crafting || !(f_58857_.m_7702_(centerPos) instanceof ArcanePedestalBlockEntity center) || center.m_8020_(0).m_41619_()) return InteractionResult.PASS;
        List<BlockPos> pedestals = new ArrayList<>();
        List<ItemStack> items = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(centerPos.m_7918_(-RANGE, -1, -RANGE), centerPos.m_7918_(RANGE, 1, RANGE))) {
            if (!pos.equals(centerPos) && f_58857_.m_7702_(pos) instanceof ArcanePedestalBlockEntity pedestal && !pedestal.m_8020_(0).m_41619_()) {
                pedestals.add(pos);
                items.add(pedestal.m_8020_(0));
            }
        }
        InfusionRecipe.Input input = new InfusionRecipe.Input(center.m_8020_(0), items, key -> ThaumcraftApiHelper.isResearchComplete(player, key));
        for (Recipe<?> recipe : f_58857_.m_7465_().m_44051_()) {
            if (!(recipe instanceof InfusionRecipe infusion) || !infusion.matches(input, f_58857_)) continue;
            InfusionRecipe.Plan plan = infusion.planForCraft(center.m_8020_(0), f_58857_);
            components.clear();
            for (InfusionIngredient component : plan.components()) {
                for (int i = 0; i < items.size(); i++) {
                    if (!components.contains(pedestals.get(i)) && component.matches(items.get(i))) {
                        components.add(pedestals.get(i));
                        break;
                    }
                }
            }
            output = plan.output();
            remaining = (int) Math.max(1, plan.aspects().total());
            crafting = true;
            m_6596_();
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    void tick() {
        if (!crafting || --remaining > 0) return;
        crafting = false;
        if (f_58857_.m_7702_(f_58858_.m_6625_(2)) instanceof ArcanePedestalBlockEntity center) {
            for (BlockPos pos : components) {
                if (f_58857_.m_7702_(pos) instanceof ArcanePedestalBlockEntity pedestal) {
                    pedestal.m_8020_(0).m_41774_(1);
                    pedestal.sync();
                }
            }
            center.m_6836_(0, output.apply(center.m_8020_(0)));
        }
        components.clear();
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("instability", instability);
        if (!crafting) return;
        tag.m_128405_("remaining", remaining);
        tag.m_128365_("output", output.save());
        tag.m_128388_("components", components.stream().mapToLong(BlockPos::m_121878_).toArray());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        instability = tag.m_128451_("instability");
        remaining = tag.m_128451_("remaining");
        crafting = remaining > 0;
        output = crafting ? InfusionOutput.load(tag.m_128469_("output")) : null;
        components.clear();
        for (long pos : tag.m_128467_("components")) components.add(BlockPos.m_122022_(pos));
    }
}
