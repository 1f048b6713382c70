/*
 * Keeps app-wide static state: the current game and menu managers plus score, speed, offset, range
 * and flags that any class can read or write.
 */
package com.melverio.game.racingmoto.global;

import com.melverio.game.racingmoto.GameManager;
import com.melverio.game.racingmoto.widget.MenuManager;

public class Shared {
	public static final String TAG = "RacingMoto";
	/**
	 * Null until the setter has been called, so reading it earlier returns null.
	 */
	private static GameManager _gameManager;
	private static MenuManager _menuManager;

	public static GameManager gameManager() {
		return _gameManager;
	}

	public static void gameManager(GameManager value) {
		_gameManager = value;
	}

	public static MenuManager menuManager() {
		return _menuManager;
	}

	public static void menuManager(MenuManager value) {
		_menuManager = value;
	}

	/**
	 * Fields with no initializer, such as offset and range, start at 0.
	 */
	public static float score = 0f;
	public static int speed = 0;
	public static float offset;
	public static float range;
	public static boolean IsSoundEnabled = false;
	public static boolean acceleration = false;

	static {
		// Runs after the field initializers, so IsSoundEnabled starts as true even though its
		// declaration says false.
		IsSoundEnabled = true;
	}
}
