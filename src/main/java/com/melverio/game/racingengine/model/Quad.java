/*
 * Builds a flat quad in the XY plane, centred on the origin, as a Model with vertex, normal, UV
 * and index buffers; every normal points along +Z.
 */
package com.melverio.game.racingengine.model;

import com.melverio.game.racingengine.util.BufferUtils;

public class Quad extends Model {

    public float width;
    public float high;

    public Quad(){
        // With no size given, the quad is 70 by 70 units.
        creatQuad(70,70);
    }
    public Quad(float w, float h){
        creatQuad(w,h);
    }
    private void creatQuad(float w, float h){
        width = w;
        high = h;

        float vertices[] = {
                -w/2  , -h/2, 0.0f,
                w/2  , -h/2, 0.0f,
                w/2 , h/2, 0.0f,
                -w/2  ,  h/2, 0.0f
        };

        // Slots 0 and 5 keep Java's default of 0, so the indices are 0,1,2 and 2,3,0: two
        // triangles sharing the diagonal from vertex 0 to vertex 2.
        short indices[] = new short[6];
        indices[ 1 ] = 1;
        indices[ 2 ] = 2;
        indices[ 3 ] = 2;
        indices[ 4 ] = 3;

        float normal[] = {
                0.0f,0.0f,1.0f,
                0.0f,0.0f,1.0f,
                0.0f,0.0f,1.0f,
                0.0f,0.0f,1.0f
        };

        normalBuffer = BufferUtils.makeFloatBuffer(normal);
        vertexBuffer = BufferUtils.makeFloatBuffer(vertices);
        float uv[] = {
                0,1,0,0,1,0,1,1
        };
        textureBuffer = BufferUtils.makeFloatBuffer(uv);
        indexBuffer = BufferUtils.makeShortBuffer(indices);
        numOfIndices = indices.length;
    }
}
