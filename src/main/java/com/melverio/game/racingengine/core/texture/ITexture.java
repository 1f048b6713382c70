/*
 * TextureManager calls these on the GL thread while draining its queues.
 */
package com.melverio.game.racingengine.core.texture;

/**
 * A Texture or a TextureGroup, as TextureManager registers and queues them.
 */
public interface ITexture
{

    void loadImpl();

    void unLoadImpl();
}
