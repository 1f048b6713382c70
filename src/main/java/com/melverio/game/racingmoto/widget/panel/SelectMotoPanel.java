/*
 * Shows the moto picker over SelectMotoNode: one name frame per moto, a lock mark, and prev, next
 * and Go buttons along the bottom. Prev and next step the node's current index with wrap-around
 * and call showMoto, which moves the node, shows only the matching name and sets the lock mark. Go
 * either starts the race or, for a locked moto, opens the pay screen on the Android UI thread.
 * show() resyncs everything from the node each time the page appears.
 */
package com.melverio.game.racingmoto.widget.panel;

import android.app.Activity;
import android.content.Intent;

import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.Button;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.SingleFrame;
import com.melverio.game.racingmoto.GameActivity;
import com.melverio.game.racingmoto.PayIntroducionActivity;
import com.melverio.game.racingmoto.SharedPrefs;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;
import com.melverio.game.racingmoto.model.MotoDatas;
import com.melverio.game.racingmoto.model.SelectMotoNode;

/**
 * 选车页, 盖在选车台 (SelectMotoNode) 上: 车名, 上一辆, 下一辆, 锁定标记, Go. 锁定的车按 Go 去付费介绍.
 */
public class SelectMotoPanel extends Page {

	/**
	 * Indexed like MotoDatas.ALL_MOTOS; all frames sit at (240, 80), so showMoto must keep exactly
	 * one of them visible.
	 */
	private SingleFrame[] mNames = new SingleFrame[MotoDatas.MOTO_COUNT];

	private SingleFrame mLocked;

	public SelectMotoPanel() {
		// The positions below use a 480 by 800 layout, so x 240 is the middle of that width.
		super(0.5f, 0.5f, 480f, 800f, -1);
		this.setScaleType(ScaleType.FitScreen);

		for (int i = 0; i < MotoDatas.MOTO_COUNT; i++) {
			mNames[i] = new SingleFrame(Racing.textureManager.getTexture(MotoDatas.ALL_MOTOS[i].nameTexture));
			mNames[i].setPosition(240, 80, AlignType.CENTER);
			addChild(mNames[i]);
		}
		mLocked = new SingleFrame(Racing.textureManager.getTexture("locked"));
		mLocked.setPosition(240, 560, AlignType.CENTER);
		addChild(mLocked);

		addButton("btn_prev", 70, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				GameActivity.playSound(Sounds.Click);
				// Adding MOTO_COUNT before subtracting keeps the left side non-negative, since
				// Java's % keeps the sign; with 4 motos, index 0 goes to 3.
				showMoto((SelectMotoNode.getCurrentMotoIndex() + MotoDatas.MOTO_COUNT - 1) % MotoDatas.MOTO_COUNT);
			}
		});
		addButton("btn_next", 410, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				GameActivity.playSound(Sounds.Click);
				showMoto((SelectMotoNode.getCurrentMotoIndex() + 1) % MotoDatas.MOTO_COUNT);
			}
		});
		addButton("btn_go", 240, new Button.ClickListener() {
			@Override
			public void click(Button button) {
				int index = SelectMotoNode.getCurrentMotoIndex();
				if (isLocked(index)) {
					GameActivity.playSound(Sounds.Click);
					// Only GTR has its own pay order; any other locked moto leads to the pro
					// unlock.
					showPayIntroduction(index == MotoDatas.GTR ? GameActivity.PAY_ORDER_GTR : GameActivity.PAY_ORDER_PRO);
				} else {
					GameActivity.playSound(Sounds.ClickEngine);
					Shared.gameManager().startGame();
				}
			}
		});

		addBindTexture(Shared.menuManager().menuGroup);
	}

	private void addButton(String name, float x, Button.ClickListener listener) {
		// All buttons share y 700; the second texture's name is the button name with "_b"
		// appended.
		Button button = new Button(x, 700, AlignType.CENTER, Racing.textureManager.getTexture(name),
				Racing.textureManager.getTexture(name + "_b"));
		button.setClickListener(listener);
		addChild(button);
	}

	/**
	 * GTR 要付费解锁; 其余的车要本地最高分达到它的解锁分, 或已付费解锁专业版.
	 */
	private static boolean isLocked(int index) {
		if (index == MotoDatas.GTR) {
			return !SharedPrefs.getGTRUnlockState(Racing.app.getContext());
		}
		// No saved local score for mode 0 counts as 0. For example, an unLockScore of 500 stays
		// locked at a best of 499 and opens at 500, unless pro is unlocked.
		Integer best = ScoreClientManagerSingleton.get().getBestLocalScore(0);
		return MotoDatas.ALL_MOTOS[index].unLockScore > (best == null ? 0 : best)
				&& !SharedPrefs.getProUnlockState(Racing.app.getContext());
	}

	/** 选车台换车, 显示车名和锁定标记 */
	private void showMoto(int index) {
		SelectMotoNode.getInstance().setCurrentMoto(index);
		for (int i = 0; i < mNames.length; i++) {
			mNames[i].visible = i == index;
		}
		mLocked.visible = isLocked(index);
	}

	/** 付费介绍是 Android 的界面, 在 UI 线程上打开 */
	private static void showPayIntroduction(final int payOrder) {
		final Activity activity = Racing.app;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, PayIntroducionActivity.class);
				intent.putExtra("show_pay_info", true);
				intent.putExtra("pay_order", payOrder);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// Recomputing here refreshes the lock mark each time the page opens, so a score or
		// purchase made since the last visit shows up.
		showMoto(SelectMotoNode.getCurrentMotoIndex());
	}
}
