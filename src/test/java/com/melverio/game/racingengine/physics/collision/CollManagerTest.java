/*
 * Checks that removing a collision object doesn't stop a later one from being tested against those
 * still registered. It also checks CollDetector's x extent for an axis-aligned box.
 */
package com.melverio.game.racingengine.physics.collision;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.racingengine.math.Vector3f;

import org.junit.Test;

public class CollManagerTest {

    /**
     * Both the AABB and the OBB are placed at x, so whichever box a check reads sits at the same
     * point.
     */
    private static CollObject at(float x) {
        CollObject obj = new CollObject(10, 10, 10, 10);
        obj.AABB.setPostion(new Vector3f(x, 0, 0));
        obj.OBB.setPostion(new Vector3f(x, 0, 0));
        return obj;
    }

    /**
     * A car's clone added after another car left meets the car it was cloned from; a rectangle
     * 10 wide spans x from -5 to 5 only.
     */
    @Test
    public void anObjectAddedAfterARemovalIsCheckedAgainstEveryOther() {
        CollManager manager = new CollManager();
        CollObject gone = at(100);
        CollObject car = at(0);
        manager.addCollObject(gone);
        manager.addCollObject(at(200));
        manager.addCollObject(car);
        manager.removeCollObject(gone);
        CollObject twin = car.clone();
        manager.addCollObject(twin);
        // The twin sits at x 0 on top of the car, overlapping it fully. The others are at 200 and
        // at 100 (removed), far past a half-width of 5.
        assertTrue(manager.checkColl(twin));

        assertTrue(new CollDetector().checkAABBWithX(car.AABB, 0));
        // 50 lies well outside -5 to 5, so the check is false.
        assertFalse(new CollDetector().checkAABBWithX(car.AABB, 50));
    }
}
