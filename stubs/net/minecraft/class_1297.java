package net.minecraft;

/** Stand-in for Minecraft 1.20.1: Entity (intermediary class_1297). */
public class class_1297 {
    private final class_1937 world;
    private float yaw;
    private double x, y, z;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() { return world; }

    public float method_36454() { return yaw; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public class_2350 method_5735() { return class_2350.method_10139((int) Math.floor(yaw / 90.0 + 0.5)); }

    /**
     * Only stores the coordinates; vanilla also moves the bounding box and the cached block
     * position.
     */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
