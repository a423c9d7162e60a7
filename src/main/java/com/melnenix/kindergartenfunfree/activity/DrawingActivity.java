/*
 * Runs one matching board after another for a single stage until the child leaves or makes too
 * many mistakes. onCreate loads the stage's pairs from the bundled SQLite file and hands them to
 * the DrawingSurface, together with the stage type and screen size, and then listens to the
 * surface's touches. A gesture must start on a free left picture (buttons 1 to 3) and end on a
 * right one (4 to 6). A matching answer keeps the line and a mismatch costs a life. Three kept
 * lines score a board and schedule a fresh one, and endLevel saves the score and returns it to the
 * caller.
 */
package com.melnenix.kindergartenfunfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.melnenix.kindergartenfunfree.R;
import com.melnenix.kindergartenfunfree.beans.ButtonPossition;
import com.melnenix.kindergartenfunfree.beans.GameScore;
import com.melnenix.kindergartenfunfree.beans.ImgPair;
import com.melnenix.kindergartenfunfree.beans.LineData;
import com.melnenix.kindergartenfunfree.beans.Stage;
import com.melnenix.kindergartenfunfree.beans.TouchButton;
import com.melnenix.kindergartenfunfree.customviews.DrawingSurface;
import com.melnenix.kindergartenfunfree.fragment.SelectLevelForWordsEntireToddlerActivity;

import java.util.ArrayList;

// Plays one level: the child draws a line from each picture on the left to its partner on the right
public class DrawingActivity extends Activity implements View.OnTouchListener {

    /**
     * Milliseconds that the completed board stays on screen before resetLevel runs; the tests wait
     * exactly this long.
     */
    public static final int NEW_BOARD_DELAY = 1500;

