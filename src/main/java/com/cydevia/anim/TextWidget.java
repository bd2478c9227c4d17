/*
 * Draws a string, prefixed with a Labeled source's label when one is set, into a TextTexture and
 * binds that texture in prepare. The widget starts disabled. init leaves textView null, so
 * createTextView must run before prepare; it sizes the texture to the widget's current width and
 * height.
 */
package com.cydevia.anim;

import com.cydevia.anim2.Scene;
import com.cydevia.anim2.TextTexture;
import com.cydevia.core.Labeled;
import com.cydevia.layer.Layer;
import com.cydevia.gl.ShaderProgram;

public class TextWidget extends StateComponent {
    protected TextTexture textView;
    protected Labeled textSource;
    protected String text = "";

    public TextWidget(String name, Scene scene, ShaderProgram program, Layer layer) {
        super(name, scene, program, layer);
        setEnabled(false);
    }

    public void setTextSource(Labeled source) {
        textSource = source;
    }

    public void setText(String value) {
        text = value;
    }

    public TextTexture getTextView() {
        return textView;
    }

    @Override
    protected void init() {
        super.init();
        textView = null;
    }

    public void createTextView() {
        textView = new TextTexture("", (int) getWidth(true), (int) getHeight(true), "");
    }

    @Override
    protected void prepare() {
        if (textSource == null) {
            textView.setText(text);
        } else {
            // E.g. label "A" and text "1" render "A1".
            textView.setText(textSource.getLabel() + text);
        }
        int textureId = textView.getTextureId(Clock.getTime());
        renderer.getPaint().setTexture(textureId);
        renderer.getPaint().setMode(2);
    }
}
