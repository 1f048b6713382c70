/*
 * Runs the game as one state machine. Two one-frame loading states build the textures, models and
 * pages, and the pages and Moto then move it through menu, bike selection, race, crash, pause and
 * game over. The usual path is selectMoto, then startGame (which builds a fresh race in
 * startRace), then race on every frame, then crash, then the queued gameOver, and finally
 * returnMenu or restart. race links the bike, rider, traffic, road, collision boxes, sorting and
 * camera each frame, and Shared.offset decides when scenes turn and levels rise.
 */
package com.melverio.game.racingmoto;

import android.view.MotionEvent;

import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.api.scoreclient.ui.OnSubmitListener;
import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.game.racingengine.BaseGame;
import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.animation.SkeletonObject;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.core.scene.Camera;
import com.melverio.game.racingengine.core.scene.SceneManager;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.model.parser.Parser;
import com.melverio.game.racingengine.physics.collision.CollManager;
import com.melverio.game.racingengine.physics.collision.CollObject;
import com.melverio.game.racingmoto.data.GameConstant;
import com.melverio.game.racingmoto.global.GameState;
import com.melverio.game.racingmoto.global.Level;
import com.melverio.game.racingmoto.global.Levels;
import com.melverio.game.racingmoto.global.Shared;
import com.melverio.game.racingmoto.global.Sounds;
import com.melverio.game.racingmoto.model.Car;
import com.melverio.game.racingmoto.model.CarManager;
import com.melverio.game.racingmoto.model.CarSortingUnit;
import com.melverio.game.racingmoto.model.Man;
import com.melverio.game.racingmoto.model.Moto;
import com.melverio.game.racingmoto.model.MotoManager;
import com.melverio.game.racingmoto.model.Road;
import com.melverio.game.racingmoto.model.SelectMotoNode;
import com.melverio.game.racingmoto.widget.MenuManager;
import com.melverio.game.racingmoto.widget.panel.Boost;
import com.melverio.game.racingmoto.widget.panel.TutorialPanel;

