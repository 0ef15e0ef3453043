/*
 * Collects vertices during a frame, then writes them all in one pass into a single buffer taken
 * from the given provider. The queue is emptied afterwards, so each frame starts empty. When
 * nothing is queued, no buffer is requested.
 */
package com.ralbebex.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/* coloured vertices queued during a frame, drawn when the frame's world rendering ends */
public class DrawScheduler {
    private record Vertex(float x, float y, float z, int argb, int light) {}

    private final List<Vertex> queued = new ArrayList<>();

    public void enqueue(float x, float y, float z, int argb, int light) {
        queued.add(new Vertex(x, y, z, argb, light));
    }

    public void drawAll(class_4597 buffers) {
        if (queued.isEmpty()) {
            return;
        }
        class_4588 consumer = buffers.getBuffer(class_1921.method_23593());
        for (Vertex v : queued) {
            consumer.method_22912(v.x, v.y, v.z)
                    .method_1336(v.argb >> 16 & 0xFF, v.argb >> 8 & 0xFF, v.argb & 0xFF, v.argb >>> 24)
                    .method_22916(v.light)
                    .method_1344();
        }
        queued.clear();
    }
}
