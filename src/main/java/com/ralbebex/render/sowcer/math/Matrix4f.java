/*
 * Wraps a joml matrix that the caller supplies and that is changed in place by translate and the
 * rotations, so the caller sees each change. copy() gives an independent matrix to change without
 * affecting the original.
 */
package com.ralbebex.render.sowcer.math;

import org.joml.Vector3f;

/* a pose: wraps org.joml's matrix */
public class Matrix4f {
    private final org.joml.Matrix4f matrix;

    public Matrix4f(org.joml.Matrix4f matrix) {
        this.matrix = matrix;
    }

    public Matrix4f copy() {
        return new Matrix4f(new org.joml.Matrix4f(matrix));
    }

    public void translate(float x, float y, float z) {
        matrix.translate(x, y, z);
    }

    public void rotateX(float angle) {
        matrix.rotateX(angle);
    }

    public void rotateY(float angle) {
        matrix.rotateY(angle);
    }

    public void rotateZ(float angle) {
        matrix.rotateZ(angle);
    }

    public Vector3f transform(float x, float y, float z) {
        // Treats the input as a point, so the translation is applied, and returns a new vector
        // each call.
        return matrix.transformPosition(x, y, z, new Vector3f());
    }
}
