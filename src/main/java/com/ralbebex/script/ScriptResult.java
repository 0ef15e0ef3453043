package com.ralbebex.script;

import com.ralbebex.render.DrawScheduler;
import com.ralbebex.render.sowcer.math.Matrix4f;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_4597;

import org.graalvm.polyglot.HostAccess;
import org.joml.Vector3f;

/* what a render script drew in a frame: coloured quads in block space */
public class ScriptResult {
    private record Quad(float[] corners, int argb) {}

    private final List<Quad> quads = new ArrayList<>();

    @HostAccess.Export
    public void drawQuad(double x1, double y1, double z1, double x2, double y2, double z2,
                         double x3, double y3, double z3, double x4, double y4, double z4, long argb) {
        quads.add(new Quad(new float[]{(float) x1, (float) y1, (float) z1, (float) x2, (float) y2, (float) z2,
                (float) x3, (float) y3, (float) z3, (float) x4, (float) y4, (float) z4}, (int) argb));
    }

    public int quadCount() {
        return quads.size();
    }

    public void clear() {
        quads.clear();
    }

    /* queues the quads, placed by pose, to be drawn when the frame ends */
    public void commit(DrawScheduler scheduler, Matrix4f pose, int light) {
        for (Quad quad : quads) {
            for (int i = 0; i < 12; i += 3) {
                Vector3f v = pose.transform(quad.corners[i], quad.corners[i + 1], quad.corners[i + 2]);
                scheduler.enqueue(v.x, v.y, v.z, quad.argb, light);
            }
        }
    }

    /* writes the quads, placed by pose, into the buffers at once */
    public void renderDirect(class_4597 buffers, Matrix4f pose, int light) {
        DrawScheduler direct = new DrawScheduler();
        commit(direct, pose, light);
        direct.drawAll(buffers);
    }
}
