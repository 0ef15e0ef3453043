package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1: BufferBuilder (intermediary class_287): records the vertices it is given instead of uploading them. */
public class class_287 implements class_4588 {
    public record Vertex(float x, float y, float z, int argb, int light) {}

    private final List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private int argb = -1, light;

    @Override
    public class_4588 method_22912(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        argb = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public class_4588 method_22916(int light) {
        this.light = light;
        return this;
    }

    @Override
    public void method_1344() {
        vertices.add(new Vertex((float) x, (float) y, (float) z, argb, light));
        // Colour and light fall back to opaque white and 0 for the next vertex, while Minecraft's
        // builder expects every element of its vertex format to be set.
        argb = -1;
        light = 0;
    }

    public List<Vertex> vertices() { return vertices; }
}
