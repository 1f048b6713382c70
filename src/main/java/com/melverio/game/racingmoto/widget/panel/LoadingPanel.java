/*
 * Shows a loading screen page with a background, a loading label and a cursor that turns in 45
 * degree steps beside the label. The cursor draws itself with its own transforms so that it
 * rotates about its centre.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingmoto.global.Shared;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class LoadingPanel extends Page {
	
	private SingleFrame _background;
	
	private SingleFrame _loading;
	
	private SingleFrame _rotatingCursor;

	public LoadingPanel(){
		super(0.5f, 0.5f, 480f, 800f, -1);
		
		// The whole page is drawn at 0.6 alpha and scaled to fit the screen.
		this.alpha = 0.6f;
		this.setScaleType(ScaleType.FitScreen);
		
		//backgound
		this._background = new SingleFrame(Racing.textureManager.getTexture("loading_bg"));
	    this._background.setPosition(0, 0, AlignType.LEFTTOP);
	    this._background.setScaleType(ScaleType.FitScreen);
	    this.addChild(_background);
	    
	    this._loading = new SingleFrame(Racing.textureManager.getTexture("loading"));
	    this._loading.setPosition(260, 600, AlignType.CENTER);
	    
	    this._rotatingCursor = new Cursor();
	    // Centred at the label's height, 104 units to the left of the label's centre.
	    this._rotatingCursor.setPosition(156, 600, AlignType.CENTER);
	    
	    
	    this.addChild(_loading);
	    this.addChild(this._rotatingCursor);
	    
	    this.addBindTexture(Shared.menuManager().loadingGroup);
		
	}
	
	
	
	@Override
	public void update() {
		super.update();
		this.angle += 5;
	}

	private class Cursor extends SingleFrame{
		
		/**
		 * Overwritten with half the width on every draw, so it tracks the size after a resize.
		 */
		private float mRadius = 70f;
		
		private float mAngle = 0f;
		
		private float mTurned = 0;
		
		private float angleStep = 9f; 
		
		public Cursor(){
			super(Racing.textureManager.getTexture("rotate"));
		}
		
		// rotates in discrete 45 degree steps
		@Override
		public void update() {
			super.update();
			// 9 per update gives one 45 degree step every 5 updates; e.g. after 5 updates mTurned is
			// 45, (int)(45 / 45) = 1 > 0, so step is 1 and mAngle is 45.
			mTurned += angleStep;
			if((int)(mTurned / 45.0f) > step){
				step++;
				mAngle = step * 45.0f;
			}
		}
		
		@Override
		public void draw(GL10 gl) {
			
			this.mRadius = this.width * 0.5f;
			// The step counter advances once per draw call.
			this.update();
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureID);
			
			// The translate, rotate and translate-back sequence turns the quad about its centre
			// (mRadius, height/2) rather than its corner.
			gl.glPushMatrix();
			
			// translate texture for the right position
			gl.glTranslatef(origin.x, origin.y, 0);
			// translate for rotation
			gl.glTranslatef(this.mRadius, this.height * 0.5f, 0);
			// rotate
			gl.glRotatef(-mAngle, 0, 0, 1);
			// translate for origin position
			gl.glTranslatef(-this.mRadius, -this.height * 0.5f, 0);
			
			// Forces opaque white, so the cursor does not follow the page's 0.6 alpha.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			
			((Buffer) textureBuffer).position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			
			((Buffer) verticesBuffer).position(0);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
			
			((Buffer) indexBuffer).position(0);
			gl.glDrawElements(GL10.GL_TRIANGLES, this.indexNumber, GL10.GL_UNSIGNED_SHORT, indexBuffer);
			
			gl.glPopMatrix();
		}
		
		/**
		 * The number of 45 degree steps taken so far; mAngle is always step times 45 and grows
		 * without wrapping.
		 */
		private int step;
	}
	

	private float angle = 0f;
	
}
