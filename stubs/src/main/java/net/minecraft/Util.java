// Stand-in for Minecraft's Util: a function that keeps each result it made; the clock the game's timing reads, in
// milliseconds.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Util {
    public static <T, R> Function<T, R> m_143827_(Function<T, R> function) {
        Map<T, R> made = new ConcurrentHashMap<>();
        return key -> made.computeIfAbsent(key, function);
    }

    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
