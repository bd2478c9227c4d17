package com.cydevia.layer;

/**
 * A layer for a lit 3D program, which also reads the eye position and the model matrix.
 */
public class VertexLayer extends Layer {
    protected float[] vertices = new float[3];
    protected float[] transform = new float[16];

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTransform() {
        return transform;
    }
}
