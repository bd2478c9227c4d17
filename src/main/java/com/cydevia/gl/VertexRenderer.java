package com.cydevia.gl;

import android.opengl.GLES20;

import com.cydevia.model.Mesh;

import java.nio.FloatBuffer;

/**
 * Feeds a mesh's vertex data to the bound shader program and draws it.
 */
public class VertexRenderer {
    // Handles to the shader's attribute and uniform locations
    protected int positionLocation;
    protected int normalLocation;
    protected int texCoordLocation;
    protected int colorLocation;

    protected void bindNormals(Mesh mesh)
    {
        // Precondition: the mesh must also be a Vec3Data, or this cast throws ClassCastException.
        // Set bit 0 of draw's enableBits only for such meshes.
        FloatBuffer normals = ((Vec3Data)mesh).getNormals();
        // Three floats per normal, tightly packed: stride 12 = 3 × 4 bytes.
        GLES20.glVertexAttribPointer(
                normalLocation, 3,
                GLES20.GL_FLOAT, false,
                12, normals);
        GLES20.glEnableVertexAttribArray(normalLocation);
    }

    /**
     * @param enableBits bit 0 binds normals, bit 1 texture coordinates, bit 2 the colour uniform
     */
    public void draw(Mesh mesh, int enableBits)
    {
        // The count goes straight to glDrawArrays starting at index 0, so the vertex buffer must
        // hold at least that many xyz triples (12 bytes each).
        int drawcount  = mesh.getVertexCount();
        int drawType   = mesh.getDrawMode();
        FloatBuffer vertices  = mesh.getVertices();

        // Pass in the position information.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, vertices);
        GLES20.glEnableVertexAttribArray(positionLocation);

        // Each flag is tested on its own. For example, enableBits 5 (0b101) binds normals and the
        // colour but skips texture coordinates.
        if ((enableBits & (1<<0)) != 0)
            bindNormals(mesh);

        if ((enableBits & (1<<1)) != 0)
            bindTexCoords(mesh);

        if ((enableBits & (1<<2)) != 0)
            bindColor(mesh);

        GLES20.glDrawArrays(drawType, 0, drawcount);
    }

    protected void bindColor(Mesh mesh) {
        // Reads exactly three floats from offset 0 of the mesh's colour array, so the colour
        // uniform must be a vec3.
        GLES20.glUniform3fv(
                colorLocation, 1, mesh.getColor(), 0);
    }

    protected void bindTexCoords(Mesh mesh) {
        // Precondition: the mesh must also be a Vec2Data. Two floats per coordinate gives stride
        // 8 = 2 × 4 bytes.
        GLES20.glVertexAttribPointer(
                texCoordLocation, 2,
                GLES20.GL_FLOAT, false,
                8, ((Vec2Data)mesh).getTexCoords());

        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    public void setColorLocation(int colorLocation) {
        this.colorLocation = colorLocation;
    }

    public void setNormalLocation(int normalLocation) {
        this.normalLocation = normalLocation;
    }

    public void setPositionLocation(int positionLocation) {
        this.positionLocation = positionLocation;
    }

    public void setTexCoordLocation(int texCoordLocation) {
        this.texCoordLocation = texCoordLocation;
    }
}
