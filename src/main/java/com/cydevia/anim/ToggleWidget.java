/*
 * Draws a widget from either a texture frame or a packed colour, each with a normal and a selected
 * variant. normalState picks the texture path when true and the colour path when false, and the
 * selected variant is used only while the widget is both selected and checkable. With
 * scaleOnSelect on, selecting scales the widget to 1.04 and deselecting returns it to 1.0.
 */
package com.cydevia.anim;

import com.cydevia.anim2.Frame;
import com.cydevia.anim2.Scene;
import com.cydevia.core.ColorUtils;
import com.cydevia.layer.Layer;
import com.cydevia.gl.ShaderProgram;

public class ToggleWidget extends StateComponent {
    protected Frame normalTexture;
    protected Frame selectedTexture;
    protected int normalColor;
    protected int selectedColor;
    protected boolean checkable;
    protected boolean normalState;
    protected boolean scaleOnSelect;
    /**
     * Reused by prepare for the unpacked colour components, so no array is allocated per call.
     */
    private float[] colorBuffer = new float[4];

    public ToggleWidget(String name, Scene scene, ShaderProgram program, Layer layer) {
        super(name, scene, program, layer);
    }

    public void setTextures(Frame normal, Frame selected) {
        normalTexture = normal;
        selectedTexture = selected;
    }

    public void setColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
    }

    @Override
    protected void init() {
        super.init();
        // Defaults: texture path, not checkable, no scaling, no frames, so setTextures is needed
        // before a texture-path prepare.
        normalState = true;
        checkable = false;
        scaleOnSelect = false;
        normalColor = 0xFFFFFFFF;
        selectedColor = 0xFFFFFFFF;
        normalTexture = null;
        selectedTexture = null;
    }

    @Override
    protected void prepare() {
        boolean useNormal = normalState;
        int textureId;
        // When checkable is false, normalTexture or normalColor is used whatever the selection
        // state.
        if (selected && checkable) {
            textureId = useNormal ? selectedTexture.getTextureId(Clock.getTime())
                    : selectedColor;
        } else {
            textureId = useNormal ? normalTexture.getTextureId(Clock.getTime())
                    : normalColor;
        }
        if (useNormal) {
            renderer.getPaint().setMode(2);
            renderer.getPaint().setTexture(textureId);
        } else {
            // The colour path unpacks the packed int into the four buffer slots and passes them to
            // the paint in mode 1.
            ColorUtils.unpackColor(textureId, 1.0F, colorBuffer);
            renderer.getPaint().setMode(1);
            renderer.getPaint().setPressedColor(colorBuffer[0], colorBuffer[1], colorBuffer[2], colorBuffer[3]);
        }
    }

    public void setNormalState(boolean value) {
        normalState = value;
    }

    public void setScaleOnSelect(boolean value) {
        scaleOnSelect = value;
        // Turning scaling off resets the scale at once, so a selected widget does not stay at
        // 1.04.
        if (!scaleOnSelect) {
            setScale(1.0F, 1.0F);
        }
    }

    public Frame getTexture(boolean normal) {
        return normal ? normalTexture :
                selectedTexture;
    }

    @Override
    protected void onSelected() {
        super.onSelected();
        if (scaleOnSelect) {
            setScale(1.04F, 1.04F);
        }
    }

    @Override
    protected void onDeselected() {
        super.onDeselected();
        if (scaleOnSelect) {
            setScale(1.0F, 1.0F);
        }
    }
}
