/*
 * A process-wide holder. Each call to init replaces the instance, and get returns whatever init
 * last built, or null before the first init.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;

/**
 * Holds the game's ScoreClientManager. The game calls init at start, before it inflates a
 * UsernameEdit or opens a score or achievement screen.
 */
public class ScoreClientManagerSingleton {

    private static ScoreClientManager _manager;

    /**
     * Builds a new StandardScoreClientManager on the application context and returns it.
     */
    public static ScoreClientManager init(Context context) {
        // Passes the application context on, so an activity given to init is not what the manager
        // receives.
        _manager = new StandardScoreClientManager(context.getApplicationContext());
        return _manager;
    }

    public static ScoreClientManager get() {
        return _manager;
    }
}
