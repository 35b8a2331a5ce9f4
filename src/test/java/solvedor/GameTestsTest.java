/*
 * Turns every result from GameTestServer.runAll() into a JUnit dynamic test named by m_127633_.
 */
package solvedor;

import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

import net.minecraft.gametest.framework.GameTestInfo;
import net.minecraft.gametest.framework.GameTestServer;

/**
 * Runs every game test of the mod on the stand-in server, one dynamic test each.
 */
class GameTestsTest {
    @TestFactory
    Stream<DynamicTest> gameTests() {
        return GameTestServer.runAll().stream().map(test -> DynamicTest.dynamicTest(test.m_127633_(), () -> {
            // A result with m_127641_ set fails with an AssertionError that carries m_127642_ as
            // both message and cause; any other result passes.
            if (test.m_127641_()) throw new AssertionError(test.m_127633_() + ": " + test.m_127642_().getMessage(), test.m_127642_());
        }));
    }
}
