/*
 * Parses a model from a test resource and poses the first track of a skeleton's animation, with
 * looping off and the time past the current stack's end.
 */
package com.melverio.game.racingengine.animation;

import static org.junit.Assert.assertEquals;

import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.model.parser.Parser;

import org.junit.Test;

public class AnimationTrackTest {

    /**
     * The rider of the parser's model.data moves 100 in x over keys at 0, 500 and 1000 ms. Played
     * once through a stack of its first 500 ms, it holds at the stack's end, moved 50.
     */
    @Test
    public void aPlayedOnceStackHoldsAtItsOwnEnd() throws Exception {
        Parser parser = new Parser(getClass().getResourceAsStream("/com/melverio/game/racingengine/model/parser/model.data"));
        Animation animation = ((SkeletonObject) parser.getParsedObjectGroup("Group_test").getObject("rider")).mAnimation;
        animation.animationLoop(false);
        animation.addAnimationStack(new AnimationStack(0, 500));
        animation.setCurrentStack(0);
        animation.setAnimationStackState(true);
        animation.CurrentTime = 900;

        Matrix4f pose = animation.AnimTracks.get(0).getLocalMatrix(new Matrix4f());
        // m[12] holds the x translation, as MathTest also reads it.
        assertEquals(50, pose.m[12], 0.01f);
    }
}
