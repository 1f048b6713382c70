/*
 * Shows the game's achievements as a list under a header. onCreate fills the header from the
 * shared score-client manager: the game title and icon, an achieved/total count, an optional
 * achievement name and optional theme colours. It then binds the achievements controller's list to
 * a ListView through the inner adapter, which builds each row from one Achievement, picking title,
 * description and icon from its status and hidden flag. The edge colour is stored in a field
 * during onCreate, before the list is laid out, so every row the adapter draws can read it. The
 * menu and search keys are swallowed.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.model.Achievement;
import com.gzgame.racingmoto.a.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AchievementListActivity extends Activity {

    private ListView _achievementListView;
    /**
     * The controller's achievement list, given straight to the adapter as its backing data; its
     * size is the total shown in the header count.
     */
    private List _achievements;
    private AchievementsController _achievementsController;
    /**
     * Theme edge colour, null when the manager has no theme; while null, row icons keep whatever
     * background their layout gives them.
     */
    private Integer _edgeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.achievements_list);
        _achievementListView = (ListView) findViewById(R.id.achievements_list);

        // getFactory is only a cast, so the singleton must be a StandardScoreClientManager or a
        // ClassCastException ends onCreate here.
        StandardScoreClientManager scm = StandardScoreClientManager.getFactory(ScoreClientManagerSingleton.get());
        GameInfo gameInfo = scm.getGameInfo();
        TextView gameTitle = (TextView) findViewById(R.id.game_title);
        ImageView gameIcon = (ImageView) findViewById(R.id.game_icon);

        // Game info set by the game gives the title and an icon file opened from the app's assets;
        // without it the header falls back to the installed application's label and icon.
        if (gameInfo != null) {
            try {
                gameTitle.setText(gameInfo.getGameTitle(), null);
                InputStream in = getAssets().open(gameInfo.getGameIconFileName());
                gameIcon.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                // Only logged: the title may already be set while the icon keeps its layout
                // default.
                e.printStackTrace();
            }

        } else {
            String packageName;
            try {
                packageName = getPackageName();
                PackageManager pkManager = getPackageManager();
                gameTitle.setText(pkManager.getApplicationLabel(getApplicationInfo()));
                gameIcon.setImageDrawable(pkManager.getApplicationIcon(packageName));
            } catch (Exception e) {
                // Any failure leaves the header views with their layout defaults.
                e.printStackTrace();
            }
        }

        _achievementsController = scm.getAchievementsController();
        _achievements = _achievementsController.getAchievements();
        // The layout id passed here is only ArrayAdapter's default row resource; getView never
        // uses it because it inflates its own row layout.
        AchievementsAdapter achievementsAdapter = new AchievementsAdapter(this, R.layout.achievements_list,
                _achievements);
        _achievementListView.setAdapter(achievementsAdapter);

        // set the count of achieved / total
        StringBuilder str = new StringBuilder();
        // Builds "achieved/total", e.g. 3 unlocked out of 10 listed gives "3/10".
        str.append(_achievementsController.getAchievedCount()).append("/").append(_achievements.size());
        TextView countView = (TextView) findViewById(R.id.achievement_count);
        countView.setText(str.toString());

        String gameName = _achievementsController.getAchievementName();
        // With no achievement name the view keeps its layout text.
        if (gameName != null) {
            TextView gameNameView = (TextView) findViewById(R.id.achievement_name);
            gameNameView.setText(gameName);
        }

        // set theme
        Theme theme = scm.getTheme();
        if (theme != null) {
            // Saved in the field so the adapter can colour row icons with the same edge colour as
            // the header strip.
            _edgeColor = theme.getEdgeColor();
            ((LinearLayout) findViewById(R.id.achievements_header_layout)).setBackgroundColor(theme
                    .getBackgroundColor());
            findViewById(R.id.achievements_header_edge).setBackgroundColor(_edgeColor);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks MENU and SEARCH as handled, so neither key triggers the activity's
        // default behaviour; all other keys go to the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;

            case KeyEvent.KEYCODE_SEARCH:
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private class AchievementsAdapter extends ArrayAdapter {

        public AchievementsAdapter(Context context, int textViewResourceId, List objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Inflate only when the ListView offers no recycled row; a recycled row still shows
            // the previous achievement, so each view below is overwritten on every call.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.list_item_achievement, null);
            }
            Achievement achievement = (Achievement) getItem(position);
            TextView title = (TextView) row.findViewById(R.id.achievement_title);
            TextView desc = (TextView) row.findViewById(R.id.achievement_description);
            ImageView icon = (ImageView) row.findViewById(R.id.image);

            // set title & desc & icon
            int status = achievement.getStatus();
            boolean hidden = achievement.getHidden();
            String titleStr;
            String descStr;
            // Text is masked only for an unachieved hidden achievement; any status other than
            // STATUS_ACHIEVED counts as unachieved. E.g. status 0 with hidden true gives "Locked"
            // and an empty description, while status 1 with hidden true shows the real title.
            if (status == Achievement.STATUS_ACHIEVED || !hidden) {
                titleStr = achievement.getTitle();
                descStr = achievement.getDescription();
            } else {
                titleStr = "Locked";
                descStr = "";
            }
            title.setText(titleStr);
            desc.setText(descStr);

            String iconPath;
            // Same precedence as the text: achieved beats hidden, so an achieved hidden
            // achievement gets its achieved icon.
            if (status == Achievement.STATUS_ACHIEVED) {
                iconPath = achievement.getAchievedIconPath();
            } else if (hidden) {
                iconPath = achievement.getLockedIconPath();
            } else {
                iconPath = achievement.getUnachievedIconPath();
            }

            // A null path for the chosen state falls back to the bundled default drawable for that
            // same state; the locked path is null unless the nine-argument Achievement constructor
            // set it.
            if (iconPath == null) {
                if (status == Achievement.STATUS_ACHIEVED) {
                    icon.setImageResource(R.drawable.default_achieved_icon);
                } else if (hidden) {
                    icon.setImageResource(R.drawable.default_locked_icon);
                } else {
                    icon.setImageResource(R.drawable.default_unachieved_icon);
                }
            } else {
                try {
                    // If the asset cannot be opened or decoded, the exception is logged and the
                    // icon is cleared, so a recycled row keeps no other achievement's icon.
                    InputStream in = getAssets().open(iconPath);
                    icon.setImageBitmap(BitmapFactory.decodeStream(in));
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    icon.setImageDrawable(null);
                }
            }

            // Only set when a theme exists, so without one the layout's icon background stays.
            if (_edgeColor != null) {
                icon.setBackgroundColor(_edgeColor);
            }

            return row;
        }
    }
}
