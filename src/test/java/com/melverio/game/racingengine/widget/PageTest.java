/*
 * Lays a button out on a page in design coordinates, resizes the screen, and drives touch, update
 * and draw through the page. So a page must scale its children, and it must route events to them
 * only while shown.
 */
package com.melverio.game.racingengine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.racingengine.Graphics;
import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.texture.Texture;

import host.FakeGl;

import org.junit.Test;

public class PageTest {

    /**
     * A Graphics that only reports a fixed size; the test swaps Racing.graphics for one of these
     * to change the screen the page measures.
     */
    private static Graphics screen(final int width, final int height) {
        return new Graphics() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }
        };
    }

    /**
     * A 100x50 button laid out at the centre of the 480x800 design screen, on a page resized to
     * 720x1200, is 150x75 at the screen's centre (360, 600) and is clicked through the page.
     */
    @Test
    public void buttonTakesATouchInScreenPixels() {
        Racing.graphics = screen(480, 800);
        final int[] clicks = {0};
        Button button = new Button(240, 400, AlignType.CENTER, new Texture("x", 100, 50, 128, 64));
        button.setClickListener(new Button.ClickListener() {
            @Override
            public void click(Button b) {
                clicks[0]++;
            }
        });
        Page page = new Page(0.5f, 0.5f, 480, 800, -1) {
        };
        page.addChild(button);
        page.show();
        Racing.graphics = screen(720, 1200);
        // 720/480 = 1200/800 = 1.5, so the button becomes 150x75 and its centre (240, 400) becomes
        // (360, 600). It then spans x 285 to 435 and y 562.5 to 637.5.
        page.resize();

        // x 420 is inside the scaled button but outside the unscaled one (190 to 290), so the hit
        // shows that touches are read in screen pixels.
        assertTrue(page.touchDown(420, 600));
        assertTrue(page.touchUp(420, 600));
        assertEquals(1, clicks[0]);
        // y 700 lies below the button's bottom at 637.5, so the page takes no touch there.
        assertFalse(page.touchDown(360, 700));

        page.update();
        FakeGl fake = new FakeGl();
        page.draw(fake.gl);
        assertEquals(1, fake.draws);
        button.onSelected();
        page.draw(fake.gl);
        // draws counts across both draws, so the selected button also costs exactly one draw call.
        assertEquals(2, fake.draws);

        page.hide();
        // Once hidden, the page refuses the touch and the click count stays at 1.
        assertFalse(page.touchUp(420, 600));
        assertEquals(1, clicks[0]);
    }
}
