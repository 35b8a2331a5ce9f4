// Stand-in for Minecraft's GameTestHelper: what a game test calls on its own area.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class GameTestHelper {
    private final GameTestInfo info;

    public GameTestHelper(GameTestInfo info) {
        this.info = info;
    }

    public ServerLevel m_177100_() {
        return info.level();
    }

    public BlockPos m_177449_(BlockPos relative) {
        return info.origin().m_121955_(relative);
    }

    public BlockState m_177232_(BlockPos relative) {
        return m_177100_().m_8055_(m_177449_(relative));
    }

    public void m_177252_(BlockPos relative, BlockState state) {
        m_177100_().m_46597_(m_177449_(relative), state);
    }

    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void m_177412_() {
        info.m_177486_();
    }

    public void m_177306_(long delay, Runnable task) {
        info.schedule(info.ticks() + delay, task, false);
    }

    public void m_177127_(long tick, Runnable task) {
        info.schedule(tick, task, false);
    }

    /** Succeeds on the first tick the check passes; it fails with the check's message at the timeout. */
    public void m_177361_(Runnable check) {
        info.schedule(0, check, true);
    }
}
