/*
 * Drives a boost indicator from how long the player has accelerated without stopping. Each frame,
 * update adds frame time to an acceleration counter, or clears it when acceleration stops or the
 * game is not in the PLAYING state. The counter picks a level from the BoostTime thresholds, along
 * with the texture and fill of the progress bar and the texture and pulse of the flame. The static
 * BoostLevel and UnAccTime publish that state to other code. draw calls update and then draws the
 * background, the bar and the flame in that order.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.system.Time;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.widget.AbstractCoordTransAbleWidget;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingmoto.global.GameState;
import com.melverio.game.racingmoto.global.Shared;

import javax.microedition.khronos.opengles.GL10;

public class Boost extends AbstractCoordTransAbleWidget{

	private SingleFrame mBoostBg;
	private SingleFrame mBoostProgress;
	private SingleFrame mBoostX;
	
	/** 氮气的等级*/
	public static int BoostLevel = 0;
	/** 停止加速的时间*/
	public static long UnAccTime = 0;
	private long mAccTime;
	
	//氮气加速与氮气火焰X的级别是一样的
	/** 进度条等级对应的图片*/
	private static Texture[] ProgressTexs = null;
	private static Texture[] XTexs = null;
	/**
	 * Level thresholds in milliseconds of continuous acceleration; level n starts once mAccTime
	 * exceeds BoostTime[n], and the last entry marks level 5.
	 */
	private static final long[] BoostTime = new long[]{0, 800, 2000, 5000, 10000, 20000};
	/**
	 * At the start of a level the flame grows for AnimSpan1 ms and shrinks back for AnimSpan2 ms,
	 * peaking at scale 1 + AnimScaleMax.
	 */
	private static final long AnimSpan1 = 150;//两段gif经过的时间
	private static final long AnimSpan2 = 70;//两段gif经过的时间
	private static final long PROGRESS_SPLASH_TIME = 200;
    private static final float AnimScaleMax = 0.5f;

	private boolean progress2;
	
	public Boost(){
	    width = 140;
        height = 70;
		setPosition(480, 40, AlignType.RIGHTTOP);
		setScaleType(ScaleType.FitScreen);
		
		mBoostBg = new SingleFrame(Racing.textureManager.getTexture("boost_bg"));
		mBoostBg.setPosition(475, 40, AlignType.RIGHTTOP);

		// The bar is scaled horizontally by mScaleXProgress in both the texture matrix and the
		// modelview matrix, so the shortened quad shows a matching slice of the image instead of
		// squashing it.
		mBoostProgress = new SingleFrame(Racing.textureManager.getTexture("L2")){
		    @Override
		    public void draw(GL10 gl10) {
		        if(visible){
		            update();
		            if(alpha != 1)
		                gl10.glColor4f(1, 1, 1, alpha);
		            gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
		            
		            gl10.glMatrixMode(GL10.GL_TEXTURE);
		            gl10.glLoadIdentity();
		            gl10.glScalef(mScaleXProgress, 1, 1);
		            gl10.glMatrixMode(GL10.GL_MODELVIEW);
		            gl10.glPushMatrix();
                    gl10.glTranslatef(origin.x, origin.y, 0);
                    if(mScaleXProgress != 1)
    		            gl10.glScalef(mScaleXProgress, 1, 1);
                    gl10.glTranslatef(offsetx, offsety, 0);
                    
                    gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
                    gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);  
                    gl10.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indexBuffer);
                    gl10.glPopMatrix();
                    
                    // The texture matrix is reset after drawing so the scale does not leak into
                    // later draws that share the GL state.
                    gl10.glMatrixMode(GL10.GL_TEXTURE);
                    gl10.glLoadIdentity();    
                    gl10.glMatrixMode(GL10.GL_MODELVIEW);
		        }
		    }
		};
		mBoostProgress.setPosition(475, 40, AlignType.RIGHTTOP);

		mBoostX = new SingleFrame(Racing.textureManager.getTexture("x1")){
		    @Override
		    public void draw(GL10 gl10) {
		        if(visible){
                    update();
			        if(alpha != 1)
	                    gl10.glColor4f(1, 1, 1, alpha);
        		    gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
        		    
        		    gl10.glPushMatrix();
        		    gl10.glTranslatef(origin.x, origin.y, 0);
        		    {
        		        // Translating to the centre, scaling and translating back makes the flame
        		        // grow around its middle instead of its corner.
        		        gl10.glTranslatef(width/2, height/2, 0);
        		        gl10.glScalef(mScaleX, mScaleX, 1);
        		        gl10.glTranslatef(-width/2, -height/2, 0);
        		    }
        		    gl10.glTranslatef(offsetx, offsety, 0);
        		    
        		    gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
        		    gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);  
        		    gl10.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        		    gl10.glPopMatrix();
		        }
		        
		    }
		};
		mBoostX.setPosition(470, 70, AlignType.RIGHTTOP);
		
		// Rebuilt on each construction; indices 0 to 3 follow insideLevel, and 3 and 4 alternate
		// for the flashing full bar.
		ProgressTexs = new Texture[]{
		    Racing.textureManager.getTexture("L2"),
		    Racing.textureManager.getTexture("L3"),
		    Racing.textureManager.getTexture("L4"),
		    Racing.textureManager.getTexture("L5"),
		    Racing.textureManager.getTexture("L5_3"),
		};
		XTexs = new Texture[]{
		    Racing.textureManager.getTexture("x1"),
		    Racing.textureManager.getTexture("x2"),
		    Racing.textureManager.getTexture("x3"),
		    Racing.textureManager.getTexture("x4"),
		    Racing.textureManager.getTexture("x5"),
		};
	}
	
	Time spanTime = new Time();
	/**当前等级内已加速的时间*/
	private float levelLongth;
	private float mScaleXProgress;
	private float mScaleX;
	//调到那个等级了
	int insideLevel = 0;
	@Override
	public void update(){
	    //只是显示用的  所以没有搞球状态
	        //如果游戏进入了选择界面,那么置为0
	        if(Shared.gameManager().getGameState() != GameState.PLAYING){
	            // Leaving the PLAYING state resets every counter and visual, so a new race starts
	            // at level 0 with an empty bar.
	            UnAccTime = 0;
	            mAccTime = 0;
	            mBoostProgress.texture = ProgressTexs[0];
	            mBoostX.texture = XTexs[0];
	            BoostLevel = 0;
    	        mScaleX = 1;        
                mScaleXProgress = 0;
    	        
    	        lastProgressIndex = 0;
	        }else{
		        // Falls back to a 10 ms step when no frame delta is available, so the counters
		        // still move.
		        if(Racing.game.getDeltaTime() != null){
		            spanTime = Racing.game.getDeltaTime();
		        }else{
		            spanTime.setMilliSeconds(10);
		        }
		        
		        // Any frame without acceleration clears mAccTime, so the level is lost at once and
		        // has to be rebuilt from zero.
		        if(Shared.acceleration){
    		        mAccTime += spanTime.getMilliSeconds();
    		        UnAccTime = 0;
		        }else{
		            UnAccTime += spanTime.getMilliSeconds();
		            mAccTime = 0;
		            
		            mBoostProgress.texture = ProgressTexs[0];
		            mBoostX.texture = XTexs[0];
		            BoostLevel = 0;
		            mScaleX = 1;        
		            mScaleXProgress = 0;
		            
		            lastProgressIndex = 0;
		        }
	            
		        //根据mAccTime更新进度条
		        if(mAccTime > 0){
		            //获取到的时间所占的位置
		            for(int level = BoostTime.length-1; level > -1;level--){
		                // Scans from the highest threshold down and keeps the first one exceeded;
		                // e.g. mAccTime 3000 passes 2000 and gives level 2. Any positive mAccTime
		                // at least passes BoostTime[0] = 0.
		                if(mAccTime > BoostTime[level]){
		                    BoostLevel = level;
		                    break;
		                }
		            }
		            if(BoostLevel < 5){
                        levelLongth = mAccTime - BoostTime[BoostLevel];
                        insideLevel = BoostLevel;
		            }else{
		                // Level 5 has no next threshold, so it is measured from BoostTime[4]; e.g.
		                // mAccTime 22000 gives levelLongth 12000 at insideLevel 4.
		                levelLongth = mAccTime - BoostTime[4]; //(超出5以外,内部等级是4)
                        insideLevel = 4;
		            }
		            //设置进度条的
		            if(insideLevel >= (BoostTime.length-2)){
		                // From inside level 4 onward the bar stays full, and the texture swaps
		                // between indices 3 and 4 every PROGRESS_SPLASH_TIME (200 ms) of
		                // levelLongth, tracked by lastProgressIndex.
		                mScaleXProgress = 1;
		                //如果已经在最后得等级了,那么做一个交叉的效果
		                if( (int)(levelLongth / PROGRESS_SPLASH_TIME) > lastProgressIndex){
		                    progress2 = progress2 ? false : true;
		                    if(progress2){
		                        mBoostProgress.texture = ProgressTexs[4];
		                    }else{
    	                        mBoostProgress.texture = ProgressTexs[3];
		                    }
		                    lastProgressIndex = (int)(levelLongth / PROGRESS_SPLASH_TIME);
		                }
    	            }else{
	                    mBoostProgress.texture = ProgressTexs[insideLevel];
    		            // Fill is the fraction of the current level that has passed; e.g. mAccTime
    		            // 3000 at level 2 gives (3000-2000)/(5000-2000) = 0.33.
    		            mScaleXProgress = levelLongth/(BoostTime[insideLevel+1] - BoostTime[insideLevel]);
		            }
    	            
		            //设置火焰的大小
		            mBoostX.texture = XTexs[insideLevel];
    	            
    	            //设置火焰的缩放
    	            if(insideLevel != 0){
    	                // Level 0 never pulses; higher levels pulse once on entry, then stay at
    	                // scale 1 for the rest of the level.
    	                if(levelLongth < (AnimSpan1+AnimSpan2)){
    	                    if(levelLongth < AnimSpan1){
                                // Grows linearly during the first 150 ms; e.g. 75 ms into the
                                // level gives 1 + (75/150)*0.5 = 1.25.
                                mScaleX = 1+ ((mAccTime - BoostTime[insideLevel])/(float)AnimSpan1)*AnimScaleMax;
    			            }else{
    			                // Shrinks over the next 70 ms; e.g. levelLongth 185 gives 1 + 0.5
    			                // - 0.5*(35/70) = 1.25, reaching 1 at 220 ms.
    			                mScaleX = 1 + AnimScaleMax - AnimScaleMax*((levelLongth - AnimSpan1)/AnimSpan2);
    			            }
    	                }else{
    	                    mScaleX = 1;	                    
    	                }
    	            }else{
    	                mScaleX = 1;
    	            }
		            
		        }else{
		            mScaleXProgress = 0;	            
		            mScaleX = 1;
		        }
	        }
	}
	
	int lastProgressIndex = 0;

    @Override
	public void draw(GL10 g) {
		// Runs update once per frame here, so the state is refreshed before the child frames draw.
		update();
		g.glPushMatrix();
		//--------------------------------------------------------------绘制背景和进度条
		
		mBoostBg.draw(g);

		mBoostProgress.draw(g);

		
		//---------------------------------------------------------------绘制动态的X文字
		mBoostX.draw(g);
		
		g.glPopMatrix();
	}
	@Override
    public void resize() {
        // Resizes the children as well as the container, so all three frames follow a screen-size
        // change.
        super.resize();
        mBoostBg.resize();
        mBoostX.resize();
        mBoostProgress.resize();
    
    }
    @Override
	public void show() {
		
	}
	@Override
	public void hide() {
		
	}

}
