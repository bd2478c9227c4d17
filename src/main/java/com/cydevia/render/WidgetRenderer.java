package com.cydevia.render;

import com.cydevia.layer.Layer;

/**
 * The unit quad layer.
 */
public class WidgetRenderer extends Layer {
}
