package com.melverio.game.racingengine.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.racingengine.animation.SkeletonObject;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.math.Vector3f;

import org.junit.Test;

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

        assertEquals(1, group.localScaling.x, 0);
        assertFalse(group.getObject("body") instanceof SkeletonObject);
        assertEquals(36, group.getObject("body").mesh().vertices().size());
        assertEquals("loading_bg", group.getObject("body").mesh().textures().get(0).textureId);
        assertTrue(group.getObject("rider") instanceof SkeletonObject);

        // The middle key: turned 45 degrees, moved 50. The corner (-10, -10) turns to (0, -14.14).
        SkeletonObject rider = (SkeletonObject) group.getObject("rider");
        rider.setDefaultFrame(1);
        Vector3f corner = rider.mesh().vertices().points().getAsNumber3d(0);
        assertEquals(50, corner.x, 0.01f);
        assertEquals(-14.14f, corner.y, 0.01f);
        assertEquals(0, corner.z, 0.01f);
    }
}
