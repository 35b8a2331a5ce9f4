// Stand-in for Automagy's golem workbench block entity: its work cycle (progress, heat and idle cooling ticks, saved
// as "Progress", "Heat" and "IdleCooling") and its rules (the heat above which it is overheated); the working itself
// is not rebuilt.
package automagy.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import automagy.Automagy;

public class GolemWorkbenchBlockEntity extends BlockEntity {
    private final WorkCycle cycle = new WorkCycle();
    private final Rules rules = new Rules(1200);

    public GolemWorkbenchBlockEntity(BlockPos pos, BlockState state) {
        super(Automagy.GOLEM_WORKBENCH_BE.get(), pos, state);
    }

    public record State(int progress, int heat, int idleCoolingTicks) {
    }

    public record Rules(int heatThreshold) {
    }

    public static class WorkCycle {
        private State state = new State(0, 0, 0);

        public State state() {
            return state;
        }

        public void restore(State value) {
            state = value;
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        cycle.restore(new State(tag.m_128451_("Progress"), tag.m_128451_("Heat"), tag.m_128451_("IdleCooling")));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Progress", cycle.state().progress());
        tag.m_128405_("Heat", cycle.state().heat());
        tag.m_128405_("IdleCooling", cycle.state().idleCoolingTicks());
    }
}
