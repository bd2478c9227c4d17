package com.cydevia.gl;

import java.nio.FloatBuffer;

/**
 * Vertex data with texture coordinates, two floats per vertex.
 */
public interface Vec2Data {
    FloatBuffer getTexCoords();
}
