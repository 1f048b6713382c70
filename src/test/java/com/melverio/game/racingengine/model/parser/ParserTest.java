/*
 * Checks the model parser end to end against binary model resources. A group named Group_test is
 * read, its objects are looked up by name, and the skinned one is posed at a chosen key before its
 * first vertex is read back. The second test runs the same checks through assertModel on three
 * inputs: a big-endian file, model.data again after an unrelated parse, and a stream that trickles
 * bytes. So the parser must not keep byte order between instances, and it must not expect whole
 * reads.
 */
package com.melverio.game.racingengine.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.racingengine.animation.SkeletonObject;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.math.Vector3f;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ParserTest {

    /**
     * model.data is written by ../shared/tools/make-model from model.json: a group with a box
     * "body" and a quad "rider" skinned to a bone that turns 90 degrees about z and moves 100 in
     * x over three keys.
     */
    @Test
    public void parsesNamedObjectsAndASkinnedMeshThatAnimates() throws Exception {
        Parser parser = new Parser(getClass().getResourceAsStream("model.data"));
        Object3dGroup group = parser.getParsedObjectGroup("Group_test");

        // Scaling is compared exactly, with a delta of 0, so the group must come back unscaled.
        assertEquals(1, group.localScaling.x, 0);
        assertFalse(group.getObject("body") instanceof SkeletonObject);
        // 36 vertices fit a box drawn as 6 faces of 2 triangles of 3 vertices each, with none
        // shared.
        assertEquals(36, group.getObject("body").mesh().vertices().size());
        assertEquals("loading_bg", group.getObject("body").mesh().textures().get(0).textureId);
        assertTrue(group.getObject("rider") instanceof SkeletonObject);

        // The first key, asked for first, is the rest pose: the corner stays at (-10, -10).
        SkeletonObject rider = (SkeletonObject) group.getObject("rider");
        rider.setDefaultFrame(0);
        // getAsNumber3d(0) reads the first stored point, the corner the comments follow, after
        // setDefaultFrame has posed the mesh.
        Vector3f corner = rider.mesh().vertices().points().getAsNumber3d(0);
        assertEquals(-10, corner.x, 0.01f);
        assertEquals(-10, corner.y, 0.01f);

        // The middle key: turned 45 degrees, moved 50. The corner (-10, -10) turns to (0, -14.14).
        rider.setDefaultFrame(1);
        corner = rider.mesh().vertices().points().getAsNumber3d(0);
        // Rotating (-10, -10) by 45 degrees gives x = -10·cos45 + 10·sin45 = 0 and y = -10·sin45 -
        // 10·cos45 ≈ -14.14. The move of 50 then puts x at 50, within a tolerance of 0.01.
        assertEquals(50, corner.x, 0.01f);
        assertEquals(-14.14f, corner.y, 0.01f);
        assertEquals(0, corner.z, 0.01f);
    }

    /** The body's texture and last index and the rider's middle key, as read from in. */
    private static void assertModel(InputStream in) throws Exception {
        Object3dGroup group = new Parser(in).getParsedObjectGroup("Group_test");
        assertEquals("loading_bg", group.getObject("body").mesh().textures().get(0).textureId);
        // Index 35 holding 35 means the last of the 36 indices points at the last vertex, as
        // happens when every vertex is indexed once in order.
        assertEquals(35, group.getObject("body").mesh().faces().buffer().get(35));
        SkeletonObject rider = (SkeletonObject) group.getObject("rider");
        rider.setDefaultFrame(1);
        assertEquals(-14.14f, rider.mesh().vertices().points().getAsNumber3d(0).y, 0.01f);
    }

    /**
     * model-be.data is model.json written big endian (make-model with '>' for its native-order
     * fields and a first byte of 1). A file's byte order and test flag don't carry over to the next
     * file, and a stream that hands out a few bytes a read gives the same model.
     */
    @Test
    public void readsEitherByteOrderWhateverCameBeforeAndThroughShortReads() throws Exception {
        assertModel(getClass().getResourceAsStream("model-be.data"));
        // The result of this parse is dropped. Its short stream starts with 1, like model-be.data,
        // so it only leaves behind whatever one parse sets before model.data is read with a new
        // Parser.
        new Parser(new ByteArrayInputStream(new byte[] {1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, -1, -1, -1, -1}));
        assertModel(getClass().getResourceAsStream("model.data"));
        assertModel(new FilterInputStream(getClass().getResourceAsStream("model.data")) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // At most 7 bytes come back per call, so any read that expects a whole block from
                // one call gets less.
                return super.read(b, off, Math.min(len, 7));
            }

            @Override
            public int available() {
                // Reporting 0 available means a parser cannot size its reads by available().
                return 0;
            }
        });
    }
}