import java.io.IOException;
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

	/**
	 * Chooses what updateFrameImpl and back do. The OBB callback and the queued game-over event
	 * also read it, so that only one crash counts and a game over that arrives after a restart is
	 * dropped.
	 */
	private GameState mState = GameState.LOADING_TEXTURE;

	/**
	 * Emptied by startGame and returnMenu; when it has no children, renderImpl clears to black
	 * itself, so the menu draws over a blank screen.
	 */
	private SceneManager mScene = new SceneManager();

	/** 比赛用的车: 选车页的 Go 时设成选中的车 */
	MotoManager mMotoManager = new MotoManager();

	/**
	 * Filled by queueEvent from any thread and emptied once per frame by runEvents, always under
	 * its own lock.
	 */
	private final ArrayList<Runnable> mEvents = new ArrayList<Runnable>();

	/** 每 16 段路 (16 x 1968) 经隧道换一次场景 */
	private static final float SCENE_DISTANCE = 16 * 1968f;
	/**
	 * 升级点: 教程之外每跑 60000 (600 米, 约半分钟) 升一级 (Levels.ALL_LEVELS: L0 -> L4).
	 */
	private static final float LEVEL_DISTANCE = 60000f;
	/** 超一辆车的分数, 再乘以加速的倍数 (Boost 的 x1..x5) */
	private static final int OVERTAKE_SCORE = 100;

	private Road mRoad;
	CarManager mCarManager;
	private CarSortingUnit mSorting = new CarSortingUnit();
	private SkeletonObject mRider;
	private Man mMan;
	/**
	 * Replaced by a new Moto in each startRace and null before the first race; race, touch's gear
	 * calls and the collision callbacks all expect it to be set.
	 */
	Moto mMoto;
	private CollManager mCollManager;
	/** UI 线程 (重力感应) 写, GL 线程每帧读 */
	private volatile float mXAcc;
	/** 暂停前的状态 (比赛中, 撞车, 结束), 继续时回到它 */
	private GameState mPausedState = GameState.PLAYING;
	/** 第一次比赛的教程还没结束 */
	private boolean mTutorial;
	/**
	 * Index into Levels.ALL_LEVELS; it stays at 0 through the tutorial, then rises by one per
	 * LEVEL_DISTANCE until the last entry.
	 */
	private int mLevel;
	/**
	 * Shared.offset at which the next level-up happens: 60000, 120000, 180000 and so on from the
	 * start, or counted from where the tutorial ended.
	 */
	private float mLevelUpOffset;
	/**
	 * Shared.offset at which the road turns to the next scene: 31488, 62976 and so on.
	 */
	private float mSceneOffset;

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
		// Each loading state lasts one frame, and LOADING_MODEL leaves through returnMenu. Menu,
		// selection, pause and game-over frames do nothing here; only PLAYING and CRASH advance
		// the race.
		switch (mState) {
		case LOADING_TEXTURE:
			// 排队的纹理在下一帧开头上传, 页面要等它们有了尺寸才能建
			Shared.menuManager().loadTextures();
			mState = GameState.LOADING_MODEL;
			break;
		case LOADING_MODEL:
			SelectMotoNode.getInstance();
			mMotoManager.createModels();
			createRaceModels();
			// The pages are created before returnMenu, because showPage looks the menu page up by
			// name and shows it.
			Shared.menuManager().createPages();
			returnMenu();
			break;
		case PLAYING:
		case CRASH:
			race();
			break;
		default:
			break;
		}
	}

	/**
	 * A missing or unreadable asset becomes an unchecked IllegalStateException, so loading stops
	 * at the first bad file instead of going on with no parser.
	 */
	private static Parser parse(String file) {
		try {
			return new Parser(Racing.assetManager.open(file));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 比赛的模型: 赛道的七段 (场景 0-3, 隧道, 入口, 出口), 灯箱, 入口下部和路标; 车手; 车流 */
	private void createRaceModels() {
		Parser parser = parse("Models/daolu.data");
		String[] pieces = { "Group_daolu_0", "Group_daolu_1", "Group_daolu_2", "Group_daolu_3",
				"Group_suidao", "Group_suidao_rukou", "Group_suidao_chukou" };
		mRoad = new Road();
		for (int i = 0; i < pieces.length; i++) {
			mRoad.addRoadPiece(parser.getParsedObjectGroup(pieces[i]));
		}
		mRoad.setLightBox(parser.getParsedObjectGroup("Group_suidao_dengxiang"));
		Object3dGroup other = parser.getParsedObjectGroup("Group_daolu_qita");
		mRoad.setRukouXia(other.getObject("suidao_rukou_xia"));
		mRoad.setGuidepost(other.getObject("lubiao"));
		// The cast requires the rider object to be a SkeletonObject; any other type throws
		// ClassCastException while loading.
		mRider = (SkeletonObject) parse("Models/qishou.data").getParsedObjectGroup("Group_qishou")
				.getObject("qishou");
		mMan = new Man(mRider);
		mCarManager = new CarManager(parse("Models/qiche.data"));
	}

	/** 关卡的速度也是车的速度范围: L4 正是 Moto 字段的初值 70-120 */
	private void setLevel(Level level) {
		// Moto's static limits are overwritten on every level change and keep the last level's
		// values until the next startRace sets them again.
		CurrentLevel.set(level);
		Moto.MinSpeed = level.minVelocity;
		Moto.MaxSpeed = level.maxVelocity;
	}

	/** 新的一场: 选中的车, 车上的车手, 赛道, 车流, 碰撞 (车为根), 相机, 关卡; 分数, 速度, 路程归零 */
	private void startRace() {
		// Read once per race: a player who has finished the tutorial gets ALL_LEVELS[0] at once;
		// otherwise the tutorial level holds until race sees that the flag has been saved.
		mTutorial = !SharedPrefs.getTutorialFinishedState(Racing.app.getContext());
		mLevel = 0;
		setLevel(mTutorial ? Levels.TUTORIAL : Levels.ALL_LEVELS[0]);
		// The offsets are absolute: the first level-up comes at 60000 and the first scene turn at
		// 31488.
		mLevelUpOffset = LEVEL_DISTANCE;
		mSceneOffset = SCENE_DISTANCE;
		Shared.score = 0;
		Shared.speed = 0;
		// Cleared so that a press left over from the last race does not carry on; the bike starts
		// in the normal gear to match.
		Shared.acceleration = false;

		mMoto = new Moto(mMotoManager.getCurrentMoto(), MotoManager.getCurrentMotoIndex());
		mMoto.reset();
		mMoto.gearNormal();
		mMan.reset();
		mRoad.restart();
		mCollManager = new CollManager();
		// 护栏内侧 (x = +-350): 车的 AABB 碰到就警告, OBB 碰到就撞车
		mCollManager.left = -1.75f * CarManager.TrafficLaneWidth;
		mCollManager.right = 1.75f * CarManager.TrafficLaneWidth;
		mCollManager.setRoot(createMotoColl());
		mCarManager.start(mCollManager);
		// CarManager.start clears and refills the same list object, so this reference stays
		// current across races and level changes.
		mSorting.setCarList(mCarManager.getCars());

		mScene.addChild(mRoad);
		mScene.addChild(mSorting);
		mScene.addChild(mMoto.mBindObject);
		mScene.addChild(mRider);
	}

	/** 车的碰撞体: OBB 碰到车就撞车; 只有 AABB 碰到是擦身而过, HUD 警告 */
	private CollObject createMotoColl() {
		return new CollObject(100f, 200f, 30f, 160f) {
			@Override
			public void update() {
				// The AABB follows only the bike's position, while the OBB takes its whole
				// transform. The temp vector comes from Vector3f's pool and must go back to it.
				Vector3f v = Vector3f.getTemp();
				AABB.setPostion(mMoto.mBindObject.StateM.GetT(v));
				Vector3f.releaseTemp(v);
				OBB.transform(mMoto.mBindObject.StateM);
			}

			@Override
			public void callbackAABB(CollObject me, CollObject other) {
				// Comes from checkColl, which race calls only in PLAYING, so there is no warning
				// after a crash.
				Shared.menuManager().showWarning();
			}

			@Override
			public void callbackOBB(CollObject me, CollObject other) {
				// Moto.crash 每次调用都会再弹开车, 所以只撞一次
				if (mState == GameState.PLAYING) {
					mMoto.crash();
				}
			}
		};
	}

	/** 比赛的一帧 (比赛中和撞车后); 教程提示显示时全都停住 */
	private void race() {
		if (TutorialPanel.Paused) {
			return;
		}
		mMoto.setWheelSpinner(mXAcc);
		mMoto.update();
		// 车手坐在车上; 摔出去以后自己飞
		if (mMan.isCrash) {
			mMan.update();
		} else {
			mRider.StateM.set(mMoto.mBindObject.StateM);
		}
		mRider.update();
		// This also runs in CRASH, so the traffic keeps moving. A car passed then is marked
		// scoreAdded by CarManager but never scores, because scoring sits below the PLAYING check.
		Car passed = mCarManager.update();
		mRoad.update();
		// An if, not a loop: at most one scene turn per frame.
		if (Shared.offset >= mSceneOffset) {
			mRoad.turnScene();
			mSceneOffset += SCENE_DISTANCE;
		}
		mCollManager.update();
		mSorting.update();
		// The shown speed is the bike's velocity length cut to an int, so 87.9 shows as 87.
		Shared.speed = (int) mMoto.mVelocity.length();
		// 相机跟着车, 保持默认相机的距离: 车后 600, 看车前 260
		Camera camera = mScene.getCamera();
		camera.eye.z = Shared.offset - 600;
		camera.center.z = Shared.offset + 260;

		// Past here only PLAYING runs: collisions, overtake score and level changes all stop once
		// the bike has crashed.
		if (mState != GameState.PLAYING) {
			return;
		}
		mCollManager.checkColl();
		if (passed != null) {
			// BoostLevel 0 gives +100 and 3 gives +400; anything above 4 stays at +500, which also
			// keeps index inside Score's five images.
			int index = Math.min(Boost.BoostLevel, 4);
			Shared.score += OVERTAKE_SCORE * (index + 1);
			Shared.menuManager().showScore(index, passed.getTrafficLane());
			GameActivity.playSound(Sounds.Overtake);
		}
		if (mTutorial) {
			// TutorialPanel 在最后一个提示后保存标志: 车流从 L0 开始
			if (SharedPrefs.getTutorialFinishedState(Racing.app.getContext())) {
				mTutorial = false;
				setLevel(Levels.ALL_LEVELS[0]);
				// Level-ups count from where the tutorial ended: finishing it at offset 45000 puts
				// the first one at 105000.
				mLevelUpOffset = Shared.offset + LEVEL_DISTANCE;
			}
		} else if (mLevel + 1 < Levels.ALL_LEVELS.length && Shared.offset >= mLevelUpOffset) {
			setLevel(Levels.ALL_LEVELS[++mLevel]);
			mLevelUpOffset += LEVEL_DISTANCE;
			Shared.menuManager().showSpeedUp();
		}
	}

	@Override
	public void renderImpl(GL10 gl) {
		// Queued events run before anything is drawn, so a state change they make already shows in
		// this frame.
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
		// The queue is copied and cleared under the lock and run outside it. Other threads are
		// therefore not blocked while events run, and an event queued by an event waits for the
		// next frame.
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
		// A control on the topmost page takes the touch first, so a touch on any control never
		// also accelerates.
		if (Shared.menuManager().touch(action, x, y)) {
			return;
		}
		// Pressing accelerates only in PLAYING, but release is not tied to the state, so a press
		// begun before a crash or pause is still let go.
		if (action == MotionEvent.ACTION_DOWN && mState == GameState.PLAYING) {
			Shared.acceleration = true;
			mMoto.gearUp();
		} else if (action == MotionEvent.ACTION_UP && Shared.acceleration) {
			Shared.acceleration = false;
			mMoto.gearNormal();
		}
	}

	/** 返回键: 比赛中暂停, 菜单上问是否退出, 选车时回菜单 */
	public void back() {
		// In CRASH, PAUSE and the loading states the key does nothing.
		switch (mState) {
		case PLAYING:
			pause();
			Shared.menuManager().showPage(MenuManager.PAUSE_PAGE);
			break;
		case GAME_MENU:
			Shared.menuManager().showPage(MenuManager.EXIT_PAGE);
			break;
		case SELECT_MOTO:
		case GAME_OVER:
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
		// The selection is copied into MotoManager first, because startRace builds the Moto from
		// getCurrentMoto.
		mMotoManager.setCurrentMoto(SelectMotoNode.getCurrentMotoIndex());
		mScene.reset();
		startRace();
		// 从暂停页重来时游戏还暂停着
		super.resume();
		mState = GameState.PLAYING;
		Shared.menuManager().showPage(MenuManager.GAME_PAGE);
	}

	/** 暂停页的重来 (页面由这里切换) */
	public void restart() {
		startGame();
	}

	/** 回菜单 (暂停页的菜单, 选车时的返回键; 页面由这里切换); 比赛的声音停掉 */
	public void returnMenu() {
		GameActivity.stopSounds();
		// An empty scene makes renderImpl clear to black under the menu.
		mScene.reset();
		mState = GameState.GAME_MENU;
		Shared.menuManager().showPage(MenuManager.MENU_PAGE);
	}

	/** 暂停比赛 (暂停页由调用者显示) */
	@Override
	public void pause() {
		super.pause();
		// While in PAUSE, updateFrameImpl does nothing, so the race stands still.
		mPausedState = mState;
		mState = GameState.PAUSE;
	}

	/** 继续比赛, 回到暂停前的状态 (撞车后暂停的, 计时器会再报结束) (页面由调用者切换) */
	@Override
	public void resume() {
		super.resume();
		mState = mPausedState;
	}

	/** Moto.crash 先调用它: 车手摔出去 */
	public void crash() {
		// CRASH is set first, so the OBB callback ignores further hits and race stops scoring at
		// once.
		mState = GameState.CRASH;
		mMan.crash();
	}

	/**
	 * Moto 的计时器线程在撞车两秒后调用; 其间已重来或回菜单的就不算. 成绩存在本地, 再在 UI 线程上提交 (第一次
	 * 先问名字, 名字存下并写进这条成绩).
	 */
	public void gameOver() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mState != GameState.CRASH) {
					return;
				}
				mState = GameState.GAME_OVER;
				// 撞车后的档位声是循环的
				GameActivity.stopSounds();
				// The score is captured now, because a restart before the UI thread runs would
				// zero Shared.score.
				final double score = Shared.score;
				final ScoreClientManager scores = ScoreClientManagerSingleton.get();
				// The returned id ties the name given later to this very record.
				final int id = scores.onGamePlayEnded(score, 0);
				// The submit dialog is Android UI, so it is posted to the handler rather than run
				// on the GL thread.
				Racing.app.getHandler().post(new Runnable() {
					@Override
					public void run() {
						HighScoresHelper.submitHighScore(GameActivity.INSTANCE, null, 0, score,
								new OnSubmitListener() {
									@Override
									public void OnSubmit(String name) {
										// A null name leaves both the stored record and the local
										// user name as they were.
										if (name != null) {
											scores.setLocalUserName(name);
											scores.updateScoreUser(id, name);
										}
									}
								});
					}
				});
			}
		});
	}

	/** 重力感应 (SenListener, 已取反的 X 值): 每帧转向 */
	public void setXAcc(float xAcc) {
		mXAcc = xAcc;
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
