/*
 * An immutable pair set once through setGameInfo; the icon is named as an asset file, not as a
 * resource id.
 */
package com.melverio.api.scoreclient.ui;

/**
 * Title and icon (a file in assets) shown in the header of the score and achievement screens.
 */
public class GameInfo {

    private String _gameTitle;
    private String _gameIconFileName;

    public GameInfo(String gameTitle, String gameIconFileName) {
        _gameTitle = gameTitle;
        _gameIconFileName = gameIconFileName;
    }

    public String getGameIconFileName() {
        return _gameIconFileName;
    }

    public String getGameTitle() {
        return _gameTitle;
    }
}
