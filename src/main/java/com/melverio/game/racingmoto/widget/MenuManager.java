/*
 * GameManager drives this in a fixed order: create on each surface creation, then loadTextures,
 * then createPages a frame later once the textures have sizes. After that, showPage, draw and
 * touch work on the pages by name. The map's insertion order is both the draw order and the touch
 * priority, with the last visible page on top.
 */
package com.melverio.game.racingmoto.widget;

import android.view.MotionEvent;

import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.core.texture.TextureGroup;
import com.melverio.game.racingengine.widget.Page;
import com.melverio.game.racingmoto.widget.panel.ExitPanel;
import com.melverio.game.racingmoto.widget.panel.GamePanel;
import com.melverio.game.racingmoto.widget.panel.LoadingPanel;
import com.melverio.game.racingmoto.widget.panel.MenuPanel;
import com.melverio.game.racingmoto.widget.panel.PausePanel;
import com.melverio.game.racingmoto.widget.panel.SelectMotoPanel;

import java.util.LinkedHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * 页面管理: 各页面的纹理组, 按名字显示页面, 画显示中的页面, 把触摸交给最上面显示中的页面.
 * 暂停页和退出页是对话框, 盖在当前页面上; 其余页面显示时隐藏别的页面.
 */
public class MenuManager {

	public static final String LOADING_PAGE = "loading_panel";
	public static final String MENU_PAGE = "menu_panel";
	public static final String SELECT_MOTO_PAGE = "select_moto_panel";
	public static final String GAME_PAGE = "game_panel";
	/**
	 * Pause and exit are the two names that showPage treats as overlays.
	 */
	public static final String PAUSE_PAGE = "game_pause_panel";
	public static final String EXIT_PAGE = "exit_panel";

	public TextureGroup loadingGroup = group("loading");

	/** 菜单页和选车页 (含各车的名字) */
	public TextureGroup menuGroup = group("menu");

	/** 数字条和刻度是切片纹理, 放在不扫描的 tiles 文件夹里, 带着切片登记 */
	public TextureGroup panelGroup = group("panel",
			new Texture("Textures/tiles/shuzi_03", 160, 32, 256, 32, 1, 10),
			new Texture("Textures/tiles/shuzi_01", 200, 32, 256, 32, 1, 10),
			new Texture("Textures/tiles/kedu", 64, 16, 64, 16, 1, 4));

	public TextureGroup pausePanelGroup = group("pause");

	public TextureGroup exitGroup = group("exit");

	/** 模型文件里按名字用的纹理 (车, 人, 赛道, 选车台); 载入后一直留着 */
	public TextureGroup modelGroup = group("models");

	/** 按画的顺序, 后画的在上面 */
	private LinkedHashMap<String, Page> mPages = new LinkedHashMap<String, Page>();

	private GamePanel mGamePanel;

	/**
	 * group("pause") builds a group over the folder Textures/pause named pause; explicit tiles are
	 * added before the folder is scanned and the group is registered.
	 */
	private static TextureGroup group(String dir, Texture... tiles) {
		TextureGroup group = new TextureGroup("Textures/" + dir, dir);
		group.add(tiles);
		group.addTextureDir(false);
		group.register();
		return group;
	}

	/**
	 * 画面建立时 (GL 线程). 第一次: 页面构造时读纹理尺寸, 所以先上传载入页的纹理再建它. 以后再建立画面时
	 * 所有纹理都丢了, 重新排队上传.
	 */
	public void create() {
		// Pages are never removed, so an empty map means the first creation.
		if (mPages.isEmpty()) {
			loadingGroup.loadImpl();
			addPage(LOADING_PAGE, new LoadingPanel());
			showPage(LOADING_PAGE);
		} else {
			loadingGroup.load();
			loadTextures();
		}
	}

	/** 其余纹理排队, 下一帧开头上传 */
	public void loadTextures() {
		menuGroup.load();
		panelGroup.load();
		pausePanelGroup.load();
		exitGroup.load();
		modelGroup.load();
	}

	/** 纹理上传后 (GL 线程) */
	public void createPages() {
		// These come after the loading page, with pause and exit last, so the two dialogs draw
		// over the rest and getShownPage picks them when they are up.
		addPage(MENU_PAGE, new MenuPanel());
		addPage(SELECT_MOTO_PAGE, new SelectMotoPanel());
		mGamePanel = new GamePanel();
		addPage(GAME_PAGE, mGamePanel);
		addPage(PAUSE_PAGE, new PausePanel());
		addPage(EXIT_PAGE, new ExitPanel());
		resize();
	}

	private void addPage(String name, Page page) {
		// 建好的页面先不显示
		page.visible = false;
		mPages.put(name, page);
	}

	/** 按屏幕尺寸缩放; 再调用时比例为 1 */
	public void resize() {
		for (Page page : mPages.values()) {
			page.resize();
		}
	}

	public void showPage(String pageName) {
		Page page = mPages.get(pageName);
		// Back during a race shows the pause page over the game page; a later MENU_PAGE hides
		// both.
		if (!pageName.equals(PAUSE_PAGE) && !pageName.equals(EXIT_PAGE)) {
			for (Page other : mPages.values()) {
				if (other != page && other.visible) {
					other.hide();
				}
			}
		}
		page.show();
	}

	/** 最上面显示中的页面的名字 */
	public String getShownPage() {
		String shown = null;
		// The last visible page in insertion order wins, so with the game and pause pages up this
		// is game_pause_panel; it is null when nothing is shown.
		for (String name : mPages.keySet()) {
			if (mPages.get(name).visible) {
				shown = name;
			}
		}
		return shown;
	}

	public void showFace(GamePanel.FaceMode mode) {
		mGamePanel.showFace(mode);
	}

	/** 比赛的 HUD: 超车的分数, 升级的提示, 擦身而过的警告 */
	public void showScore(int index, int lane) {
		mGamePanel.showScore(index, lane);
	}

	public void showSpeedUp() {
		mGamePanel.showSpeedUp();
	}

	public void showWarning() {
		mGamePanel.showWarning();
	}

	/** 先更新, 再画 (在 3-D 场景之后) */
	public void draw(GL10 gl) {
		for (Page page : mPages.values()) {
			// Hidden pages are neither updated nor drawn, so their animations stand still.
			if (page.visible) {
				page.update();
				page.draw(gl);
			}
		}
	}

	/** 触摸 (屏幕像素) 只给最上面显示中的页面; true: 有控件接住了 */
	public boolean touch(int action, float x, float y) {
		// A shown dialog takes every touch, so the page under it gets none.
		Page page = mPages.get(getShownPage());
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			return page.touchDown(x, y);
		case MotionEvent.ACTION_MOVE:
			return page.touchMove(x, y);
		case MotionEvent.ACTION_UP:
			return page.touchUp(x, y);
		default:
			return false;
		}
	}
}
