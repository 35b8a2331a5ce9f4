// Stand-in for the host mod's aspect orb: an amount of one aspect, drifting with its motion.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class AspectOrbEntity extends Entity {
    private Aspect aspect = TCAspects.catalog().primals().get(0);
    private int amount = 1;

    public AspectOrbEntity(EntityType<? extends AspectOrbEntity> type, Level level) {
        super(type, level);
    }

    public AspectOrbEntity(Level level, double x, double y, double z, Aspect aspect, int amount) {
        this(TCEntities.ASPECT_ORB.get(), level);
        m_6034_(x, y, z);
        this.aspect = aspect;
        this.amount = amount;
    }

    public Aspect aspect() { return aspect; }
    public int amount() { return amount; }

    /** Moves with its motion, which fades a little each tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        m_6478_(m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128359_("Aspect", aspect.tag());
        tag.m_128405_("Amount", amount);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        aspect = TCAspects.catalog().require(tag.m_128461_("Aspect"));
        amount = tag.m_128451_("Amount");
    }
}
