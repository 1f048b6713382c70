package com.melverio.game.racingengine.model;

import com.melverio.game.racingengine.base.IObject3D;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.vos.Color4;
import com.melverio.game.racingengine.vos.RenderType;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene node drawn with GL ES 1.x client-side arrays. draw() needs vertexBuffer and indexBuffer to
 * be set. The other buffers and texture are optional.
 */
public class Model implements IObject3D {

    /**
     * draw() renders only this model and never walks this list.
     */
    public ArrayList<Model> children = new ArrayList<Model>();
    public Vector3f boxRightUp;
    public Vector3f boxLeftLow;

    // boolean to know if the model is visible
    public boolean isVisible = true;

    // boolean to know if the model has texture
    public boolean textureEnabled = true;

    // boolean to know if the model has normals
    public boolean normalsEnabled = true;

    // boolean to know if the model has normals
    public boolean hasNormals;

    public boolean lightingEnabled = true;

    public boolean shadowEnabled;

    public boolean vertexColorsEnabled;

    /**
     * Used in order to keep the color of the model
     */
    private final float mRGBA[] = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Used in order to keep the render type
     */
    private RenderType _renderType = RenderType.TRIANGLES;
    private Color4 _defaultColor = new Color4();
    /**
     * Texture of the object
     */
    public Texture texture = null;
    /**
     * Vertex buffer of the model
     */
    public FloatBuffer vertexBuffer;
    /**
     * Color buffer of the model
     */
    public FloatBuffer colorBuffer;
    /**
     * Normal buffer of the model
     */
    public FloatBuffer normalBuffer;
    /**
     * Index buffer of the model
     */
    public ShortBuffer indexBuffer;

    public FloatBuffer textureBuffer;

    public int numOfIndices;

    /**
     * The world position of the model
     */
    public Vector3f position = new Vector3f();
    /**
     * Vector which the direction of the model will keep
     */
    public Vector3f angle = new Vector3f();
    /**
     * Vector which keeps the scale of the model
     */
    public Vector3f scale = new Vector3f();
    /**
     * The name of the model
     */
    public String Name;
    /**
     * The unique id of the model
     */
    public long UniqueID;

    /**
     * Scale starts at 1 so a new model draws at its own size. The default zero vector would
     * collapse it.
     */
    public Model() {
        scale.set(1.0f, 1.0f, 1.0f);
        boxRightUp = new Vector3f();
        boxLeftLow = new Vector3f();
    }

    @Override
    public void clear() {
        if (indexBuffer != null) {
            indexBuffer.clear();
        }
        if (normalBuffer != null) {
            normalBuffer.clear();
        }
        if (textureBuffer != null) {
            textureBuffer.clear();
        }
        if (colorBuffer != null) {
            colorBuffer.clear();
        }
    }

    public Color4 defaultColor() {
        return _defaultColor;
    }

    public void defaultColor(Color4 color4) {
        _defaultColor = color4;
    }

    /**
     * Method which have the job to set the visibility of the model
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void draw(GL10 gl) {
        //if the object have to be visible
        if (!isVisible)
            return;


        // Each optional array is either enabled or explicitly disabled, because GL client state
        // persists between draw calls and would otherwise carry over from the previously drawn
        // model.
        if (normalBuffer != null && normalsEnabled) {
            normalBuffer.position(0);
            gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
            gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        } else {
            gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        }

        if (colorBuffer != null && vertexColorsEnabled) {
            colorBuffer.position(0);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        } else {
            // Color4 channels are on a 0..255 scale. Dividing by 255 maps 255 to 1.0 and 128 to
            // about 0.5.
            gl.glColor4f(defaultColor().r / 255.f, defaultColor().g / 255.f,
                    defaultColor().b / 255.f, defaultColor().a / 255.f);
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }

        if (textureBuffer != null && texture != null && textureEnabled != false) {

            // Enable the texture in GL
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            // MODULATE multiplies each texel by the current color, so the default color set above
            // tints the texture.
            gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
        } else {
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }

        /*
        *  Add transformations
        */
        gl.glPushMatrix();
        // GL applies these to vertices in reverse order: scale first, then Z, Y and X rotations
        // (in degrees), then translation.
        gl.glTranslatef(position.x, position.y, position.z);
        gl.glRotatef(angle.x, 1, 0, 0);
        gl.glRotatef(angle.y, 0, 1, 0);
        gl.glRotatef(angle.z, 0, 0, 1);
        gl.glScalef(scale.x, scale.y, scale.z);


        vertexBuffer.position(0);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

        // numOfIndices must not exceed the entries in indexBuffer. Unsigned short indices can
        // address at most 65536 vertices.
        gl.glDrawElements(_renderType.glValue(), numOfIndices, GL10.GL_UNSIGNED_SHORT, indexBuffer);

        // Balances the push so this model's transform does not leak into the next draw.
        gl.glPopMatrix();

    }

    /**
     * get the render type of the model
     *
     * @return
     */
    public RenderType getRenderType() {
        return _renderType;
    }

    /**
     * set the render type of the model
     *
     * @param type
     */
    public void setRenderType(RenderType type) {
        _renderType = type;
    }

    /**
     * Per-frame hook that does nothing at this level.
     */
    public void update() {

    }

}
