/*
 * Once the server has started, and only when the system property gadomancy.acceptance is true,
 * gives the game test framework a reporter that logs each test outcome under a fixed GAD_ACCEPT
 * PASS or GAD_ACCEPT FAIL marker that log output can be searched for.
 */
package solvedor.test;

import com.mojang.logging.LogUtils;

import net.minecraft.gametest.framework.GameTestInfo;
import net.minecraft.gametest.framework.GlobalTestReporter;
import net.minecraft.gametest.framework.TestReporter;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gadomancy")
public class AcceptanceReporter {
    @SubscribeEvent
    public static void started(ServerStartedEvent event) {
        // Boolean.getBoolean reads a JVM system property, not an environment variable.
        if (!Boolean.getBoolean("gadomancy.acceptance")) return;
        GlobalTestReporter.m_177655_(new TestReporter() {
            public void m_142335_(GameTestInfo test) {
                LogUtils.getLogger().info("GAD_ACCEPT PASS {}", test.m_127633_());
            }

            public void m_8014_(GameTestInfo test) {
                LogUtils.getLogger().error("GAD_ACCEPT FAIL " + test.m_127633_(), test.m_127642_());
            }
        });
    }
}
