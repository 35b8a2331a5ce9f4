// Stand-in for Minecraft's GameTestInfo: one running game test, its area, its clock, its scheduled checks and its result.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class GameTestInfo {
    private record Scheduled(long tick, Runnable task, boolean repeat) {
    }

    private final TestFunction function;
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Scheduled> scheduled = new ArrayList<>();
    private long tick;
    private boolean done;
    private Throwable error;

    public GameTestInfo(TestFunction function, ServerLevel level, BlockPos origin) {
        this.function = function;
        this.level = level;
        this.origin = origin;
    }

    public String m_127633_() { return function.m_128075_(); }
    public Throwable m_127642_() { return error; }
    public boolean m_127643_() { return done; }
    public boolean m_127641_() { return error != null; }
    ServerLevel level() { return level; }
    BlockPos origin() { return origin; }
    long ticks() { return tick; }

    void schedule(long at, Runnable task, boolean repeat) {
        scheduled.add(new Scheduled(at, task, repeat));
    }

    public void m_177486_() {
        if (!done) done = true;
    }

    public void m_127622_(Throwable failure) {
        if (done) return;
        done = true;
        error = failure;
    }

    /** Runs the test function. */
    public void start() {
        run(() -> function.m_128076_(new GameTestHelper(this)));
    }

    /** One server tick of this test: due checks run, in order; past the timeout the test fails. */
    public void tick() {
        tick++;
        for (Scheduled task : List.copyOf(scheduled)) {
            if (done) return;
            if (task.repeat()) {
                try {
                    task.task().run();
                    scheduled.remove(task);
                    m_177486_();
                } catch (GameTestAssertException stillFailing) {
                    if (tick >= function.m_128081_()) m_127622_(stillFailing);
                } catch (Throwable failure) {
                    m_127622_(failure);
                }
            } else if (task.tick() <= tick) {
                scheduled.remove(task);
                run(task.task());
            }
        }
        if (!done && tick >= function.m_128081_()) m_127622_(new GameTestAssertException("Didn't succeed or fail within " + function.m_128081_() + " ticks"));
    }

    private void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable failure) {
            m_127622_(failure);
        }
    }
}
