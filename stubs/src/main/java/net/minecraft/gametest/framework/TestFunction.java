// Stand-in for Minecraft's TestFunction: a named game test with its timeout.
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

public class TestFunction {
    private final String testName;
    private final int maxTicks;
    private final long setupTicks;
    private final Consumer<GameTestHelper> function;

    public TestFunction(String batch, String testName, String structureName, int maxTicks, long setupTicks, boolean required,
            Consumer<GameTestHelper> function) {
        this.testName = testName;
        this.maxTicks = maxTicks;
        this.setupTicks = setupTicks;
        this.function = function;
    }

    public String m_128075_() { return testName; }
    public int m_128081_() { return maxTicks; }
    public long m_128082_() { return setupTicks; }

    public void m_128076_(GameTestHelper helper) {
        function.accept(helper);
    }
}
