package net.minecraft;

/** Stand-in for Minecraft 1.20.1: VertexConsumer (intermediary class_4588): one vertex at a time, ended by next(). */
public interface class_4588 {
    class_4588 method_22912(double x, double y, double z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22916(int light);

    void method_1344();

    default class_4588 method_22918(org.joml.Matrix4f matrix, float x, float y, float z) {
        org.joml.Vector3f v = matrix.transformPosition(x, y, z, new org.joml.Vector3f());
        return method_22912(v.x, v.y, v.z);
    }
}
