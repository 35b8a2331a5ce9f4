// Stand-in for the host mod's aura node: its permanent aspects (the base its charge refills to), its charge, type,
// modifier and id, saved with the block and sent to clients; it recharges one point every so many ticks, by its modifier.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class AuraNodeBlockEntity extends SyncedBlockEntity {
    private AspectAmounts base = new AspectAmounts(), charge = new AspectAmounts();
    private AuraNodeType type = AuraNodeType.NORMAL;
    private AuraNodeModifier modifier;
    private String id = "";
    private int ticks;

    public AuraNodeBlockEntity(BlockPos pos, BlockState state) {
        this(TCArcane.AURA_NODE_BE.get(), pos, state);
    }

    public AuraNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Sets the node anew; its charge starts full, or empty when drained. */
    public void configure(AspectAmounts base, AuraNodeType type, AuraNodeModifier modifier, String id, boolean drained) {
        this.base = base.copy();
        this.type = type;
        this.modifier = modifier;
        this.id = id;
        charge = drained ? new AspectAmounts() : base.copy();
        sync();
    }

    /** Changes the permanent aspects, type and modifier, leaving the charge. */
    public void editPermanent(AspectAmounts base, AuraNodeType type, AuraNodeModifier modifier) {
        this.base = base.copy();
        this.type = type;
        this.modifier = modifier;
        sync();
    }

    public AspectAmounts permanentBase() { return base.copy(); }
    /** The amounts the charge refills to. */
    public AspectAmounts base() { return base.copy(); }
    /** The charge, as it goes along with the node. */
    public AspectAmounts portableCharge() { return charge.copy(); }
    public AspectAmounts aspects() { return charge.copy(); }
    public AuraNodeType permanentType() { return type; }
    public AuraNodeType nodeType() { return type; }
    public AuraNodeModifier permanentModifier() { return modifier; }
    public AuraNodeModifier nodeModifier() { return modifier; }
    public String nodeId() { return id; }

    public void addCharge(Aspect aspect, int amount) {
        charge.add(aspect, amount);
        sync();
    }

    /** Takes up to amount from the charge; the part taken. */
    public int take(Aspect aspect, int amount) {
        int taken = Math.min(amount, charge.amount(aspect));
        if (taken <= 0) return 0;
        if (taken == charge.amount(aspect)) charge.remove(aspect); else charge.reduce(aspect, taken);
        sync();
        return taken;
    }

    /** Marks the node changed and tells the watching clients. */
    public void sync() {
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    /** Every 600 ticks (400 bright, 900 pale, never fading) one aspect below its base gains a point. */
    public void tick() {
        int every = modifier == AuraNodeModifier.BRIGHT ? 400 : modifier == AuraNodeModifier.PALE ? 900 : 600;
        if (f_58857_ == null || f_58857_.f_46443_ || modifier == AuraNodeModifier.FADING || ++ticks % every != 0) return;
        base.aspects().stream().filter(aspect -> charge.amount(aspect) < base.amount(aspect)).findFirst().ifPresent(aspect -> addCharge(aspect, 1));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        CompoundTag base = new CompoundTag(), charge = new CompoundTag();
        AspectNbt.write(base, this.base);
        AspectNbt.write(charge, this.charge);
        tag.m_128365_("Base", base);
        tag.m_128365_("Charge", charge);
        tag.m_128359_("NodeType", type.name());
        if (modifier != null) tag.m_128359_("NodeMod", modifier.name());
        tag.m_128359_("NodeId", id);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        base = AspectNbt.read(tag.m_128469_("Base"), TCAspects.catalog()).amounts();
        charge = AspectNbt.read(tag.m_128469_("Charge"), TCAspects.catalog()).amounts();
        type = AuraNodeType.valueOf(tag.m_128461_("NodeType"));
        modifier = tag.m_128441_("NodeMod") ? AuraNodeModifier.valueOf(tag.m_128461_("NodeMod")) : null;
        id = tag.m_128461_("NodeId");
    }
}
