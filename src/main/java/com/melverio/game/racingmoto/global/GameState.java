/*
 * Lists the ten states the game can be in, from loading assets through play to exit.
 */
package com.melverio.game.racingmoto.global;

public enum GameState {
	LOADING_TEXTURE, LOADING_MODEL, PAUSE, STOP, CRASH, PLAYING, GAME_OVER, GAME_MENU, SELECT_MOTO, GAME_EXIT;
}
