package com.cydevia.gl;

import java.nio.FloatBuffer;

/**
 * Vertex data with normals, three floats per vertex.
 */
public interface Vec3Data {
    FloatBuffer getNormals();
}
