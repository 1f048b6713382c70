/*
 * Registers textures under one root group, finds them by name, and keeps GL work off the calling
 * thread. The two queue methods and updateTextures share the object's lock, so queuing and
 * draining never interleave. loadTextureImpl and unLoadTextureImpl are the GL steps themselves,
 * both using Racing.gl, so they must run where that context is current.
 */
package com.melverio.game.racingengine.core.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import com.melverio.game.racingengine.Racing;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Knows every registered texture by name, under one root TextureGroup. load() and unLoad() from
 * any thread only queue; the GL thread does the work in updateTextures at the start of each frame.
 */
public class TextureManager
{

    private TextureGroup root = new TextureGroup();
    private ArrayList<ITexture> toBeLoaded = new ArrayList<ITexture>();
    private ArrayList<ITexture> toBeUnLoaded = new ArrayList<ITexture>();

    public void registerTexture(ITexture texture)
    {
        // Anything not a Texture is cast to TextureGroup, the only other ITexture kind; another
        // implementation would throw ClassCastException here.
        if(texture instanceof Texture)
        {
            root.add((Texture)texture);
        } else
        {
            root.add((TextureGroup)texture);
        }
    }

    /**
     * The registered texture of that name (the file name without directory and extension), or
     * null.
     */
    public Texture getTexture(String name)
    {
        return root.getTexture(name);
    }

    public int getGlTextureId(String name)
    {
        // The name must be registered: a null lookup makes this line throw.
        return getTexture(name).textureID;
    }

    /**
     * Shares the lock with updateTextures, so a texture queued during a drain lands in either this
     * frame's batch or the next one.
     */
    public synchronized void addToBeLoaded(ITexture texture)
    {
        toBeLoaded.add(texture);
    }

    public synchronized void addToBeUnLoaded(ITexture texture)
    {
        toBeUnLoaded.add(texture);
    }

    /**
     * Runs on the GL thread: unloads, then loads what was queued since the last frame.
     */
    public synchronized void updateTextures(GL10 gl)
    {
        // Unloads run first, so a texture queued for both in one frame ends up loaded.
        for(int i = 0; i < toBeUnLoaded.size(); i++)
        {
            toBeUnLoaded.get(i).unLoadImpl();
        }
        // Cleared inside the same lock, so only what was just processed is dropped.
        toBeUnLoaded.clear();
        for(int i = 0; i < toBeLoaded.size(); i++)
        {
            toBeLoaded.get(i).loadImpl();
        }
        toBeLoaded.clear();
    }

    /**
     * A new GL surface has dropped every texture: all registered ones count as unloaded again.
     */
    public void clean()
    {
        root.clear();
    }

    /**
     * Decodes filePath from the assets and uploads it with Racing.gl, padded to power-of-two
     * sides. A texture made without sizes gets the image's: u2Coord and v2Coord the image size,
     * width and height the padded one.
     */
    public void loadTextureImpl(Texture texture)
    {
        Bitmap bitmap;
        try
        {
            InputStream in = Racing.assetManager.open(texture.filePath);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch(IOException e)
        {
            throw new RuntimeException("No texture file: " + texture.filePath, e);
        }
        // Rounds each side up to a power of two: 300 gives highestOneBit(599) = 512, while 256
        // gives highestOneBit(511) = 256 and stays as it is.
        int width = Integer.highestOneBit(bitmap.getWidth() * 2 - 1);
        int height = Integer.highestOneBit(bitmap.getHeight() * 2 - 1);
        // Width 0 is what marks a texture made without sizes; one given sizes keeps its own u2, v2
        // and sizes.
        if(texture.width == 0)
        {
            texture.u2Coord = bitmap.getWidth();
            texture.v2Coord = bitmap.getHeight();
            texture.width = width;
            texture.height = height;
            texture.u2 = texture.u2Coord / width;
            texture.v2 = texture.v2Coord / height;
        }
        // Only a side that is not a power of two triggers the copy: the image is drawn at the
        // top-left of a new ARGB_8888 bitmap, whose remaining pixels stay transparent, and the
        // original is recycled.
        if(width != bitmap.getWidth() || height != bitmap.getHeight())
        {
            Bitmap padded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(padded).drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
            bitmap = padded;
        }
        GL10 gl = Racing.gl;
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
        if(texture.hasMipMap)
        {
            // Mipmap generation has to be switched on before level 0 is uploaded, because GL
            // builds the levels at upload time.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE);
        }
        // Uploads level 0 in the bitmap's own format; once GL holds its copy the bitmap is
        // recycled.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        texture.textureID = ids[0];
        // The id is set before the loaded flag, so a texture marked loaded always carries its GL
        // name.
        texture.setLoaded(true);
    }

    public void unLoadTextureImpl(Texture texture)
    {
        Racing.gl.glDeleteTextures(1, new int[] {texture.textureID}, 0);
        // -1 marks a texture that holds no GL name.
        texture.textureID = -1;
        texture.setLoaded(false);
    }
}
