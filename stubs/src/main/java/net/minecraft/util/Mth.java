// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float value) {
        // Exact Math.sin; Minecraft's version reads a lookup table, so its results differ
        // slightly.
        return (float) Math.sin(value);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Wraps an angle to [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) wrapped -= 360.0f;
        if (wrapped < -180.0f) wrapped += 360.0f;
        return wrapped;
    }

    /** Linear interpolation from start to end. */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** The fractional part, in [0, 1). */
    public static float m_14187_(float value) {
        return value - (float) Math.floor(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }
}
