// Stand-in for Minecraft's Mob: goals, target, navigation, look control and sensing, run in the server's AI step.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private boolean noAi;
    private float restrictRadius = -1;
    private final float[] dropChances = { 0.085f, 0.085f, 0.085f, 0.085f, 0.085f, 0.085f };

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** The slot an item is worn in: its own for equipable items, else the main hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        return stack.m_41720_() instanceof Equipable equipable ? equipable.m_40402_() : EquipmentSlot.MAINHAND;
    }

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public Sensing m_21574_() { return sensing; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void m_21557_(boolean value) { noAi = value; }
    public int m_8132_() { return 40; }
    /** The chance the item in the slot drops when the mob dies. */
    public void m_21409_(EquipmentSlot slot, float chance) {
        // The chance is only stored here, since nothing in this stub drops equipment on death.
        dropChances[slot.ordinal()] = chance;
    }

    /** Whether the mob may spawn here by its own rules; the stand-in's mobs have none. */
    public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
        return true;
    }

    /** The stand-in has no leads. */
    public boolean m_21523_() { return false; }

    public boolean m_6549_(EntityType<?> type) {
        // This always gives true in this stub, while Minecraft's refuses the ghast type.
        return true;
    }

    public void m_21446_(BlockPos center, int radius) {
        // This stub keeps only the radius and ignores the center, which Minecraft keeps as the
        // restriction's middle.
        restrictRadius = radius;
    }

    public boolean m_21536_() { return restrictRadius != -1; }
    public void m_147271_() { restrictRadius = -1; }

    /** Spawn particles are client-side: nothing to show here. */
    public void m_21373_() {
    }

    /** A plain hit for the attack damage, 2. */
    public boolean m_7327_(Entity target) {
        // The damage is a fixed 2 whatever the attack-damage attribute holds, with no knockback,
        // unlike Minecraft's.
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), 2);
        if (hurt) m_21335_(target);
        return hurt;
    }

    @Override
    protected void m_6140_() {
        if (noAi) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        navigation.m_7638_();
        lookControl.m_8128_();
        m_8024_();
    }

    /** The mob's own part of the server's AI step, after its goals. */
    protected void m_8024_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
    }
}
