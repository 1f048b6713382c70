/*
 * Builds the in-game heads-up display as a page of child widgets laid out in a 480 by 800 space.
 * Each update copies the shared score and speed into number displays and drives the meter from the
 * game state and the acceleration flag. Callers outside the page trigger effects through showFace,
 * showScore, showSpeedUp and showWarning. The inner classes are Warning, a flickering screen
 * border; Scores, a growing pool of score popups; and Face, a mode state machine that falls back
 * to Smile or Normal a few updates after each change. The pause button pauses the game manager and
 * then opens the pause page.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.system.Time;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.util.BufferUtils;
import com.melverio.game.racingengine.widget.AbstractCoordTransAbleWidget;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.Button;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.NumberFrames;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.global.GameState;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;
import com.melverio.game.racingmoto.widget.MenuManager;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class GamePanel extends Page{
	
private SingleFrame _background;
	
	private SingleFrame _scoreText;
	
	private Autometer _meter;
	
	private NumberFrames _scores;
	
	private Boost mBoost;
	
	private NumberFrames _speed;
	
	private Button mPauseButton;
	
	private Warning mWarning;
	
	private Scores mScore;
	
	private Speeding mSpeedUp;
	
	private Face mFace;
	
	TutorialPanel mTutorialPanel;

	
	public GamePanel(){
		// Children below are positioned with setPosition in the 480 by 800 layout passed here.
		super(0.5f, 0.5f, 480f, 800f, -1);
		
		this.alpha = 0f;
		
		//backgound
		this._background = new SingleFrame(Racing.textureManager.getTexture("background"));
	    // Anchored by its bottom-left corner at y 800, so the background's bottom edge sits on the
	    // layout's bottom edge.
	    this._background.setPosition(0, 800f, AlignType.LEFTBOTTOM);
	    this._background.setScaleType(ScaleType.FitScreen);
	    this.addChild(_background);
	    
	    //score text
	    this._scoreText = new SingleFrame(Racing.textureManager.getTexture("scores"));
	    this._scoreText.setPosition(83, 0, AlignType.LEFTTOP);
	    this.addChild(this._scoreText);
	    
	    //boost text
	    SingleFrame boostText = new SingleFrame(Racing.textureManager.getTexture("boost"));
	    boostText.setPosition(480, 0, AlignType.RIGHTTOP);
	    this.addChild(boostText);
	    
	    //meter
	    this._meter = new Autometer();
	    _meter.setScaleType(ScaleType.FitScreen);
	    
	    this.addChild(_meter);
	    
	    //scores
	    this._scores = new NumberFrames(Racing.textureManager.getTexture("shuzi_03"), 0, 10);
	    // Stays at 0 until update writes Shared.score while the state is PLAYING.
	    this._scores.setNumber(0);
	    this._scores.setPosition(93, 35, AlignType.LEFTTOP);
	    this.addChild(this._scores);
	    
	    
	    mBoost = new Boost();
	    this.addChild(mBoost);
	    
	    //speed number
	    this._speed = new NumberFrames(Racing.textureManager.getTexture("shuzi_01"), 0, 10);
	    // Placed with OpenGL coordinates instead of the layout coordinates that the other children
	    // use.
	    this._speed.setOpenglPosition(0, -394);
	    this._speed.setAline(0.5f, 0);
	    
	    this.addChild(this._speed);
	    
	    //pause button
	    this.mPauseButton = new Button(0, 800f, 
	    		AlignType.LEFTBOTTOM, Racing.textureManager.getTexture("pause_a"), 
	    		Racing.textureManager.getTexture("pause_b"));
	    
	    Button.ClickListener l = new Button.ClickListener(){

			@Override
			public void click(Button button) {
				GameActivity.playSound(Sounds.Click);
				// While the tutorial holds the game paused, the click only plays the sound and the
				// pause page is not opened.
				if(TutorialPanel.Paused){
					return;
				}
				// The game is paused before the page switch, and Face and Warning both react to
				// the PAUSE state in their updates.
				Shared.gameManager().pause();
				Shared.menuManager().showPage(MenuManager.PAUSE_PAGE);
			}
	    	
	    };
	    
	    this.mPauseButton.setClickListener(l);
	    
	    this.addChild(this.mPauseButton);
	    
	    
	    this.mWarning = new Warning(480f, 800f);
	    this.mWarning.setPosition(240f, 400f, AlignType.CENTER);
	    this.mWarning.setScaleType(ScaleType.FitScreen);
	    // Starts hidden; showWarning reveals it for Warning.duration milliseconds.
	    this.mWarning.hide();
	    this.addChild(mWarning);
	    
	    this.mScore = new Scores();
	    this.addChild(mScore);
	    
	    this.mSpeedUp = new Speeding();
	    mSpeedUp.setPosition(240f, 100, AlignType.CENTERTOP);
	    this.addChild(mSpeedUp);
	    
	    mFace = new Face();
	    this.addChild(mFace);
	    
	    //tutorial panel
	    mTutorialPanel = new TutorialPanel();
	    addChild(mTutorialPanel);
	    
	    this.addBindTexture(Shared.menuManager().panelGroup);

	}
	
	@Override
	public void hide(){
		// Also hides the tutorial panel, which is a child of this page.
		this.stop = true;
		this.visible = false;
		mTutorialPanel.hide();
	}

	@Override
	public void initInter() {
	}

	@Override
	public void show() {
		// Sets stop just as hide does, and clears any warning still showing from the previous run.
		this.stop = true;
		this.visible = true;
		mWarning.hide();
	}
	
	
	/**
	 * The mode holds for the face's four-update countdown, after which Face.update picks Smile or
	 * Normal from Shared.acceleration.
	 */
	public void showFace(FaceMode mode){
		mFace.setMode(mode);
	}
	
	/**
	 * Delegates to the Scores pool, which reuses a hidden popup or clones a new one.
	 */
	public void showScore(int index, int lane){
		mScore.showScore(index, lane);
	}
	
	public void showSpeedUp(){
		mSpeedUp.show();
	}
	
	/**
	 * The face countdown restarts through setMode, so Panic holds for at least four updates unless
	 * a crash keeps it.
	 */
	public void showWarning(){
		mWarning.show();
		mFace.setMode(FaceMode.Panic);
	}

	@Override
	public void update() {
		// A hidden page skips the whole update, so its children and number displays stay as they
		// were.
		if(!this.visible){
			return;
		}
		super.update();
		
		// The score is refreshed only while PLAYING, so after a crash or pause the last value
		// stays on screen.
		if(Shared.gameManager().getGameState() == GameState.PLAYING){
			this._scores.setNumber((int)Shared.score);
		}
		
		this._speed.setNumber(Shared.speed);
		
		// On a crash the meter is set straight to the current speed; otherwise it is nudged up or
		// down each update by the acceleration flag.
		if(Shared.gameManager().getGameState() == GameState.CRASH){
			_meter.setSpeed(Shared.speed);
		}else{
			if(Shared.acceleration){
				_meter.accUp();
			}else{
				_meter.accDown();
			}
		}
	}

	@Override
	public void updateInter() {
	}
	
	/**
	 * A border of textured triangles drawn around the screen edges. For duration milliseconds
	 * after show it flickers by taking a new random alpha on each update.
	 */
	private class Warning extends AbstractCoordTransAbleWidget{
		protected static final long duration = 300l;
		public Warning(float width, float height){
			super();
			
			this.width = width;
			this.height = height;
			
			// A centred origin matches createFrame, which builds vertices around (0, 0).
			this.origin.x = 0;
			this.origin.y = 0;
			this.originType = AlignType.CENTER;
			
			this.texture = Racing.textureManager.getTexture("warning_64_32");
			
			// A border 32 units wide in the 480-wide layout; resize rescales it to the current
			// width.
			this.createFrame(width, height, 32);
			this.computMatrix();
		}

		// builds a frame of the given border width around the screen edges
		private void  createFrame(float width, float height, float frameWidth){
			// The vertices form eight triangles, two per side in the order bottom, top, right,
			// left. Each side fills the band between the outer rectangle at plus or minus width/2
			// and height/2 and an inner rectangle inset by frameWidth. For 480 by 800 with a
			// border of 32, x runs from ±240 to ±208 and y from ±400 to ±368.
			float[] vertices = {
					- width / 2f,  - height / 2f, 0,
			        + width / 2f,  - height / 2f, 0,
			        - (width / 2f - frameWidth), - (height / 2f - frameWidth), 0,
			        
			        + width / 2f,  - height / 2f, 0,
			        + (width / 2f - frameWidth), - (height / 2f - frameWidth), 0,
			        - (width / 2f - frameWidth), - (height / 2f - frameWidth), 0,
			        
			        //top
			        - width / 2f,  + height / 2f, 0,
			        - (width / 2f - frameWidth), + (height / 2f - frameWidth), 0,
			        + (width / 2f - frameWidth), + (height / 2f - frameWidth), 0,
			          
			        + (width / 2f - frameWidth), + (height / 2f - frameWidth), 0,
			        + width / 2f,  + height / 2f, 0,
			        - width / 2f,  + height / 2f, 0,
			        
			        //right
			        + (width / 2f - frameWidth), - (height / 2f - frameWidth), 0,
			        + width / 2f,  - height / 2f, 0,
			        + (width / 2f - frameWidth), + (height / 2f - frameWidth), 0,
			          
			        + width / 2f,  - height / 2f, 0,
			        + width / 2f, + height / 2f, 0,
			        + (width / 2f - frameWidth), + (height / 2f - frameWidth), 0,
			          
			        //left
			        - width / 2f,  - height / 2f, 0,
			        - (width / 2f - frameWidth),  - (height / 2f - frameWidth), 0,
			        - width / 2f,  + height / 2f, 0,
			          
			        - (width / 2f - frameWidth),  - (height / 2f - frameWidth), 0,
			        - (width / 2f - frameWidth), + (height / 2f - frameWidth), 0,
			        - width / 2f, + height / 2f, 0,
			    }; 

			   
			    // One (s, t) pair for each of the 24 vertices, in the same order as vertices.
			    float[] textureCoords = {
						0,  0,
						 7.5f, 0,
						 0.5f, 1,
						 7.5f, 0,
						 7f, 1,
						 0.5f, 1,
						 
						 0, 0,
						 0.5f, 1,
						 7, 1,
						 
						 7f, 1,
						 7.5f, 0,
						 0, 0,
						 
						 0.5f, 1,
						 1,  0,
						 -11, 1,
						 
						 1,  0,
						 -11.5f, 0,
						 -11, 1,
						 
						 0.5f, 0,
						 1, 1,
						 -11, 0,
						 
						 1, 1,
						 -11.5f, 1,
						 -11, 0,
	            };
			   
				// indices in drawing order
				short[] dindex = new short[24];
				// No vertex is shared between triangles, so the indices are just 0 to 23 in
				// sequence.
				for (int i = 0; i < dindex.length; i++) {
					dindex[i] = (short) (i);
				}
				// set the number of index
				this.indexNumber = dindex.length;
				// create buffer
				textureBuffer = BufferUtils.makeFloatBuffer(textureCoords);
				// Each buffer is rewound to position 0 below, so GL reads every array from its
				// first element.
				verticesBuffer = BufferUtils.makeFloatBuffer(vertices);
				indexBuffer = BufferUtils.makeShortBuffer(dindex);
				
				((Buffer) textureBuffer).position(0);
				((Buffer) verticesBuffer).position(0);
				((Buffer) indexBuffer).position(0);
		}
		
		@Override
		public void draw(GL10 gl) {
			// update runs inside draw, so a hide it triggers still lets the current frame finish
			// drawing.
			if (visible) {
				this.update();
				// The colour is changed only when alpha is not 1 and is reset to opaque white
				// afterwards, so later widgets are not tinted.
				if(this.alpha != 1f){
					gl.glColor4f(1.0f, 1.0f, 1.0f, this.alpha);
				}
				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureID);
				
				gl.glPushMatrix();
			    // The outer page's state matrix is applied, so the border moves with the page's
			    // transform.
			    gl.glMultMatrixf(GamePanel.this._stateM.m, 0);
			      
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
				gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indexBuffer);
				
				if(this.alpha != 1f){
					gl.glColor4f(1.0f, 1.0f, 1.0f, 1f);
				}
				gl.glPopMatrix();
				
			}
		}
		
		@Override
		public void hide() {
			this.visible = false;
		}
		
		protected long time;

		@Override
		public void resize(){
			super.resize();
			
			// The border width scales with the current width; a width of 960 gives a border of 64.
			this.createFrame(this.width, this.height, 32 * (this.width / 480f));
		}
		
		@Override
		public void show() {
			// Records the start of the flicker period that update measures against duration.
			time = System.currentTimeMillis();
			this.visible = true;
			super.show();
		}
		
		@Override
		public void update() {
			super.update();
			// Pause, crash or the end of the period hides the border; otherwise each update picks
			// a new random alpha to make the flicker.
			if(Shared.gameManager().getGameState() == GameState.PAUSE){
				this.hide();
			}else if(Shared.gameManager().getGameState() == GameState.CRASH){
				this.hide();
			}else if(System.currentTimeMillis() - time > duration){
				this.hide();
			}else{
				this.alpha = FastMath.nextRandomFloat();
			}
		}
	}
	
	/**
	 * A container of Score popups that grows on demand and reuses popups that are no longer
	 * visible.
	 */
	private class Scores extends AbstractCoordTransAbleWidget{
		
		private Score tScore;
		
		public Scores(){
			Score score = new Score();
			// The first popup is placed here; later popups come from clone in showScore.
			score.setPosition(400, 600, AlignType.LEFTTOP);
			this.addChild(score);
		}

		@Override
		public void draw(GL10 gl) {
			// Draws and resizes every child popup, whether or not it is visible.
			for (int index = 0; index < children.size(); index++) {
				children.get(index).draw(gl);
			}
		}

		/**
		 * The container has no show, hide or update behaviour of its own.
		 */
		@Override
		public void hide() {
		}
		

		@Override
		public void resize() {
			for (int index = 0; index < children.size(); index++) {
				children.get(index).resize();
			}
		}

		@Override
		public void show() {
		}

		@Override
		public void update() {
		}
		
		/**
		 * Scans for the first popup that is not visible. If every popup is visible, the loop ends
		 * on the last one, which is then cloned and added. For example, with two children both
		 * showing, a third is created, and the next call reuses whichever becomes hidden first.
		 * The constructor's first child keeps the list from being empty.
		 */
		public void showScore(int index, int lane){
			for (int i = 0; i < children.size(); i++) {
				tScore = (Score) children.get(i);
				if(!tScore.visible){
					break;
				}
			}
			
			if(tScore.visible){
				tScore = tScore.clone();
				this.addChild(tScore);
			}
			
			tScore.showScore(index, lane);
		}
		
	}
	
	/**
	 * Draws three stacked frames (bg, face, ha) and picks textures from mMode each update.
	 * mModeCount counts down the updates a set mode holds before the face reverts according to
	 * acceleration.
	 */
	private class Face extends SingleFrame{

		/**
		 * The number of updates a mode set by setMode lasts before update replaces it with Smile
		 * or Normal.
		 */
		private int mModeCount = 4;
		
		private FaceMode mMode;
		
		private Texture mFaceNormal = Racing.textureManager.getTexture("face_normal");
		
		private Texture mFaceSmile = Racing.textureManager.getTexture("face_smile");
		
		private Texture mFacePanic = Racing.textureManager.getTexture("face_panic");
		
		private Texture mHa01 = Racing.textureManager.getTexture("ha01");
		
		private Texture mHa02 = Racing.textureManager.getTexture("ha02");
		
		private Texture mHa03 = Racing.textureManager.getTexture("ha03");
		
		private SingleFrame bg;
		
		private SingleFrame face;
		
		private SingleFrame ha;
		
		public Face(){
			// The face_bg texture given to super is not drawn by this class, because draw renders
			// only the three child frames.
			super(Racing.textureManager.getTexture("face_bg"));
			this.setPosition(0, 0, AlignType.LEFTTOP);
			
			bg = new SingleFrame(Racing.textureManager.getTexture("face_bg"));
			this.bg.setPosition(0, 0, AlignType.LEFTTOP);
			
			face = new SingleFrame(Racing.textureManager.getTexture("face_normal"));
			this.face.setPosition(0, 0, AlignType.LEFTTOP);
			
			ha = new SingleFrame(Racing.textureManager.getTexture("ha01"));
			this.ha.setPosition(0, 0, AlignType.LEFTTOP);
			// Shown only in Smile mode.
			ha.visible = false;
		}
		
		@Override
		public void draw(GL10 gl) {
			// State is updated from draw, once per frame.
			this.update();
			this.bg.draw(gl);
			this.face.draw(gl);
			this.ha.draw(gl);
		}
		
		@Override
		public void resize() {
			super.resize();
			this.bg.resize();
			this.ha.resize();
			this.face.resize();
		}
		
		/**
		 * Resets the countdown to 4. Smile also restarts its animation clock at 0 so the sequence
		 * begins on mHa01.
		 */
		public void setMode(FaceMode mode){
			this.mMode = mode;
			if(mMode == FaceMode.Smile){
				this.time = 0;
			}
			mModeCount = 4;
		}
		
		long time;
		
		@Override
		public void update() {
			// While paused, the mode, countdown and animation stay frozen.
			if(Shared.gameManager().getGameState() == GameState.PAUSE){
				return;
			}
			Time deltaTime = Racing.game.getDeltaTime();
			if(mMode == FaceMode.Normal){
				this.face.texture = mFaceNormal;
				this.ha.visible = false;
			}else if(mMode == FaceMode.Smile){
				this.face.texture = mFaceSmile;
				this.ha.visible = true;
				// The clock wraps every 800 ms into four 200 ms phases: mHa01, then mHa02, then
				// mHa03, then hidden. For example, 750 plus 100 gives 850 % 800 = 50, which shows
				// mHa01 again.
				time += deltaTime.getMilliSeconds();
				time = time % 800;
				if(time > 600){
					this.ha.visible = false;
				}else if(time > 400){
					this.ha.visible = true;
					this.ha.texture = this.mHa03;
				}else if(time > 200){
					this.ha.texture = this.mHa02;
				}else{
					this.ha.texture = this.mHa01;
				}
				
			}else{
				this.ha.visible = false;
				this.face.texture = mFacePanic;
			}
			
			// The countdown pauses only while accelerating in Smile mode, so Smile lasts as long
			// as acceleration continues. For example, after showWarning sets Panic, four updates
			// without acceleration bring the face back to Normal.
			if(!(Shared.acceleration && mMode == FaceMode.Smile)){
				if(mModeCount > 0){
					mModeCount--;
				}
			}
			
			
			if(mModeCount <= 0){
				if(Shared.acceleration){
					mMode = FaceMode.Smile;
				}else{
					mMode = FaceMode.Normal;
				}
			}
			
			// Checked last, so a crash overrides any mode chosen above, and the Panic texture
			// appears on the next update.
			if(Shared.gameManager().getGameState() == GameState.CRASH){
				this.mMode = FaceMode.Panic;
			}
		}

	}


	

	
	public static enum FaceMode{
		Normal, Panic, Smile;
	}

}
