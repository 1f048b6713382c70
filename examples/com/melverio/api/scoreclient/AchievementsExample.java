/*
 * Runs the achievements API under Robolectric. It builds the manager on the test application,
 * registers three achievements, unlocks one, then opens the achievements screen and prints its
 * header and each list row. init must come before setupActivity, because the singleton's rule is
 * that the manager exists before any achievement screen is opened.
 */
package com.melverio.api.scoreclient;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gzgame.racingmoto.a.R;
import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The achievements part of the score client, which the game does not use: three achievements
 * added, one unlocked, one hidden, and the achievements screen opened; prints its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsExample {

    @Test
    public void run() {
        ScoreClientManager manager = ScoreClientManagerSingleton.init(RuntimeEnvironment.getApplication());
        manager.setAchievementName("Racing Moto achievements");
        manager.addAchievement("First race", "Finish a race", null, null);
        manager.addAchievement("Speed", "Reach 200 km/h", null, null);
        // The explicit id 2 follows the two auto-numbered entries, which get 0 and 1 under the
        // next-free-id rule; the final true adds this one hidden.
        manager.addAchievement(2, "Secret", "Crash at full speed", null, null, null,
                Achievement.STATUS_UNACHIEVED, true);
        // Only id 0 is unlocked, so the next line contrasts an unlocked achievement with a locked
        // one.
        manager.unlockAchievement(0);
        System.out.println("unlocked: " + manager.isAchievementUnlocked(0) + ", " + manager.isAchievementUnlocked(1));

        // setupActivity takes the screen through create, start and resume, so its views exist when
        // they are looked up below.
        AchievementListActivity activity = Robolectric.setupActivity(AchievementListActivity.class);
        System.out.println(text(activity.findViewById(R.id.achievement_name)) + "  "
                + text(activity.findViewById(R.id.achievement_count)));
        ListView list = activity.findViewById(R.id.achievements_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for each row directly, passing null so a fresh view is inflated,
            // instead of reading the ListView's own children.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row.findViewById(R.id.achievement_title)) + " | "
                    + text(row.findViewById(R.id.achievement_description)));
        }
    }

    private static String text(View view) {
        // The cast is unchecked, so an id that names a view other than a TextView throws
        // ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
