// Stand-in for the host mod's essentia jar block entity: one aspect up to its capacity, an optional label
// (filter) on one face, suction and transport through its top, kept under the host's save keys and sent to clients;
// an essentia source; as an item its contents are an "Aspects" list and its label "AspectFilter".
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class EssentiaJarBlockEntity extends SyncedBlockEntity implements EssentiaTransport, EssentiaSource, RevealedAspectContainer {
    private Aspect aspect;
    private int amount;
    private Aspect filter;
    private Direction facing = Direction.NORTH;

    public EssentiaJarBlockEntity(BlockPos pos, BlockState state) {
        this(TCArcane.ESSENTIA_JAR_BE.get(), pos, state);
    }

    public EssentiaJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int capacity() { return 64; }
    /** A void jar destroys what does not fit. */
    public boolean voidJar() { return m_58900_().m_60713_(TCArcane.VOID_JAR.get()); }
    public Aspect aspect() { return aspect; }
    public int amount() { return amount; }
    public Aspect filter() { return filter; }
    /** The side the label faces. */
    public Direction facing() { return facing; }

    public boolean accepts(Aspect aspect) {
        return filter() == null || filter().equals(aspect);
    }

    /** Labels the jar for the aspect, the label on the given side. */
    public void label(Aspect selected, Direction side) {
        filter = selected;
        facing = side;
        changed();
    }

    /** Turns the label to the given side. */
    public void face(Direction side) {
        facing = side;
        changed();
    }

    /** Adds what fits and returns the leftover; a void jar destroys the overflow. */
    public int addToContainer(Aspect added, int count) {
        if (count <= 0 || !accepts(added) || (amount > 0 && !added.equals(aspect))) return count;
        int taken = Math.min(count, capacity() - amount);
        aspect = added;
        amount += taken;
        changed();
        return voidJar() ? 0 : count - taken;
    }

    /** Takes exactly count of the aspect, or nothing. */
    @Override
    public boolean takeFromContainer(Aspect taken, int count) {
        if (amount < count || !taken.equals(aspect)) return false;
        amount -= count;
        if (amount == 0) aspect = null;
        changed();
        return true;
    }

    @Override
    public int availableAmount(Aspect asked) {
        return asked.equals(aspect()) ? amount() : 0;
    }

    @Override
    public AspectAmounts revealedAspects() {
        return aspect() == null ? new AspectAmounts() : new AspectAmounts().add(aspect(), amount());
    }

    /** Pours the contents away; the label stays. */
    public void empty() {
        aspect = null;
        amount = 0;
        changed();
    }

    /** Marks the jar changed and sends its contents to the clients watching it. */
    public void changed() {
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    /** Only the top connects. */
    @Override
    public boolean connectable(Direction side) { return side == Direction.UP; }

    public boolean canInput(Direction side) { return connectable(side); }

    @Override
    public boolean canOutput(Direction side) { return connectable(side); }

    /** A labelled jar draws harder than a plain one; a full jar draws nothing. */
    @Override
    public int suction(Direction side) {
        return amount() >= capacity() ? 0 : filter() != null ? 64 : 32;
    }

    /** A labelled jar only gives to neighbours drawing as hard as a labelled jar does. */
    @Override
    public int minimumSuction() {
        return filter() != null ? 64 : 32;
    }

    @Override
    public int essentiaAmount(Direction side) {
        return amount();
    }

    @Override
    public Aspect essentiaType(Direction side) {
        return aspect();
    }

    @Override
    public int takeEssentia(Aspect taken, int count, Direction side) {
        return canOutput(side) && takeFromContainer(taken, count) ? count : 0;
    }

    /** The jar as an item: an empty one, or a filled one keeping its contents; the label kept either way. */
    public ItemStack asItem() {
        ItemStack stack = new ItemStack((amount() > 0 ? voidJar() ? TCItems.FILLED_VOID_JAR : TCItems.FILLED_JAR
            : voidJar() ? TCItems.VOID_JAR : TCItems.ESSENTIA_JAR).get());
        if (amount() > 0) AspectNbt.write(stack.m_41784_(), new AspectAmounts().add(aspect(), amount()));
        if (filter() != null) stack.m_41784_().m_128359_("AspectFilter", filter().tag());
        return stack;
    }

    /** Takes the contents and label of a jar item; an item without a tag leaves the jar as it is. */
    public void readItem(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        AspectAmounts contents = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        aspect = contents.isEmpty() ? null : contents.aspects().get(0);
        amount = aspect == null ? 0 : contents.amount(aspect);
        filter = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null);
        changed();
    }

    private void write(CompoundTag tag) {
        if (aspect() != null) tag.m_128359_("Aspect", aspect().tag());
        tag.m_128376_("Amount", (short) amount());
        if (filter() != null) tag.m_128359_("AspectFilter", filter().tag());
        tag.m_128344_("facing", (byte) facing().m_122411_());
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        write(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        aspect = TCAspects.catalog().find(tag.m_128461_("Aspect")).orElse(null);
        amount = aspect == null ? 0 : tag.m_128448_("Amount");
        filter = TCAspects.catalog().find(tag.m_128461_("AspectFilter")).orElse(null);
        facing = Direction.m_122376_(tag.m_128445_("facing"));
    }
}
