/*
 * Shows the pause menu page: three text labels at y 431 sit above three buttons at y 361, in
 * columns at x 117, 240 and 380. Resume resumes the game manager and returns to the game page.
 * Retry asks the manager to restart, and Menu asks it to return to the menu. Showing the page also
 * shows the ad view, and hiding it hides the ad view again.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.Button;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingengine.widget.interpolator.LinearInterpolater;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;
import com.melverio.game.racingmoto.widget.MenuManager;

public class PausePanel extends Page{
	
	public LinearInterpolater mInter;
	
	private SingleFrame _background;
	
	private SingleFrame mTxtMenu;
	
	private SingleFrame mTxtResume;
	
	private SingleFrame mTxtRetry;
	
	private Button mResumeButton;
	
	private Button mRetryButton;
	
	private Button mMenuButton;

	public PausePanel(){
		super(0.5f, 0.5f, 480f, 800f, -1);
		
		this.alpha = 0f;
		
		//backgound
		this._background = new SingleFrame(Racing.textureManager.getTexture("pause_bg"));
	    // Centred on the layout's middle column, slightly above the vertical centre.
	    this._background.setPosition(240f, 370, AlignType.CENTER);
	    this._background.setScaleType(ScaleType.FitScreen);
	    this.addChild(_background);
	    
	    //txt menu
	    this.mTxtMenu = new SingleFrame(Racing.textureManager.getTexture("txt_menu"));
	    mTxtMenu.setPosition(117, 431, AlignType.CENTER);
	    mTxtMenu.setScaleType(ScaleType.FitScreen);
	    this.addChild(mTxtMenu);
	    //txt resume
	    this.mTxtResume = new SingleFrame(Racing.textureManager.getTexture("txt_resume"));
	    mTxtResume.setPosition(380, 431, AlignType.CENTER);
	    mTxtResume.setScaleType(ScaleType.FitScreen);
	    this.addChild(mTxtResume);
	    //txt retry
	    this.mTxtRetry = new SingleFrame(Racing.textureManager.getTexture("txt_retry"));
	    mTxtRetry.setPosition(240, 431, AlignType.CENTER);
	    mTxtRetry.setScaleType(ScaleType.FitScreen);
	    this.addChild(mTxtRetry);
	    
	    //resume button
	    this.mResumeButton = new Button(380, 361, 
	    		AlignType.CENTER, Racing.textureManager.getTexture("resume"), 
	    		Racing.textureManager.getTexture("resume"));
	    
	    Button.ClickListener resumeL = new Button.ClickListener(){

			@Override
			public void click(Button button) {
				GameActivity.playSound(Sounds.Click);
				// The game is resumed before the game page is shown, and the game page's show
				// clears any leftover warning.
				Shared.gameManager().resume();
				Shared.menuManager().showPage(MenuManager.GAME_PAGE);
			}
	    	
	    };
	    this.mResumeButton.setClickListener(resumeL);
	    
	  //retry button
	    this.mRetryButton = new Button(240, 361, 
	    		AlignType.CENTER, Racing.textureManager.getTexture("retry"), 
	    		Racing.textureManager.getTexture("retry"));
	    
	    Button.ClickListener retryL = new Button.ClickListener(){

			@Override
			public void click(Button button) {
				GameActivity.playSound(Sounds.Click);
				// Only restart is called; this listener does not change pages.
				Shared.gameManager().restart();
			}
	    	
	    };
	    this.mRetryButton.setClickListener(retryL);
	    
	  //menu button
	    this.mMenuButton = new Button(117, 361, 
	    		AlignType.CENTER, Racing.textureManager.getTexture("menu"), 
	    		Racing.textureManager.getTexture("menu"));
	    
	    Button.ClickListener menuL = new Button.ClickListener(){

			@Override
			public void click(Button button) {
				GameActivity.playSound(Sounds.Click);
				Shared.gameManager().returnMenu();
			}
	    	
	    };
	    this.mMenuButton.setClickListener(menuL);
	    
	    // The labels were added before the buttons; the buttons are added in menu, resume, retry
	    // order.
	    this.addChild(this.mMenuButton);
	    this.addChild(this.mResumeButton);
	    this.addChild(this.mRetryButton);
		
	    this.addBindTexture(Shared.menuManager().pausePanelGroup);
	}
	
	@Override
	public void hide() {
		// Mirrors GamePanel.hide by setting stop and clearing visibility, then hides the ad view
		// that show opened.
		this.stop = true;
		this.visible = false;
		Shared.gameManager().hideAdView();
	}
	
	@Override
	public void show() {
		// The ad view is shown only after the base page's show has run.
		super.show();
		Shared.gameManager().showAdView();
	}
	
	@Override
	public void update(){
		super.update();
	}

}
