// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { // create
        // Backed by java.util.Random here, whereas Minecraft's create() returns its own seeded
        // LegacyRandomSource.
        return new JavaRandomSource(new Random());
    }

    boolean m_188499_(); // nextBoolean

    double m_188500_(); // nextDouble

    float m_188501_(); // nextFloat

    int m_188503_(int bound); // nextInt
}

final class JavaRandomSource implements RandomSource {
    private final Random random;

    JavaRandomSource(Random random) {
        this.random = random;
    }

    @Override
    public boolean m_188499_() {
        return random.nextBoolean();
    }

    @Override
    public double m_188500_() {
        return random.nextDouble();
    }

    @Override
    public float m_188501_() {
        return random.nextFloat();
    }

    @Override
    public int m_188503_(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        return random.nextInt(bound);
    }
}
