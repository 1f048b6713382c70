package com.melverio.game.racingengine.model.parser;

import com.melverio.game.racingengine.math.Matrix4f;

// Skin cluster data, bound to the bone with id linkId
public class FBXCluster {
    /**
     * Parallel arrays of equal length, both filled from one count in the stream.
     */
    public int[] linkIndeices;
    public float[] weightValues;
    public int linkMode;
    public long linkId;
    public Matrix4f transformLinkMatrix = new Matrix4f();
    public Matrix4f transformMatrix = new Matrix4f();
}
