package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melverio.api.scoreclient.AdInScore;
import com.melverio.api.scoreclient.widget.InputNameDialog;
import com.melverio.api.scoreclient.widget.OnBackPressedListener;
import com.melverio.game.racingmoto.GameActivity;
import com.gzgame.racingmoto.a.R;

/**
 * Helper class to show the scoreclient activities and dialogs.
 * 
 */
public class HighScoresHelper {

    /**
     * The same id is used to show the name dialog and to dismiss it after submit.
     */
    public static final int DIALOG_INPUT_NAME = 1111;
    
    public static AdInScore AD;

    /**
     * Static state set by submitHighScore and read later by the dialog's submit button. A second
     * submit before the click overwrites it.
     */
    private static int _mode;
    private static double _score;
    private static OnSubmitListener _listener;

    public static InputNameDialog createInputNameDialog(Activity activity){
        return createInputNameDialog(activity,null);
    }
    
    public static InputNameDialog createInputNameDialog(Activity activity,OnBackPressedListener l){
        InputNameDialog dialog = new InputNameDialog(activity,l);
        dialog.setOnSubmitBtnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The activity must be a GameActivity or the cast throws. The name is trimmed, so
                // whitespace only counts as empty.
                String name = ((GameActivity) activity).getUserNameEdit().getText().toString().trim();
                if (name.length() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.name_empty_hint),
                            Toast.LENGTH_LONG).show();
                } else {
                    if (_listener != null) {
                        // The listener runs before the scores screen is started.
                        _listener.OnSubmit(name);
                    } else {
                        System.err.println("listener is null!!!!");
                    }
                    Intent i = new Intent(activity, HighScoresActivity.class);
                    i.putExtra("mode", _mode);
                    i.putExtra("submit", true);
                    i.putExtra("score", _score);
                    activity.startActivity(i);
                    try {
                        // dismissDialog throws if the dialog was not shown through showDialog.
                        // That is caught and logged.
                        activity.dismissDialog(DIALOG_INPUT_NAME);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return dialog;
    }
    /**
     * Start an activity to show the scores list with a specified mode.
     * 
     * @param activity Activity where the global scores list is shown
     * @param mode one of the <code>MODE_*</code> values
     * @param global unused; global scores are always requested
     */
    public static void showHighScores(Activity activity, AdInScore ad, int mode, boolean global) {
        AD = ad;
        Intent i = new Intent(activity, HighScoresActivity.class);
        i.putExtra("mode", mode);
        // Always true, whatever the global argument says.
        i.putExtra("global", true);
        activity.startActivity(i);
    }

    /**
     * The method will show a dialog let user set a name for the new score if
     * the local user name is not set yet. Otherwise the scores list is shown
     * with the score to submit.
     * <p>
     * 
     * NOTE: This method need to be called in the UI thread.
     * 
     * @param activity the activity submitting the score
     * @param mode one of the <code>MODE_*</code> values
     * @param score the value to submit.
     * @param listener OnSubmitListener, for example to start new game
     * 
     */
    public static void submitHighScore(Activity activity, AdInScore ad, int mode, double score,
            OnSubmitListener listener) {
        AD = ad;
        _listener = listener;
        _mode = mode;
        _score = score;
        // True until a name has been saved. Then the dialog collects the name and the submit click
        // continues the flow.
        if (ScoreClientManagerSingleton.get().isLocalUserNameDefault()) {
            try {
                activity.showDialog(DIALOG_INPUT_NAME);
            } catch (Exception e) {
            }
        } else {
            if (_listener != null) {
                // On this path the listener gets null instead of a name.
                _listener.OnSubmit(null);
            } else {
                System.err.println("listener is null!!!!");
            }
            Intent i = new Intent(activity, HighScoresActivity.class);
            i.putExtra("mode", mode);
            i.putExtra("submit", true);
            i.putExtra("score", score);
            activity.startActivity(i);
        }
    }
}
