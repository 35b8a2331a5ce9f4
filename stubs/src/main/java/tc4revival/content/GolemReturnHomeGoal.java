// Stand-in for the host mod's return-home golem goal: a golem kept to its home walks back to it when away.
package tc4revival.content;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

public class GolemReturnHomeGoal extends Goal {
    protected final GolemEntity golem;

    public GolemReturnHomeGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        BlockPos home = golem.home();
        return golem.m_21536_() && golem.m_20275_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5) > 1;
    }

    @Override
    public boolean m_8045_() {
        return !golem.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        BlockPos home = golem.home();
        golem.m_21573_().m_26519_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, golem.navigationSpeed());
    }
}
