/*
 * Keeps the game's achievements in memory, sorted by sequence number, and persists only two flags
 * per id, unlocked and unhidden, in private preferences. Each add merges these saved flags into
 * the new achievement, so the game must re-add its list on every start for the saved state to
 * reappear. unlock and unhide write their flag first, so the flag sticks even for an id not yet
 * added. Title, description and sequence changes live only in memory.
 */
package com.melverio.api.scoreclient.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverio.api.scoreclient.model.Achievement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's achievements, in sequence order. The game adds them at each start; which ones were
 * unlocked or unhidden is kept in the "scoreclient_achievements" preferences across starts.
 */
public class AchievementsController {

    /**
     * Keys are "achieved_<id>" and "unhidden_<id>"; this class only ever sets them to true and
     * never clears them.
     */
    private final SharedPreferences _prefs;
    /**
     * Re-sorted by seq after every add and every seq change; getAchievements returns this list
     * object itself.
     */
    private final List<Achievement> _achievements = new ArrayList<Achievement>();
    private String _achievementName;

    public AchievementsController(Context context) {
        _prefs = context.getSharedPreferences("scoreclient_achievements", Context.MODE_PRIVATE);
    }

    public int addAchievement(int id, String title, String desc, String pathAchieved, String pathUnachieved,
            int status) {
        return add(new Achievement(id, title, desc, pathAchieved, pathUnachieved, status));
    }

    public int addAchievement(int id, String title, String desc, String pathAchieved, String pathUnachieved,
            String pathLocked, int status, boolean hidden) {
        return add(new Achievement(id, title, desc, pathAchieved, pathUnachieved, pathLocked, status, id, hidden));
    }

    /**
     * The new id is one past the highest id present, or 0 when the list is empty. With ids 0 and 5
     * it is 6, so gaps below the highest id are never reused.
     */
    public int addAchievement(String title, String desc, String pathAchieved, String pathUnachieved) {
        int id = 0;
        for (Achievement achievement : _achievements) {
            id = Math.max(id, achievement.getId() + 1);
        }
        return add(new Achievement(id, title, desc, pathAchieved, pathUnachieved));
    }

    /**
     * An achievement added again under the same id replaces the old one and keeps its saved state.
     */
    private int add(Achievement achievement) {
        // find returns null for a new id, and removing null from this list, which holds no nulls,
        // changes nothing.
        int id = achievement.getId();
        _achievements.remove(find(id));
        // Saved flags only upgrade the new object: a saved unlock or unhide overrides the status
        // and hidden values passed in, never the other way.
        if (_prefs.getBoolean("achieved_" + id, false)) {
            achievement.setStatus(Achievement.STATUS_ACHIEVED);
        }
        if (_prefs.getBoolean("unhidden_" + id, false)) {
            achievement.setHidden(false);
        }
        _achievements.add(achievement);
        // Collections.sort is stable, so equal seq values keep insertion order and a replacement
        // lands after others with the same seq.
        sort();
        return id;
    }

    private Achievement find(int id) {
        for (Achievement achievement : _achievements) {
            if (achievement.getId() == id) {
                return achievement;
            }
        }
        return null;
    }

    private void sort() {
        Collections.sort(_achievements, (a, b) -> Integer.compare(a.getSeq(), b.getSeq()));
    }

    /**
     * Counts only achievements now in memory, so unlocked ids not yet re-added this start are not
     * counted.
     */
    public int getAchievedCount() {
        int count = 0;
        for (Achievement achievement : _achievements) {
            if (achievement.getStatus() == Achievement.STATUS_ACHIEVED) {
                count++;
            }
        }
        return count;
    }

    public List<Achievement> getAchievements() {
        return _achievements;
    }

    public String getAchievementName() {
        return _achievementName;
    }

    /**
     * Reads the in-memory object, not the preferences, so an unlock saved in an earlier start
     * reads false until that achievement is re-added.
     */
    public boolean isAchievementUnlocked(int achievementNum) {
        Achievement achievement = find(achievementNum);
        return achievement != null && achievement.getStatus() == Achievement.STATUS_ACHIEVED;
    }

    public void setAchievementName(String name) {
        _achievementName = name;
    }

    public void unhideAchievement(int achievementNum) {
        // commit writes synchronously before the object is touched, so the flag is saved even for
        // an id unknown now and is applied by a later add.
        _prefs.edit().putBoolean("unhidden_" + achievementNum, true).commit();
        Achievement achievement = find(achievementNum);
        if (achievement != null) {
            achievement.setHidden(false);
        }
    }

    public void unlockAchievement(int achievementNum) {
        _prefs.edit().putBoolean("achieved_" + achievementNum, true).commit();
        Achievement achievement = find(achievementNum);
        if (achievement != null) {
            achievement.setStatus(Achievement.STATUS_ACHIEVED);
        }
    }

    /**
     * Description, title and seq changes are not saved, so the next start's add brings back the
     * game's own values.
     */
    public void updateAchievement(int achievementNum, String desc) {
        Achievement achievement = find(achievementNum);
        if (achievement != null) {
            achievement.setDescription(desc);
        }
    }

    public void updateAchievementSeq(int achievementNum, int newSeq) {
        Achievement achievement = find(achievementNum);
        if (achievement != null) {
            achievement.setSeq(newSeq);
            sort();
        }
    }

    public void updateAchievementTitle(int achievementNum, String title) {
        Achievement achievement = find(achievementNum);
        if (achievement != null) {
            achievement.setTitle(title);
        }
    }
}
