package com.melnenix.kindergartenfunfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnenix.kindergartenfunfree.activity.DrawingActivity;
import com.melnenix.kindergartenfunfree.activity.GameOverActivity;
import com.melnenix.kindergartenfunfree.activity.HomeActivity;
import com.melnenix.kindergartenfunfree.customviews.DrawingSurface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

public class GameTest extends AppTestCase {

    private static int progress(LinearLayout rows, int row) {
        return ((ProgressBar) rows.getChildAt(row).findViewById(R.id.seekBar1)).getProgress();
    }

    @Test
    public void aLevelScoresEndsAndItsResultReachesTheListAndGameOver() {
        startHome();
        LinearLayout rows = openList(R.id.btn1);
        Intent level = startLevel(rows, 1);
        DrawingActivity game = startDrawing(level);
        DrawingSurface surface = play(game);

        // three right lines: the board is done, the score counts and the smiley shows
        for (int left = 1; left <= 3; left++) {
            drawLine(surface, left, partner(surface, left, true));
        }
        assertEquals(3, surface.getLineDatas().size());
        assertEquals(1, surface.getScore());
        assertTrue(surface.isLevelCompleted());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DrawingActivity.NEW_BOARD_DELAY));
        assertFalse(surface.isLevelCompleted());
        assertEquals(0, surface.getLineDatas().size());
        assertFalse(surface.getButtonByIndex(1).isButtonReachPossition());

        // a drop away from the pictures costs nothing; the third wrong partner ends the level
        touch(surface, MotionEvent.ACTION_DOWN, center(surface, 1));
        touch(surface, MotionEvent.ACTION_UP, gap(surface));
        drawLine(surface, 1, partner(surface, 1, false));
        drawLine(surface, 1, partner(surface, 1, false));
        assertFalse(game.isFinishing());
        assertEquals(0, surface.getLineDatas().size());
        drawLine(surface, 1, partner(surface, 1, false));
        assertTrue(game.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(1, result.getIntExtra("this_level_score", -1));
        assertEquals(2, result.getIntExtra("level", -1));

        Intent gameOverIntent = shadowOf(game).getNextStartedActivity();
        GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class, gameOverIntent).setup().get();
        assertEquals("Game Over Level 1 Completed ..",
                ((TextView) gameOver.findViewById(R.id.txtGameOver)).getText().toString());

        // the list moves the bar and keeps the score for the next time it opens
        shadowOf(home).receiveResult(level, Activity.RESULT_OK, result);
        assertEquals(5, progress(rows, 1));
        home.onBackPressed();
        idle();
        assertEquals(5, progress(openList(R.id.btn1), 1));

        click(gameOver.findViewById(R.id.btnHome));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(gameOver).getNextStartedActivity().getComponent().getClassName());
        click(gameOver.findViewById(R.id.btnPlayAgain));
        assertTrue(gameOver.isFinishing());
    }

    @Test
    public void backEndsTheLevelWithoutTheGameOverScreen() {
        startHome();
        LinearLayout rows = openList(R.id.btnKidsPlay2);
        Intent level = startLevel(rows, 5);
        DrawingActivity game = startDrawing(level);
        DrawingSurface surface = play(game);
        drawLine(surface, 2, partner(surface, 2, true));

        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(0, result.getIntExtra("this_level_score", -1));
        assertEquals(68, result.getIntExtra("level", -1));
        assertEquals(0, home.getSharedPreferences(HomeActivity.PREFS_NAME, 0).getInt("level68_score_1", -1));
    }

    // {the picture's sound, what was spoken} after a touch on the bottom left picture
    private String[] touchALeftPicture(boolean voiceOn) {
        home.getSharedPreferences(HomeActivity.PREFS_NAME, 0).edit()
                .putBoolean(HomeActivity.VOICE_SOUND, voiceOn).commit();
        DrawingSurface surface = play(startDrawing(startLevel(openList(R.id.btn2), 0)));
        touch(surface, MotionEvent.ACTION_DOWN, center(surface, 3));
        TextToSpeech textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return new String[]{surface.getButtonByIndex(3).getSound(), shadowOf(textToSpeech).getLastSpokenText()};
    }

    @Test
    public void theGameSpeaksAPicturesSoundOnlyWhileVoiceIsOn() {
        startHome();
        String[] spoken = touchALeftPicture(true);
        assertNotNull(spoken[0]);
        assertEquals(spoken[0], spoken[1]);
        home.onBackPressed();
        idle();
        assertNull(touchALeftPicture(false)[1]);
    }
}
