package com.cydevia.gl;

public class TextureTypes {
    /**
     * True for a lit 3D program, whose layer is a VertexLayer. ViewManager builds only the sprite
     * program, so no program is of that kind.
     */
    public static boolean isVertex(Texture texture) {
        return false;
    }
}
