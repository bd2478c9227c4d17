package com.cydevia.layer;

import android.opengl.GLES20;

import com.cydevia.anim2.ColorScheme;
import com.cydevia.anim2.LayerParam;
import com.cydevia.core.GeometryUtil;
import com.cydevia.gl.ShaderProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One node's drawing: the unit quad (±0.5) drawn by a program (ShaderProgram) with a material
 * (ColorScheme: mode, texture or colour, alpha ratio), the matrix the camera writes and named
 * uniform params.
 */
public class Layer {
    private static com.cydevia.model.Mesh quad;
    protected com.cydevia.model.Mesh mesh;
    protected ShaderProgram program;
    protected ColorScheme colorScheme;
    protected float[] matrix;
    // Params by uniform name; a param added under a name already present replaces it.
    protected HashMap params;

    public Layer() {
        mesh = getQuad();
        matrix = new float[16];
        params = new HashMap();
    }

    private static synchronized com.cydevia.model.Mesh getQuad() {
        if (quad == null) {
            ArrayList points = new ArrayList();
            ArrayList texture = new ArrayList();
            ArrayList indices = new ArrayList();
            GeometryUtil.buildQuad(1.0f, 1.0f, 0.0f, points, texture, indices, false, 1);
            quad = new com.cydevia.model.Mesh(GeometryUtil.gatherVec3(points, indices),
                    GeometryUtil.gatherVec2(texture, indices), GLES20.GL_TRIANGLES);
        }
        return quad;
    }

    /**
     * Gives the layer its own material. The shared stencil layer skips this and is handed one.
     */
    public void init() {
        colorScheme = new ColorScheme();
    }

    public void setProgram(ShaderProgram program) {
        this.program = program;
    }

    public ShaderProgram getProgram() {
        return program;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void setMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, this.matrix, 0, 16);
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme;
    }

    public ColorScheme getPaint() {
        return colorScheme;
    }

    public void addParam(LayerParam param) {
        params.put(param.getName(), param);
    }

    /**
     * GL thread: draws the quad with the current matrix, material and params.
     */
    public void apply() {
        program.use();
        GLES20.glUniformMatrix4fv(program.getUniform("uMatrix"), 1, false, matrix, 0);
        GLES20.glUniform1f(program.getUniform("uMode"), colorScheme.getMode());
        GLES20.glUniform1f(program.getUniform("uAlpha"), colorScheme.getRatio());
        if (colorScheme.getMode() == 2) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorScheme.getTexture());
        } else {
            GLES20.glUniform4fv(program.getUniform("uColor"), 1, colorScheme.getPressedColor(), 0);
        }
        for (Iterator it = params.values().iterator(); it.hasNext();) {
            LayerParam param = (LayerParam) it.next();
            param.apply(program.getUniform(param.getName()));
        }
        // Bit 1 binds the texture coordinates.
        program.getVertexRenderer().draw(mesh, 2);
    }
}
