/*
 * Keeps a camera frustum centred on the view axis, spanning width by height and reaching from
 * zOffset − distance to zOffset + distance in depth. setDimensions only records real changes and
 * sets dirty, and updateFrustum rebuilds the frustum once per change, so setSize(…, false) lets a
 * caller defer the rebuild.
 */
package com.cydevia.anim;

import com.cydevia.anim2.Camera;

public class FrustumCamera extends Camera {
    protected float width;
    protected float height;
    protected float zOffset;
    protected float distance;
    protected boolean dirty;

    public FrustumCamera() {
        width = 0.0F;
        height = 0.0F;
        zOffset = 0.0F;
        distance = 1000.0F;
        dirty = true;
        // The camera starts on the z axis at distance + zOffset, here 1000.
        setPosition(0.0F, 0.0F, distance + zOffset);
    }

    public void updateFrustum() {
        if (dirty) {
            dirty = false;
            // E.g. width 800 and height 600 give x from −400 to 400 and y from −300 to 300.
            float radiusX = width / 2.0F;
            float radiusY = height / 2.0F;
            setFrustum(-radiusX, radiusX, -radiusY, radiusY,
                    zOffset - distance,
                    zOffset + distance);
        }
    }

    protected void setDimensions(float newWidth, float newHeight) {
        if (height != newHeight) {
            height = newHeight;
            dirty = true;
        }
        if (width != newWidth) {
            width = newWidth;
            dirty = true;
        }
    }

    public void setSize(float w, float h, boolean update) {
        setDimensions(w, h);
        if (update) {
            updateFrustum();
        }
    }
}
