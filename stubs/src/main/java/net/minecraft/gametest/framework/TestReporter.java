// Stand-in for Minecraft's TestReporter: told of each finished game test.
package net.minecraft.gametest.framework;

public interface TestReporter {
    void m_8014_(GameTestInfo test);

    default void m_142335_(GameTestInfo test) {
    }
}
