/*
 * Rotates a pose stack about the Y axis by an angle in radians.
 */
package com.ralbebex.render.sowcer.math;

import net.minecraft.class_4587;

import org.joml.Quaternionf;

public final class PoseStackUtil {
    public static void rotY(class_4587 poseStack, float angle) {
        poseStack.method_22907(new Quaternionf().rotationY(angle));
    }
}
