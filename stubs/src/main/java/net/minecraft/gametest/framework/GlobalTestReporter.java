// Stand-in for Minecraft's GlobalTestReporter: the reporter in force, replaceable by mods.
package net.minecraft.gametest.framework;

import org.slf4j.LoggerFactory;

public class GlobalTestReporter {
    private static TestReporter reporter = test -> LoggerFactory.getLogger("GameTest").error("{} failed: {}", test.m_127633_(), test.m_127642_().getMessage());

    public static void m_177655_(TestReporter replacement) {
        reporter = replacement;
    }

    public static void m_177652_(GameTestInfo test) {
        reporter.m_8014_(test);
    }

    public static void m_177653_(GameTestInfo test) {
        reporter.m_142335_(test);
    }
}
