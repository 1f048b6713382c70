/*
 * Walks a texture group through the manager's life cycle on a FakeGl: register, load, upload on
 * updateTextures, unload, and clean.
 */
package com.melverio.game.racingengine.core.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melverio.game.racingengine.Racing;

import host.FakeGl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureManagerTest {

    /**
     * A group from an asset folder is registered, queued, and loaded on the next frame: the PNG
     * (512x1024) is uploaded and the texture is found by its file name. Unloading and a new surface
     * drop it again (with the two other textures of the folder).
     */
    @Test
    public void registersLoadsAndFindsTexturesByName() {
        FakeGl fake = new FakeGl();
        // The engine reads GL, assets and the manager from Racing's statics, so they are set
        // first.
        Racing.gl = fake.gl;
        Racing.assetManager = RuntimeEnvironment.getApplication().getAssets();
        Racing.textureManager = new TextureManager();
        TextureGroup group = new TextureGroup("Textures/loading", "loading");
        group.addTextureDir(false);
        group.register();
        assertNull(Racing.textureManager.getTexture("nothing"));

        group.load();
        Texture texture = Racing.textureManager.getTexture("loading_bg");
        // load() only queues; the upload happens in updateTextures.
        assertFalse(texture.isLoaded());
        Racing.textureManager.updateTextures(fake.gl);
        assertTrue(texture.isLoaded());
        assertTrue(Racing.textureManager.getGlTextureId("loading_bg") > 0);
        // u2Coord and height give the 512 by 1024 image size.
        assertEquals(512, texture.u2Coord, 0);
        assertEquals(1024, texture.height, 0);
        assertEquals(1, texture.u2, 0);

        group.unLoad();
        Racing.textureManager.updateTextures(fake.gl);
        assertFalse(texture.isLoaded());
        // Unloading deletes all three textures of the folder, not just loading_bg.
        assertEquals(3, fake.deletes);

        group.load();
        Racing.textureManager.updateTextures(fake.gl);
        // clean() drops the loaded state without another update.
        Racing.textureManager.clean();
        assertFalse(texture.isLoaded());
    }
}
