package com.cydevia.mesh;

import com.cydevia.layer.Layer;

/**
 * The unit quad layer.
 */
public class QuadMesh extends Layer {
}
