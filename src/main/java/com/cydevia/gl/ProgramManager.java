package com.cydevia.gl;

import android.content.Context;
import android.util.SparseArray;

/**
 * Hands out the shader programs by id. Every id gets the sprite program: ColorScheme mode 2 draws
 * the bound texture and any other mode the flat colour, so id 1 serves the stencil quad and id 2
 * the widgets. Alpha is the scheme's ratio; revertRect 2 inverts the colour (highlight), 0 keeps it.
 */
public class ProgramManager {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  vTexCoord = aTexCoord;\n"
            + "  gl_Position = uMatrix * aPosition;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform vec4 uColor;\n"
            + "uniform float uMode;\n"
            + "uniform float uAlpha;\n"
            + "uniform float revertRect;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  vec4 color = uMode > 1.5 ? texture2D(uTexture, vTexCoord) : uColor;\n"
            + "  color.rgb = abs(vec3(revertRect * 0.5) - color.rgb);\n"
            + "  gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
            + "}\n";

    private static ProgramManager instance;
    // Counts GL contexts; programs and textures made in an older one are rebuilt.
    private static int generation;
    private final SparseArray programs;
    private int flags;

    private ProgramManager() {
        programs = new SparseArray();
    }

    public static synchronized ProgramManager getInstance() {
        if (instance == null) {
            instance = new ProgramManager();
        }
        return instance;
    }

    public static ProgramManager getInstance(Context context) {
        return getInstance();
    }

    /**
     * The programs die with their context, so only the references are dropped.
     */
    public static synchronized void release() {
        instance = null;
    }

    public static void onContextCreated() {
        generation++;
    }

    public static int getGeneration() {
        return generation;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public synchronized ShaderProgram getProgram(int id) {
        ShaderProgram program = (ShaderProgram) programs.get(id);
        if (program == null) {
            program = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            programs.put(id, program);
        }
        return program;
    }
}
