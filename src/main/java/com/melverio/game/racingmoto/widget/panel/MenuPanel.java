/*
 * Builds the main menu in a 480 by 800 design space scaled to fit the screen: a title and five
 * buttons centred at x 240, spaced 90 apart from y 300 to 660. Actions go to GameManager, the
 * high-score screen on the UI thread, a handler message, or the exit dialog. The sound button's
 * images are set from Shared.IsSoundEnabled on each show and after each toggle.
 */
package com.melverio.game.racingmoto.widget.panel;

import android.app.Activity;

import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.Button;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.SharedPrefs;
import com.melverio.game.racingmoto.data.GameConstant;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;
import com.melverio.game.racingmoto.widget.MenuManager;

/**
 * 游戏菜单: 开始 (去选车), 排行榜, 声音开关, 更多游戏, 退出.
 */
public class MenuPanel extends Page {

	private Button mSoundButton;

	public MenuPanel() {
		super(0.5f, 0.5f, 480f, 800f, -1);
		this.setScaleType(ScaleType.FitScreen);

		SingleFrame title = new SingleFrame(Racing.textureManager.getTexture("title"));
		title.setPosition(240, 150, AlignType.CENTER);
		addChild(title);

		// Leads to bike selection rather than straight into a race.
		addButton("btn_start", 300, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				Shared.gameManager().selectMoto();
			}
		});
		addButton("btn_scores", 390, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				// 排行榜是 Android 的界面, 在 UI 线程上打开
				final Activity activity = Racing.app;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HighScoresHelper.showHighScores(activity, null, 0, true);
					}
				});
			}
		});
		mSoundButton = addButton("btn_sound_on", 480, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				// The option is toggled, saved, and then the button's images are swapped to match.
				Shared.IsSoundEnabled = !Shared.IsSoundEnabled;
				SharedPrefs.saveSoundOption(Racing.app.getContext(), Shared.IsSoundEnabled);
				showSoundOption();
			}
		});
		addButton("btn_more", 570, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				Racing.app.getHandler().sendEmptyMessage(GameConstant.MSG_SHOW_MORE);
			}
		});
		addButton("btn_exit", 660, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				// Shown as an overlay, so the menu stays drawn beneath it.
				Shared.menuManager().showPage(MenuManager.EXIT_PAGE);
			}
		});

		addBindTexture(Shared.menuManager().menuGroup);
	}

	/** 每个按钮点下时放点击声; 按下时显示 "_b" 纹理 */
	private Button addButton(String name, float y, final Button.ClickListener listener) {
		Button button = new Button(240, y, AlignType.CENTER, Racing.textureManager.getTexture(name),
				Racing.textureManager.getTexture(name + "_b"));
		// Wrapping the caller's listener puts the click sound in front of every button's action.
		button.setClickListener(new Button.ClickListener() {
			@Override
			public void click(Button button) {
				GameActivity.playSound(Sounds.Click);
				listener.click(button);
			}
		});
		addChild(button);
		return button;
	}

	private void showSoundOption() {
		String name = Shared.IsSoundEnabled ? "btn_sound_on" : "btn_sound_off";
		mSoundButton.setTextures(Racing.textureManager.getTexture(name),
				Racing.textureManager.getTexture(name + "_b"));
	}

	@Override
	public void show() {
		super.show();
		// Refreshed on each show so that the button matches a setting changed while the menu was
		// hidden.
		showSoundOption();
	}
}
