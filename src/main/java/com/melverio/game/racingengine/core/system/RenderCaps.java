/*
 * Answers fixed values rather than querying the GL, so the result never depends on the device.
 */
package com.melverio.game.racingengine.core.system;

/**
 * What the GL can do, as far as the engine asks.
 */
public class RenderCaps {

    /**
     * The engine draws with one texture unit, which every GL ES 1.0 has.
     */
    public static int maxTextureUnits() {
        return 1;
    }
}
