package com.cydevia.gl;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;

/**
 * A shader program. Scenes are built before any GL context exists, so the program is compiled and
 * linked on the GL thread at its first use, and again once a new context replaces the old one.
 */
public class ShaderProgram {
    private final String vertexSource;
    private final String fragmentSource;
    private final VertexRenderer vertexRenderer;
    // Uniform locations by name, valid for the current program only.
    private final HashMap uniforms;
    private int program;
    private int generation;
    protected float frameWidth;
    protected float frameHeight;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        vertexRenderer = new VertexRenderer();
        uniforms = new HashMap();
    }

    /**
     * Makes the program current, building it first when this context has none yet.
     */
    public void use() {
        if (program == 0 || generation != ProgramManager.getGeneration()) {
            build();
        }
        GLES20.glUseProgram(program);
    }

    private void build() {
        generation = ProgramManager.getGeneration();
        uniforms.clear();
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("test", "link program fail " + GLES20.glGetProgramInfoLog(program));
        }
        vertexRenderer.setPositionLocation(GLES20.glGetAttribLocation(program, "aPosition"));
        vertexRenderer.setTexCoordLocation(GLES20.glGetAttribLocation(program, "aTexCoord"));
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int getUniform(String name) {
        Integer location = (Integer) uniforms.get(name);
        if (location == null) {
            location = GLES20.glGetUniformLocation(program, name);
            uniforms.put(name, location);
        }
        return location;
    }

    /**
     * The size of the frame being drawn, in pixels.
     */
    public void setSize(float width, float height) {
        frameWidth = width;
        frameHeight = height;
    }

    public VertexRenderer getVertexRenderer() {
        return vertexRenderer;
    }
}
