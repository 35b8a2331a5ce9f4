// Stand-in for the host mod's door-opening golem goal: the stand-in's world has no doors, so it never starts.
package tc4revival.content;

import net.minecraft.world.entity.ai.goal.Goal;

public class GolemOpenDoorGoal extends Goal {
    protected final GolemEntity golem;

    public GolemOpenDoorGoal(GolemEntity golem) {
        this.golem = golem;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
