/*
 * Sets up the game: creates the game manager, hands it and the GL view to BaseActivity.initialize,
 * and registers it and the menu manager in Shared before the pages need them. Input arrives on the
 * UI thread while the game runs on the GL thread, so touches and the back key are copied and
 * queued there, and ad requests come back through a main-looper Handler. Sound, the accelerometer
 * listener and ads follow the activity lifecycle, and static helpers let game code play sounds and
 * start payments.
 */
package com.melverio.game.racingmoto;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import billing.BillingService;

import com.gzgame.racingmoto.a.R;
import com.jiau.lib.content.pm.PackageUtil;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.racingengine.BaseActivity;
import com.melverio.game.racingengine.sound.SoundFactory;
import com.melverio.game.racingengine.sound.SoundManager;
import com.melverio.game.racingengine.sound.SoundType;
import com.melverio.game.racingmoto.data.GameConstant;
import com.melverio.game.racingmoto.global.SenListener;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;
import com.melverio.game.racingmoto.widget.MenuManager;
import com.pelrorix.bbb.util.BbbLayoutPosition;
import com.telleria.ad.AdController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 游戏的 Activity: 游戏管理和页面管理, GL 视图, 声音, 重力感应, 触摸和返回键 (交给 GL 线程), 广告, 排行榜的
 * 名字对话框, 付费.
 */
public class GameActivity extends BaseActivity {

	/**
	 * Set in onCreate and never cleared, so it refers to the latest created activity.
	 */
	public static GameActivity INSTANCE;

	/** 付费项目: 专业版 (解锁按分数锁定的车) 和 GTR */
	public static final int PAY_ORDER_PRO = 0;
	public static final int PAY_ORDER_GTR = 1;

	/**
	 * Static so the static sound helpers can reach it; it is null until onCreate runs, so they
	 * must not be called earlier.
	 */
	private static SoundManager mSoundManager;

	/** 正在放的档位循环声: 同时只放一个 */
	private static SoundType mGearLoop;

	private GameManager mGameManager;

	private SensorManager mSensorManager;

	private SenListener mSenListener;

	private AdController mAdController;

	private Dialog mNameDialog;

	/** UI 线程: GL 线程发来的广告消息 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages of any other kind are ignored.
			switch (msg.what) {
			case GameConstant.MSG_SHOW_BANNER_AD:
				mAdController.showBanner();
				break;
			case GameConstant.MSG_HIDE_BANNER_AD:
				mAdController.hideBanner();
				break;
			case GameConstant.MSG_SHOW_MORE:
				mAdController.showMore(GameActivity.this);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		INSTANCE = this;
		ScoreClientManagerSingleton.init(this);

		// 页面构造时从 Shared 取它们, 所以先登记; MenuManager 的纹理组登记到 initialize 建的纹理管理
		mGameManager = new GameManager();
		Shared.gameManager(mGameManager);
		setContentView(R.layout.game);
		initialize(mGameManager, (GLSurfaceView) findViewById(R.id.game_view), mHandler);
		Shared.menuManager(new MenuManager());

		// The sound setting is read before the sound manager exists, so the very first playSound
		// honours it.
		Shared.IsSoundEnabled = SharedPrefs.getSoundOption(this);
		mSoundManager = SoundFactory.getInstance(this, Sounds.ALL_SOUNDS);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSenListener = new SenListener(mGameManager);

		mAdController = new AdController();
		// The ad controller learns at creation whether ads are on, from the manifest flag
		// isEnableAd reads.
		mAdController.onCreate(this, ProjectChannel.getBannerAdId(), isEnableAd());
		mAdController.createBanner(this, BbbLayoutPosition.BOTTOM);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on resume and removed on pause, so no tilt readings arrive while the activity
		// is in the background.
		mSensorManager.registerListener(mSenListener, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(mSenListener);
		// Also forgets the gear loop, so the next gear sound starts fresh after resuming.
		stopSounds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdController.onDestroy(this);
	}

	/** 页面在 GL 线程上: 触摸排队交给它 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Values are copied into finals now because a MotionEvent is recycled once this method
		// returns; only the first pointer's position is passed on.
		final int action = e.getActionMasked();
		final float x = e.getX();
		final float y = e.getY();
		mGameManager.queueEvent(new Runnable() {
			@Override
			public void run() {
				mGameManager.touch(action, x, y);
			}
		});
		// Every touch is consumed, whatever the game does with it.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mGameManager.queueEvent(new Runnable() {
				@Override
				public void run() {
					mGameManager.back();
				}
			});
			// Returning true keeps the system from closing the activity; the game alone decides
			// what back does.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == HighScoresHelper.DIALOG_INPUT_NAME) {
			// The dialog is kept so getUserNameEdit can find its input field later.
			mNameDialog = HighScoresHelper.createInputNameDialog(this);
			return mNameDialog;
		}
		return super.onCreateDialog(id);
	}

	/** 名字对话框里的输入框 */
	public UsernameEdit getUserNameEdit() {
		// Valid only after onCreateDialog has built the name dialog; before that mNameDialog is
		// null.
		return (UsernameEdit) mNameDialog.findViewById(R.id.user_name_edit);
	}

	/** 清单的 meta-data WJY_AD_ENABLE */
	public boolean isEnableAd() {
		// The constant comes first, so a missing meta-data value gives false rather than throwing.
		return "true".equals(PackageUtil.getMetaData(this, GameConstant.METADATA_KEY_WJY_AD_ENABLE));
	}

	/**
	 * 声音关着时不放. 档位声是循环的: 换档时停掉上一个.
	 */
	public static void playSound(SoundType type) {
		if (!Shared.IsSoundEnabled) {
			return;
		}
		// Non-effect sounds are gear loops, at most one at a time: switching to another type stops
		// the old one first, while asking for the current one again only calls playSound.
		if (!type.isEffect()) {
			if (mGearLoop != null && mGearLoop != type) {
				mSoundManager.stopBackground(mGearLoop);
			}
			mGearLoop = type;
		}
		mSoundManager.playSound(type);
	}

	/** 停掉所有声音 (包括循环的档位声) */
	public static void stopSounds() {
		mSoundManager.stopAll();
		// With the loop forgotten, the next gear sound does not try to stop one already silenced.
		mGearLoop = null;
	}

	/**
	 * 付费介绍的 Go: 向计费服务付费; 付了才保存解锁标志并报告付费成功.
	 */
	public static void enterPayUI(int payOrder, Activity activity) {
		// Any false result from the billing call returns before anything is saved or reported.
		if (!BillingService.pay(activity, payOrder)) {
			return;
		}
		// Every order other than GTR unlocks the pro version, unknown order numbers included.
		if (payOrder == PAY_ORDER_GTR) {
			SharedPrefs.saveGTRUnlockState(activity, true);
		} else {
			SharedPrefs.saveProUnlockState(activity, true);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// The analytics event carries the order number as text, for example "1" for GTR.
		map.put(GameConstant.UMENG_EVENT_KEY_AIZICHAN_PAY_SUCCESS, String.valueOf(payOrder));
		MobclickAgent.onEvent(activity, GameConstant.UMENG_EVENT_ID_AIZICHAN, map);
	}
}
