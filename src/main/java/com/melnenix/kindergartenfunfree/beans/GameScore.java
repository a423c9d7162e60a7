/*
 * Loads three fixed runs of level scores from the settings preferences when constructed, and
 * writes them all back on request. Toddler stages are 1 to 13, kids stages 51 to 62 and the third
 * run 63 to 72; a level that was never saved reads as 0. The getters return the held lists
 * themselves, so a caller can change entries and then call saveAllScoreToDatabase, which puts each
 * entry back under its stage's key and commits once.
 */
package com.melnenix.kindergartenfunfree.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnenix.kindergartenfunfree.activity.HomeActivity;

import java.util.ArrayList;

// The score of every level, kept in the settings preferences under level<stage>_score_1
public class GameScore {

    private static final int TODDLER_FIRST_STAGE = 1;
    private static final int KIDS_FIRST_STAGE = 51;
    private static final int LOCKED_LEVEL_FIRST_STAGE = 63;

    private ArrayList<Integer> scores_toddler;
    private ArrayList<Integer> scores_kids;
    private ArrayList<Integer> scores_locked_level;

    public GameScore(Context context) {
        SharedPreferences settings = context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE);
        scores_toddler = loadScores(settings, TODDLER_FIRST_STAGE, 13);
        scores_kids = loadScores(settings, KIDS_FIRST_STAGE, 12);
        scores_locked_level = loadScores(settings, LOCKED_LEVEL_FIRST_STAGE, 10);
    }

    /**
     * DrawingActivity saves under this same key; stage 68 gives level68_score_1.
     */
    public static String getScoreKey(int stage) {
        return "level" + stage + "_score_1";
    }

    private ArrayList<Integer> loadScores(SharedPreferences settings, int firstStage, int count) {
        ArrayList<Integer> scores = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            scores.add(settings.getInt(getScoreKey(firstStage + i), 0));
        }
        return scores;
    }

    private void putScores(SharedPreferences.Editor editor, ArrayList<Integer> scores, int firstStage) {
        for (int i = 0; i < scores.size(); i++) {
            // Index i maps back to stage firstStage + i, the same mapping that loadScores uses.
            editor.putInt(getScoreKey(firstStage + i), scores.get(i));
        }
    }

    public void saveAllScoreToDatabase(Context context) {
        // Despite the method name, the scores go to preferences, in a single commit.
        SharedPreferences.Editor editor = context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE).edit();
        putScores(editor, scores_toddler, TODDLER_FIRST_STAGE);
        putScores(editor, scores_kids, KIDS_FIRST_STAGE);
        putScores(editor, scores_locked_level, LOCKED_LEVEL_FIRST_STAGE);
        editor.commit();
    }

    public ArrayList<Integer> getScores_toddler() {
        return scores_toddler;
    }

    public ArrayList<Integer> getScores_kids() {
        return scores_kids;
    }

    public ArrayList<Integer> getScores_locked_level() {
        return scores_locked_level;
    }
}
