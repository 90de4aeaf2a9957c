// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.util;

public final class Mth {
    public static final float f_144830_ = (float) Math.PI; // PI

    private Mth() {
    }

    public static float m_14031_(float rad) { // sin
        return (float) Math.sin(rad);
    }

    public static float m_14089_(float rad) { // cos
        return (float) Math.cos(rad);
    }

    public static double m_14136_(double y, double x) { // atan2
        return Math.atan2(y, x);
    }

    public static int m_14107_(double v) { // floor
        return (int) Math.floor(v);
    }

    public static double m_14008_(double v, double min, double max) { // clamp
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14036_(float v, float min, float max) { // clamp
        return v < min ? min : Math.min(v, max);
    }

    public static int m_14045_(int v, int min, int max) { // clamp
        return Math.min(Math.max(v, min), max);
    }

    public static double m_14139_(double delta, double start, double end) { // lerp
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) { // lerp
        return start + delta * (end - start);
    }

    public static double m_14085_(double start, double end, double delta) { // clampedLerp
        if (delta < 0.0) return start;
        return delta > 1.0 ? end : m_14139_(delta, start, end);
    }

    /** Wraps an angle into [-180, 180). */
    public static float m_14177_(float deg) { // wrapDegrees
        float f = deg % 360.0f;
        if (f >= 180.0f) f -= 360.0f;
        if (f < -180.0f) f += 360.0f;
        return f;
    }

    public static float degreesDifference(float from, float to) {
        return m_14177_(to - from);
    }

    /** Turns current towards target along the shorter way, by at most maxStep degrees. */
    public static float m_14148_(float current, float target, float maxStep) { // approachDegrees
        float goal = current + degreesDifference(current, target);
        float step = Math.abs(maxStep);
        return current < goal ? m_14036_(current + step, current, goal) : m_14036_(current - step, goal, current);
    }
}
