package com.melverio.game.racingmoto;

import com.melverio.game.racingengine.BaseGame;
import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.scene.SceneManager;
import com.melverio.game.racingmoto.data.GameConstant;
import com.melverio.game.racingmoto.global.GameState;
import com.melverio.game.racingmoto.global.Level;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.model.MotoManager;
import com.melverio.game.racingmoto.model.SelectMotoNode;
import com.melverio.game.racingmoto.widget.MenuManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏管理: 载入纹理 -> 载入模型 -> 菜单 -> 选车 -> 比赛. 全部在 GL 线程上运行: updateFrameImpl 按状态
 * 推进, renderImpl 先画 3-D 场景 (选车台或赛道), 再画显示中的页面. 其他线程的输入 (触摸, 返回键,
 * 撞车后的计时器) 经 queueEvent 排队, 在下一帧开头执行.
 */
public class GameManager extends BaseGame {

	/** 当前关卡, Car 读它的 minVelocity; 用 Level.set 从 Levels 复制, 不改 Levels 本身 */
	public static Level CurrentLevel = new Level();

	private GameState mState = GameState.LOADING_TEXTURE;

	private SceneManager mScene = new SceneManager();

	/** 比赛用的车: 选车页的 Go 时设成选中的车 */
	MotoManager mMotoManager = new MotoManager();

	private final ArrayList<Runnable> mEvents = new ArrayList<Runnable>();

	/** 画面建立时 (GL 线程) */
	@Override
	public void create() {
		Shared.menuManager().create();
		// AbstractGame 开始时是暂停的: 游戏时钟从此走起
		super.resume();
	}

	@Override
	public void resize() {
		Shared.menuManager().resize();
	}

	@Override
	protected void updateFrameImpl() {
		switch (mState) {
		case LOADING_TEXTURE:
			// 排队的纹理在下一帧开头上传, 页面要等它们有了尺寸才能建
			Shared.menuManager().loadTextures();
			mState = GameState.LOADING_MODEL;
			break;
		case LOADING_MODEL:
			SelectMotoNode.getInstance();
			mMotoManager.createModels();
			Shared.menuManager().createPages();
			returnMenu();
			break;
		default:
			break;
		}
	}

	@Override
	public void renderImpl(GL10 gl) {
		runEvents();
		// 选车和比赛时场景里有东西; 场景自己清屏
		if (mScene.numChildren() > 0) {
			mScene.setEnv(gl);
			mScene.draw(gl);
		} else {
			gl.glClearColor(0, 0, 0, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		}
		Shared.menuManager().draw(gl);
	}

	/** 任何线程: 交给 GL 线程在下一帧开头执行 */
	public void queueEvent(Runnable event) {
		synchronized (mEvents) {
			mEvents.add(event);
		}
	}

	private void runEvents() {
		Runnable[] events;
		synchronized (mEvents) {
			events = mEvents.toArray(new Runnable[mEvents.size()]);
			mEvents.clear();
		}
		for (int i = 0; i < events.length; i++) {
			events[i].run();
		}
	}

	/**
	 * 触摸 (屏幕像素, MotionEvent 的 action) 先交给显示中的页面的控件; 没有控件接住的, 比赛中是按住加速
	 * 和松开.
	 */
	public void touch(int action, float x, float y) {
		Shared.menuManager().touch(action, x, y);
	}

	/** 返回键: 比赛中暂停, 菜单上问是否退出, 选车时回菜单 */
	public void back() {
		switch (mState) {
		case PLAYING:
			pause();
			Shared.menuManager().showPage(MenuManager.PAUSE_PAGE);
			break;
		case GAME_MENU:
			Shared.menuManager().showPage(MenuManager.EXIT_PAGE);
			break;
		case SELECT_MOTO:
			returnMenu();
			break;
		default:
			break;
		}
	}

	/** 菜单的开始: 选车台 */
	public void selectMoto() {
		mState = GameState.SELECT_MOTO;
		SelectMotoNode.createInstance();
		Shared.menuManager().showPage(MenuManager.SELECT_MOTO_PAGE);
	}

	/** 选车页的 Go: 用选中的车开始比赛 */
	public void startGame() {
		mMotoManager.setCurrentMoto(SelectMotoNode.getCurrentMotoIndex());
		mScene.reset();
		mState = GameState.PLAYING;
		Shared.menuManager().showPage(MenuManager.GAME_PAGE);
	}

	/** 暂停页的重来 (页面由这里切换) */
	public void restart() {
		startGame();
	}

	/** 回菜单 (暂停页的菜单, 选车时的返回键; 页面由这里切换) */
	public void returnMenu() {
		mScene.reset();
		mState = GameState.GAME_MENU;
		Shared.menuManager().showPage(MenuManager.MENU_PAGE);
	}

	/** 暂停比赛 (暂停页由调用者显示) */
	@Override
	public void pause() {
		super.pause();
		mState = GameState.PAUSE;
	}

	/** 继续比赛 (页面由调用者切换) */
	@Override
	public void resume() {
		super.resume();
		mState = GameState.PLAYING;
	}

	/** Moto.crash 先调用它 */
	public void crash() {
		mState = GameState.CRASH;
	}

	/** Moto 的计时器线程在撞车两秒后调用; 其间已重来或回菜单的就不算 */
	public void gameOver() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mState == GameState.CRASH) {
					mState = GameState.GAME_OVER;
				}
			}
		});
	}

	/** 重力感应 (SenListener, 已取反的 X 值): 比赛中转向 */
	public void setXAcc(float xAcc) {
	}

	/** 暂停页显示时 (GL 线程): 横幅广告在 UI 线程上显示 */
	public void showAdView() {
		Racing.app.getHandler().sendEmptyMessage(GameConstant.MSG_SHOW_BANNER_AD);
	}

	public void hideAdView() {
		Racing.app.getHandler().sendEmptyMessage(GameConstant.MSG_HIDE_BANNER_AD);
	}

	public GameState getGameState() {
		return mState;
	}

	public SceneManager getScene() {
		return mScene;
	}
}
