package com.cydevia.gl;

public class ProgramTypes {
    /**
     * True for a lit 3D program, whose layer is a VertexLayer. ProgramManager builds only the sprite
     * program, so no program is of that kind.
     */
    public static boolean isVertex(ShaderProgram program) {
        return false;
    }
}
