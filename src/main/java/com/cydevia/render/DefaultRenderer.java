package com.cydevia.render;

import com.cydevia.layer.Layer;

/**
 * The unit quad layer.
 */
public class DefaultRenderer extends Layer {
}
