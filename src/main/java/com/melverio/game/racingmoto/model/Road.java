/*
 * Draws the scrolling road as four consecutive pieces along z and swaps scenery through a run of
 * suidaoIndex pieces. update advances a piece counter each time Shared.offset, set by Moto.update,
 * passes another piece length, and draw lays out pieces from that counter. While roadId is not -1,
 * every piece is the same entry of mRoadPieces. turnScene fills mMap with three pieces of the
 * current road, three suidaoIndex pieces and two of the next scene; once the counter has passed
 * most of the map, update returns to a single id.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.base.IObject3D;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingmoto.global.Shared;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Road implements IObject3D {
	private int mInit;
	private float mInitY;
	private ArrayList mRoadPieces;
	private int[] mMap;
	private boolean mLoop;
	private float mPieceLongth;
	private Object3dGroup mLightBox;
	private Object3d mGuidepost;
	private Object3d mSuidaoRukouXia;
	private int roadId;
	private int roadIdGhost;

	private static final int suidaoIndex = 4;
	private static final int suidaoRukouIndex = 5;
	private static final int suidaoChukouIndex = 6;
	private static final int diaoqiaoIndex = 2;
	private static final int changjingCount = 4;
	private static final int drawSceneCount = 5;

	public static final float GENERAL_Z_FAR = 3500f;
	public static final float HANGING_BRIDGE_Z_FAR = 5500f;

	private static final int[] changjingIndexs = { 0, 1, 2, 1, 3 };

	int sceneIndex = 0;

	public Road() {
		mLoop = true;
		mInitY = 0;
		mInit = 0;
		mRoadPieces = new ArrayList();
		mGuidepost = null;
		mSuidaoRukouXia = null;
		mLightBox = null;
		// Length of one piece in scene units; draw spaces pieces by it and update counts scroll in
		// it.
		mPieceLongth = 1968;
		roadId = 0;
		roadIdGhost = 0;
		mMap = new int[8];
	}

	@Override
	public void setVisible(boolean visible) {
	}

	/**
	 * With a fixed roadId the index is ignored; during a transition it reads mMap from the current
	 * start, wrapping at 8.
	 */
	private int getId(int index) {
		if (roadId != -1) {
			return roadId;
		}

		return mMap[(mInit + index) % mMap.length];
	}

	private Object3dGroup getRoadPiece(int index) {
		index = getId(index);
		return (Object3dGroup) mRoadPieces.get(index);
	}

	public void addRoadPiece(Object3dGroup roadPiece) {
		mRoadPieces.add(roadPiece);
	}

	@Override
	public void clear() {
		mRoadPieces.clear();
		mInit = 0;
		mInitY = 0;

	}

	@Override
	public void draw(GL10 gl) {

		gl.glPushMatrix();
		
		// Starts four lengths ahead of the scrolled origin and steps back one length per piece, so
		// piece 3 lands at mInitY plus three lengths and piece 0 at mInitY.
		gl.glTranslatef(0.0f, 0.0f,  mInitY + mPieceLongth * 4);
		

		for (int i = 3; i > -1; i--) {
			gl.glTranslatef(0.0f, 0.0f, -mPieceLongth);

			// Where the next piece is suidaoIndex and this one is not, mSuidaoRukouXia and entry
			// suidaoRukouIndex are drawn one length further on, at the next piece's position. At
			// the reverse boundary, entry suidaoChukouIndex is drawn at this piece's position.
			// These entries are read directly, so the list must hold indices 4 to 6 once a scene
			// change runs.
			if (getId(i + 1) == suidaoIndex && getId(i) != suidaoIndex) {
				gl.glPushMatrix();
				gl.glTranslatef(0.0f, 0.0f, mPieceLongth);
				mSuidaoRukouXia.draw(gl);
				gl.glPopMatrix();
			}

			gl.glPushMatrix();
			// Push and pop keep a piece's own transforms out of the running translation.
			getRoadPiece(i).draw(gl);
			gl.glPopMatrix();

			if (getId(i + 1) != suidaoIndex && getId(i) == suidaoIndex) {
				gl.glPushMatrix();
				((Object3dGroup) mRoadPieces.get(suidaoChukouIndex)).draw(gl);
				gl.glPopMatrix();
			} else if (getId(i + 1) == suidaoIndex && getId(i) != suidaoIndex) {
				gl.glPushMatrix();
				gl.glTranslatef(0.0f, 0.0f, mPieceLongth);
				((Object3dGroup) mRoadPieces.get(suidaoRukouIndex)).draw(gl);
				gl.glPopMatrix();
			}

			// Each suidaoIndex piece also gets mLightBox at the same position.
			if (getId(i) == suidaoIndex) {
				mLightBox.draw(gl);
			}
		}

		gl.glPopMatrix();

	}

	public void setGuidepost(Object3d guidepost) {
		mGuidepost = guidepost;
	}

	public void setLightBox(Object3dGroup lightBox) {
		mLightBox = lightBox;
	}

	public void setRukouXia(Object3d rukou) {

		mSuidaoRukouXia = rukou;
	}

	/**
	 * mMap is left as it is but ignored, since roadId is back to a fixed id.
	 */
	public void restart() {

		mInit = 0;
		mInitY = 0;

		roadId = 0;
		sceneIndex = 0;

	}

	public void turnScene() {
		// Cycles sceneIndex through five slots that map to scenes 0, 1, 2, 1, 3; scene 2 gets the
		// 5500 far plane. sceneIndex and the far plane change even when turnScene(int) ignores the
		// call.
		sceneIndex++;
		sceneIndex = sceneIndex % drawSceneCount;
		turnScene(changjingIndexs[sceneIndex]);

		if (changjingIndexs[sceneIndex] == diaoqiaoIndex) {
			Shared.gameManager().getScene().getCamera().zFar = HANGING_BRIDGE_Z_FAR;
		} else {
			Shared.gameManager().getScene().getCamera().zFar = GENERAL_Z_FAR;
		}

	}

	public void turnScene(int scene) {

		// Acts only when no transition is running; mInit restarts at 0 so the map begins with the
		// current road.
		if (roadId != -1) {
			mMap[0] = roadId;
			mMap[1] = roadId;
			mMap[2] = roadId;
			mMap[3] = suidaoIndex;
			mMap[4] = suidaoIndex;
			mMap[5] = suidaoIndex;
			mMap[6] = scene;
			mMap[7] = scene;
			mInit = 0;

			roadIdGhost = scene;
			roadId = -1;
		}

	}

	@Override
	public void update() {

		// Advances at most one piece per call: with offset 4000 and mInitY 0, one update gives
		// mInit 1 and mInitY 1968, and the next gives 2 and 3936.
		if (Shared.offset - mInitY >= mPieceLongth) {
			mInit++;
			mInitY += mPieceLongth;
		}

		// mInit of 6 is the first value past 8 minus 3; at that point the map is dropped and every
		// piece shows roadIdGhost.
		if (roadId == -1 && mInit > mMap.length - 3) {
			roadId = roadIdGhost;
		}
	}
}