    private DrawingSurface drawingSurface;
    private SharedPreferences settings;
    private TextToSpeech textToSpeech;
    /**
     * Created along with the activity on the main thread, so the delayed board reset runs on that
     * thread; onDestroy drops anything still pending.
     */
    private Handler handler = new Handler();
    private boolean isVoiceOn;
    /**
     * Stage number from the intent; it selects the database rows and names the saved score key.
     */
    private int stage;
    /**
     * Boards completed during this visit; this is the value endLevel saves and returns.
     */
    private int score = 0;
    /**
     * Mistakes still allowed. The first two wrong partners take it from 2 to 1 to 0, and a wrong
     * partner at 0 ends the level, so the third one finishes it.
     */
    private int gameProgress = 2;
    /**
     * Correct lines on the current board; reaching 3 completes the board, and boardCompleted sets
     * this back to 0.
     */
    private int joinedPairs = 0;
    /**
     * The left button under the current gesture's ACTION_DOWN, or null when the gesture started
     * elsewhere; MOVE and UP do nothing while it is null.
     */
    private TouchButton startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);

        // Both extras fall back to 1 when absent.
        stage = getIntent().getIntExtra(SelectLevelForWordsEntireToddlerActivity.STAGE, 1);
        int stageType = getIntent().getIntExtra(SelectLevelForWordsEntireToddlerActivity.STAGE_TYPE, 1);

        settings = getSharedPreferences(HomeActivity.PREFS_NAME, MODE_PRIVATE);
        // Read only once here, so a change to the voice setting takes effect from the next level
        // on.
        isVoiceOn = settings.getBoolean(HomeActivity.VOICE_SOUND, true);
        textToSpeech = new TextToSpeech(this, null);

        // The surface gets the full display size rather than its own measured size.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        drawingSurface = findViewById(R.id.drawingSurface);
        drawingSurface.setStage(new Stage(stageType));
        drawingSurface.setImageDetas(loadPairs(stage));
        drawingSurface.setScreenWidth(metrics.widthPixels);
        drawingSurface.setScreenHeight(metrics.heightPixels);
        drawingSurface.setOnTouchListener(this);
    }

    // The pairs of a stage, from the database that HomeActivity copied into place
    private ArrayList<ImgPair> loadPairs(int stage) {
        ArrayList<ImgPair> pairs = new ArrayList<ImgPair>();
        // Opened read-only for this single query and closed before returning, so only the built
        // pairs outlive the call.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/" + getPackageName()
                + "/databases/database.db", null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT image1, image2, name1, name2, ans, sound1, sound2"
                + " FROM pairs WHERE stage = ?", new String[]{String.valueOf(stage)});
        while (cursor.moveToNext()) {
            // Columns map by index: name1 and name2 (2, 3) become the names, image1 and image2 (0,
            // 1) are looked up as drawable resource names, and ans, sound1 and sound2 (4 to 6)
            // follow. A name with no matching drawable gives the id 0.
            pairs.add(new ImgPair(cursor.getString(2), cursor.getString(3),
                    getResources().getIdentifier(cursor.getString(0), "drawable", getPackageName()),
                    getResources().getIdentifier(cursor.getString(1), "drawable", getPackageName()),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        }
        cursor.close();
        db.close();
        return pairs;
    }

    // The button among first..last whose area holds the point, or null
    private TouchButton findButton(float x, float y, int first, int last) {
        // Both bounds are inclusive and the first hit wins. The float point is truncated to int,
        // and Rect.contains excludes the right and bottom edges, so a touch exactly at the right
        // edge misses.
        for (int i = first; i <= last; i++) {
            TouchButton button = drawingSurface.getButtonByIndex(i);
            if (getRect(button).contains((int) x, (int) y)) {
                return button;
            }
        }
        return null;
    }

    private Rect getRect(TouchButton button) {
        ButtonPossition possition = button.getButtonActaulPost();
        // Builds a new Rect on each call from the button's touch area, not from the point where
        // its picture is drawn.
        return new Rect(possition.getLeft(), possition.getTop(), possition.getRight(), possition.getBottom());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the left column can start a line.
                startButton = findButton(x, y, 1, 3);
                // A touch off the pictures, or on a picture that is already joined, is ignored
                // until the next ACTION_DOWN.
                if (startButton == null || startButton.isButtonReachPossition()) {
                    startButton = null;
                    break;
                }
                // The start point and the latest point both begin at the touch; MOVE then updates
                // only the latest one.
                drawingSurface.setStartTouchX(x);
                drawingSurface.setStartTouchY(y);
                drawingSurface.setLastTouchMoveX(x);
                drawingSurface.setLastTouchMoveY(y);
                // The left frame is stored now because the kept LineData reads it back on release.
                drawingSurface.setRectLeft(getRect(startButton));
                if (isVoiceOn) {
                    // QUEUE_FLUSH cuts off any speech still playing from an earlier touch.
                    textToSpeech.speak(startButton.getSound(), TextToSpeech.QUEUE_FLUSH, null, null);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (startButton != null) {
                    drawingSurface.setLastTouchMoveX(x);
                    drawingSurface.setLastTouchMoveY(y);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (startButton == null) {
                    break;
                }
                // The release point must lie inside a right picture; the answers, not the
                // positions, decide the match.
                TouchButton endButton = findButton(x, y, 4, 6);
                // Example: a left answer cat and a right answer cat keep a line from the
                // touch-down point to the release point; any other right answer counts as wrong.
                if (endButton != null && endButton.getAns().equals(startButton.getAns())) {
                    drawingSurface.addDrawingLine(new LineData(drawingSurface.getStartTouchX(),
                            drawingSurface.getStartTouchY(), x, y, drawingSurface.getRectLeft(),
                            getRect(endButton), drawingSurface.getCompletedPaint()));
                    startButton.setButtonReachPossition(true);
                    endButton.setButtonReachPossition(true);
                    joinedPairs++;
                } else if (endButton != null) {
                    wrongAnswer();
                }
                // Runs for every gesture that had a start, whether or not a line was kept.
                drawingSurface.removeDrawingLine();
                startButton = null;
                // Checked after startButton is cleared, so a fresh board begins with no gesture in
                // progress.
                if (joinedPairs == 3) {
                    boardCompleted();
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, and Android needs that to keep sending this
        // gesture's MOVE and UP events here.
        return true;
    }

    private void wrongAnswer() {
        // A wrong answer with no lives left ends the level with the game-over screen, so the
        // counter never goes below 0.
        if (gameProgress == 0) {
            endLevel(true);
            return;
        }
        gameProgress--;
        // Passed on so the surface reflects the mistakes that remain.
        drawingSurface.setGameProgress(gameProgress);
    }

    private void boardCompleted() {
        // Reset first so that later releases count toward the next board.
        joinedPairs = 0;
        score++;
        drawingSurface.setScore(score);
        drawingSurface.setLevelCompleted(true);
        // After 1.5 s the completed flag is cleared and the surface resets the board; the tests
        // check that this removes the kept lines and frees the buttons.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawingSurface.setLevelCompleted(false);
                drawingSurface.resetLevel();
            }
        }, NEW_BOARD_DELAY);
    }

    // Stores the score and hands it back to the level list
    private void endLevel(boolean showGameOver) {
        // commit writes synchronously before finish; for stage 68 the key is level68_score_1. Each
        // visit overwrites whatever value was stored.
        settings.edit().putInt(GameScore.getScoreKey(stage), score).commit();
        if (showGameOver) {
            // GameOverActivity starts before this activity finishes and gets the stage under the
            // extra templelveno.
            Intent gameOver = new Intent(this, GameOverActivity.class);
            gameOver.putExtra("templelveno", stage);
            startActivity(gameOver);
        }
        // The caller reads this_level_score and level from this result.
        Intent data = new Intent();
        data.putExtra("this_level_score", score);
        data.putExtra("level", stage);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back saves and returns the score the same way a lost level does, but without the
        // game-over screen.
        endLevel(false);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending board reset so it cannot touch the surface after the activity is
        // gone, and shuts down the speech engine.
        handler.removeCallbacksAndMessages(null);
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
