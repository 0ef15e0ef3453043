package net.minecraft;

/** Stand-in for Minecraft 1.20.1: Direction (intermediary class_2350). */
public enum class_2350 {
    field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1), field_11043(0, 0, -1, 2), field_11035(0, 0, 1, 0),
    field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

    private final int dx;
    private final int dy;
    private final int dz;
    private final int horizontal;

    class_2350(int dx, int dy, int dz, int horizontal) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontal = horizontal;
    }

    public int method_10148() { return dx; }

    public int method_10164() { return dy; }

    public int method_10165() { return dz; }

    public float method_10144() { return (horizontal & 3) * 90; }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2350 method_10153() {
        for (class_2350 d : values()) {
            if (d.dx == -dx && d.dy == -dy && d.dz == -dz) {
                return d;
            }
        }
        throw new IllegalStateException();
    }

    /** The horizontal direction of a rotation in quarter turns clockwise from south. */
    public static class_2350 method_10139(int horizontal) {
        for (class_2350 d : values()) {
            // Negatives wrap by floorMod, so -1 gives east; vanilla's absolute remainder gives
            // west.
            if (d.horizontal == Math.floorMod(horizontal, 4)) {
                return d;
            }
        }
        throw new IllegalStateException();
    }

    /**
     * Up and down give a horizontal direction here, as they do at method_10160; vanilla throws.
     */
    public class_2350 method_10170() { return method_10139(horizontal + 1); }

    public class_2350 method_10160() { return method_10139(horizontal + 3); }

    /** Axis (intermediary class_2350$class_2351). */
    public enum class_2351 { field_11048, field_11052, field_11051 }
}
