/*
 * Checks that an unlocked achievement survives a fresh init of the score manager, and how the
 * achievement list screen then counts and orders the entries.
 */
package com.melverio.api.scoreclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gzgame.racingmoto.a.R;
import com.melverio.api.scoreclient.model.Achievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementListActivityTest {

    /** What the game does at each start. */
    private static ScoreClientManager start() {
        ScoreClientManager manager = ScoreClientManagerSingleton.init(RuntimeEnvironment.getApplication());
        // Registers three achievements on every call, as a restart would; the second call gives no
        // id.
        manager.addAchievement(0, "First race", "Finish a race", null, null, Achievement.STATUS_UNACHIEVED);
        manager.addAchievement("Speed", "Reach 200 km/h", null, null);
        manager.addAchievement(5, "Secret", "Crash at full speed", null, null, null, Achievement.STATUS_UNACHIEVED,
                true);
        return manager;
    }

    private static String title(ListView list, int row) {
        // A null convertView makes the adapter build a fresh row.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.achievement_title)).getText().toString();
    }

    @Test
    public void unlockedAchievementsAreKeptAndCounted() {
        start().unlockAchievement(1);

        // Initialising again reloads state, so these checks read the unlock saved by the first
        // manager.
        ScoreClientManager manager = start();
        assertTrue(manager.isAchievementUnlocked(1));
        assertFalse(manager.isAchievementUnlocked(0));
        // Sequence -1 moves achievement 5 to the first row, where its title reads Locked while it
        // is unachieved; the count 1/3 is unlocked over total.
        manager.updateAchievementSeq(5, -1);

        AchievementListActivity activity = Robolectric.setupActivity(AchievementListActivity.class);
        ListView list = activity.findViewById(R.id.achievements_list);
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.achievement_count)).getText().toString());
        assertEquals("Locked", title(list, 0));
        assertEquals("Speed", title(list, 2));
    }
}
