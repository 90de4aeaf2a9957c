// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum Direction {
    DOWN(-1, "down", Axis.Y, 0, -1, 0),
    UP(-1, "up", Axis.Y, 0, 1, 0),
    NORTH(2, "north", Axis.Z, 0, 0, -1),
    SOUTH(0, "south", Axis.Z, 0, 0, 1),
    WEST(1, "west", Axis.X, -1, 0, 0),
    EAST(3, "east", Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data2d;
    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data2d, String name, Axis axis, int dx, int dy, int dz) {
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.normal = new Vec3i(dx, dy, dz);
    }

    public Direction m_122424_() { // getOpposite
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Turns a horizontal direction a quarter to the right when seen from above (NORTH to EAST). */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction getCounterClockWise() {
        return getClockWise().m_122424_();
    }

    public int m_122429_() { // getStepX
        return normal.m_123341_();
    }

    public int m_122430_() { // getStepY
        return normal.m_123342_();
    }

    public int m_122431_() { // getStepZ
        return normal.m_123343_();
    }

    public float m_122435_() { // toYRot
        return (float) ((data2d & 3) * 90);
    }

    public static Direction from2DDataValue(int value) {
        return BY_2D[Math.abs(value % BY_2D.length)];
    }

    public static Direction m_122364_(double yRot) { // fromYRot
        return from2DDataValue(Mth.m_14107_(yRot / 90.0 + 0.5) & 3);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis {
        X, Y, Z;

        public double choose(double x, double y, double z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }

    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) {
            this.faces = List.of(faces);
        }

        public Direction m_235690_(RandomSource random) { // getRandomDirection
            return faces.get(random.m_188503_(faces.size()));
        }

        /**
         * A null direction throws NullPointerException here, because List.of rejects null in
         * contains, whereas Minecraft's Plane gives false for null.
         */
        @Override
        public boolean test(Direction d) {
            return faces.contains(d);
        }

        @Override
        public Iterator<Direction> iterator() {
            return faces.iterator();
        }
    }
}
