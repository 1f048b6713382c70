/*
 * Subclasses fill the inherited children list and may override initInter and updateInter to
 * animate showing. show only queues the bound groups' textures, so they reach GL at the start of a
 * later frame, not at once. Drawing and touching walk the children in opposite orders, which lets
 * the widget painted on top react first.
 */
package com.melverio.game.racingengine.widget;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.texture.TextureGroup;
import com.melverio.game.racingengine.math.Matrix4f;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * One screen of widgets. It draws its children over the whole screen in GL coordinates (origin at
 * the centre, y up, real pixels), updates and resizes them, and hands them touches given in screen
 * pixels. Its bound texture groups are loaded when it shows and unloaded when it hides.
 */
public abstract class Page extends AbstractCoordTransAbleWidget {

	/**
	 * Action codes used only inside touch to choose which child method to call.
	 */
	private static final int DOWN = 0, MOVE = 1, UP = 2;

	/**
	 * True while no show transition runs; updateInter is called only while it is false.
	 */
	public boolean stop = true;

	/**
	 * The page's own transform, for widgets that draw by it: the identity.
	 */
	public Matrix4f _stateM = new Matrix4f();

	private ArrayList<TextureGroup> bindTextures = new ArrayList<TextureGroup>();

	/**
	 * Every page is built as (0.5, 0.5, 480, 800, -1): its centre as fractions of the screen, where
	 * the GL origin of the widgets lies, its size on the design screen, and a value nothing reads.
	 */
	public Page(float centerX, float centerY, float width, float height, int index) {
		this.width = width;
		this.height = height;
	}

	public void addBindTexture(TextureGroup group) {
		bindTextures.add(group);
	}

	/**
	 * Hook of a show transition, run when the page shows.
	 */
	public void initInter() {
	}

	/**
	 * Hook of a show transition, run on each update until stop is set.
	 */
	public void updateInter() {
	}

	@Override
	public void show() {
		visible = true;
		// stop is cleared before initInter runs, so an initInter that sets it ends the transition
		// before its first step.
		stop = false;
		initInter();
		for (int i = 0; i < bindTextures.size(); i++) {
			bindTextures.get(i).load();
		}
	}

	@Override
	public void hide() {
		visible = false;
		// Setting stop ends a transition still running, so updateInter is never called on a hidden
		// page.
		stop = true;
		for (int i = 0; i < bindTextures.size(); i++) {
			bindTextures.get(i).unLoad();
		}
	}

	@Override
	public void update() {
		// The transition steps before the children update, so they see what it set this frame.
		if (!stop) {
			updateInter();
		}
		for (int i = 0; i < children.size(); i++) {
			children.get(i).update();
		}
	}

	@Override
	public void resize() {
		// The page resizes itself first, so its own layout is current before any child's.
		super.resize();
		for (int i = 0; i < children.size(); i++) {
			children.get(i).resize();
		}
	}

	/**
	 * Sets the 2-D state the widgets draw in, then draws the children in the order they were added.
	 */
	@Override
	public void draw(GL10 gl) {
		if (!visible)
			return;
		// Half the real surface size: on 480 by 800 the ortho box spans -240 to 240 across and
		// -400 to 400 up.
		float w = Racing.graphics.getWidth() / 2f;
		float h = Racing.graphics.getHeight() / 2f;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-w, w, -h, h, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Flat widgets need no depth test, so later children simply paint over earlier ones; with
		// culling off either winding shows.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Source factor ONE is premultiplied-alpha blending: the texel colour is added as it is
		// and the destination is scaled by one minus its alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Both arrays are enabled once here for every child.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).draw(gl);
		}
	}

	@Override
	public boolean touchDown(float x, float y) {
		return touch(DOWN, x, y);
	}

	@Override
	public boolean touchMove(float x, float y) {
		return touch(MOVE, x, y);
	}

	@Override
	public boolean touchUp(float x, float y) {
		return touch(UP, x, y);
	}

	/**
	 * Turns the screen point (pixels, y down) into GL coordinates and offers it to the children,
	 * the last added (drawn on top) first, until one takes it.
	 */
	private boolean touch(int action, float x, float y) {
		if (!visible)
			return false;
		// On a 480 by 800 surface the top-left touch (0, 0) becomes (-240, 400), and the centre
		// (240, 400) becomes (0, 0).
		float glX = x - Racing.graphics.getWidth() / 2f;
		float glY = Racing.graphics.getHeight() / 2f - y;
		// A child returning true ends the loop, and the page reports the touch as taken.
		for (int i = children.size() - 1; i >= 0; i--) {
			AbstractWidget child = children.get(i);
			// Exactly one of the three child methods is called, chosen by the action code.
			if (action == DOWN ? child.touchDown(glX, glY)
					: action == MOVE ? child.touchMove(glX, glY) : child.touchUp(glX, glY))
				return true;
		}
		return false;
	}
}
