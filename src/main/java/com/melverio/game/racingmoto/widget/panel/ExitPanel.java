/*
 * Shows a full-screen exit confirmation page laid out on a 480x800 canvas, with a background, a
 * description image and OK and Cancel buttons, all built once in the constructor from named
 * textures. OK plays a click sound and finishes the app. Cancel plays the same sound and hides the
 * page by stopping it and making it invisible.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.Button;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;

public class ExitPanel extends Page {

	private SingleFrame background;
	private Button mOKButton;
	private Button mCancelButton;
	private SingleFrame desSingleFrame;

	private String strBg;
	private float bg_x, bg_y;

	private String strBtnOK;
	private float btnOK_x, btnOK_y;
	private String strBtnCancel;
	private float btnCancel_x, btnCancel_y;
	
	private String strDes;
	private float des_x, des_y;

	public ExitPanel() {
		// The page is anchored at its centre (0.5, 0.5) on a 480x800 layout, and every coordinate
		// below is in that space; for example, the background at 240,400 sits at its centre.
		super(0.5f, 0.5f, 480, 800, -1);
		this.alpha = 0;
		setScaleType(ScaleType.FitScreen);

		strBg = "exit_bg";
		bg_x = 240;
		bg_y = 400;

		strBtnOK = "exit_ok";
		// OK and Cancel share y=502 and sit at x=153 and x=344, on either side of the 240 centre
		// line.
		btnOK_x = 153;
		btnOK_y = 502;

		strBtnCancel = "exit_cancel";
		btnCancel_x = 344;
		btnCancel_y = 502;
		
		strDes = "exit_des";
		des_x = 240;
		des_y = 374;

		// This must stay after the assignments above, because it reads every texture name and
		// coordinate field set here.
		addExitDialogChild();
	}

	/**
	 * Field initializers run before the constructor body, so both listeners already exist when
	 * addExitDialogChild attaches them.
	 */
	private Button.ClickListener btnOKlistener = new Button.ClickListener() {
		@Override
		public void click(Button btn) {
			GameActivity.playSound(Sounds.Click);
			Racing.app.finish();
		}
	};
	private Button.ClickListener btnCancellistener = new Button.ClickListener() {
		@Override
		public void click(Button btn) {
			GameActivity.playSound(Sounds.Click);
			// This calls the override below, so Cancel only stops and hides the page and does not
			// remove it.
			hide();
		}
	};

	private void addExitDialogChild() {
		// 背景
		background = new SingleFrame(
				Racing.textureManager.getTexture(strBg));
		background.setPosition(bg_x, bg_y, AlignType.CENTER);
		background.setScaleType(ScaleType.KeepRatioAll);
		addChild(background);

		// 确认按钮
		mOKButton = new Button(btnOK_x, btnOK_y, AlignType.CENTER, Racing.textureManager.getTexture(strBtnOK),
				Racing.textureManager.getTexture(strBtnOK));
		mOKButton.setClickListener(btnOKlistener);
		mOKButton.setScaleType(ScaleType.FitScreen);
		addChild(mOKButton);

		// 取消按钮
		mCancelButton = new Button( btnCancel_x, btnCancel_y, AlignType.CENTER, Racing.textureManager.getTexture(strBtnCancel),
				Racing.textureManager.getTexture(strBtnCancel));
		mCancelButton.setClickListener(btnCancellistener);
		mCancelButton.setScaleType(ScaleType.FitScreen);
		addChild(mCancelButton);
		
		// 描述
		desSingleFrame = new SingleFrame(Racing.textureManager.getTexture(strDes));
		desSingleFrame.setPosition(des_x, des_y, AlignType.CENTER);
		desSingleFrame.setScaleType(ScaleType.FitScreen);
		addChild(desSingleFrame);
		addBindTexture(Shared.menuManager().exitGroup);
	}

	@Override
	public void hide() {
		// This sets Page's flags directly instead of calling super.hide(), so nothing else the
		// base hide does is run.
		stop = true;
		visible = false;
	}

	@Override
	public void update() {
		super.update();
	}
}
