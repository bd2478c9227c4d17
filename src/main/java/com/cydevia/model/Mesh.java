/*
 * Packs xyz positions and texture coordinates into float buffers through GeometryUtil, and keeps a
 * vertex count, a draw mode and a colour beside them. The getters return those stored objects
 * themselves, and getTexCoords fulfils Vec2Data.
 */
package com.cydevia.model;

import com.cydevia.core.GeometryUtil;
import com.cydevia.gl.Vec2Data;

import java.nio.FloatBuffer;

/**
 * The vertex data VertexRenderer draws: xyz positions and their texture coordinates, one entry
 * per vertex for glDrawArrays.
 */
public class Mesh implements Vec2Data {
    protected FloatBuffer vertices;
    protected FloatBuffer texCoords;
    protected int vertexCount;
    protected int drawMode;
    protected float[] color;

    public Mesh(float[] positions, float[] texCoords, int drawMode) {
        this.vertices = GeometryUtil.toFloatBuffer(positions);
        this.texCoords = GeometryUtil.toFloatBuffer(texCoords);
        // Three floats make one vertex, so 12 floats give 4 vertices, and integer division rounds
        // a length that isn't a multiple of three down.
        this.vertexCount = positions.length / 3;
        this.drawMode = drawMode;
        // The colour starts white, with three components and no alpha.
        this.color = new float[] { 1.0f, 1.0f, 1.0f };
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public int getDrawMode() {
        return drawMode;
    }

    public FloatBuffer getVertices() {
        return vertices;
    }

    @Override
    public FloatBuffer getTexCoords() {
        return texCoords;
    }

    public float[] getColor() {
        return color;
    }
}
