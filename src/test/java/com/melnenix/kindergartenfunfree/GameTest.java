/*
 * Plays whole levels through the real activities under Robolectric and checks what the game, the
 * level list and the game-over screen show. Scoring is checked by drawing lines between the
 * centres of matching and non-matching pictures. Speech is checked by reading the TextToSpeech
 * shadow. Drawing is checked by running one frame of the surface's thread against a canvas that
 * records only text positions. Level numbers follow from the row tapped: row 1 of the first list
 * gives level 2, and row 5 of the kids list gives 68.
 */
package com.melnenix.kindergartenfunfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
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

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameTest extends AppTestCase {

    private static int progress(LinearLayout rows, int row) {
        // The progress bar in a list row, which reflects that level's saved score.
        return ((ProgressBar) rows.getChildAt(row).findViewById(R.id.seekBar1)).getProgress();
    }

    @Test
    public void aLevelScoresEndsAndItsResultReachesTheListAndGameOver() {
        startHome();
        LinearLayout rows = openList(R.id.btn1);
        // Row 1 of the first list; its result reports level 2.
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

        // Advancing the paused clock by exactly NEW_BOARD_DELAY runs the delayed board reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DrawingActivity.NEW_BOARD_DELAY));
        assertFalse(surface.isLevelCompleted());
        assertEquals(0, surface.getLineDatas().size());
        // The reset frees button 1, so it can start a line again.
        assertFalse(surface.getButtonByIndex(1).isButtonReachPossition());

        // a drop away from the pictures costs nothing; the third wrong partner ends the level
        touch(surface, MotionEvent.ACTION_DOWN, center(surface, 1));
        // The release lands between the columns, so findButton finds no right picture.
        touch(surface, MotionEvent.ACTION_UP, gap(surface));
        // Two wrong partners take the lives from 2 to 0 without ending the level.
        drawLine(surface, 1, partner(surface, 1, false));
        drawLine(surface, 1, partner(surface, 1, false));
        assertFalse(game.isFinishing());
        assertEquals(0, surface.getLineDatas().size());
        // With no lives left, the third wrong partner calls endLevel(true).
        drawLine(surface, 1, partner(surface, 1, false));
        assertTrue(game.isFinishing());

        // The score is 1, from the board completed earlier; nothing after it added to the score.
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(1, result.getIntExtra("this_level_score", -1));
        assertEquals(2, result.getIntExtra("level", -1));

        // The game-over intent is captured rather than launched, so the screen is built here from
        // that intent.
        Intent gameOverIntent = shadowOf(game).getNextStartedActivity();
        GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class, gameOverIntent).setup().get();
        assertEquals("Game Over Level 1 Completed ..",
                ((TextView) gameOver.findViewById(R.id.txtGameOver)).getText().toString());

        // the list moves the bar and keeps the score for the next time it opens
        shadowOf(home).receiveResult(level, Activity.RESULT_OK, result);
        assertEquals(5, progress(rows, 1));
        // Back closes the list, and reopening it builds the rows again from the saved score, which
        // still shows 5.
        home.onBackPressed();
        idle();
        assertEquals(5, progress(openList(R.id.btn1), 1));

        // Home starts HomeActivity, while play again only finishes the game-over screen.
        click(gameOver.findViewById(R.id.btnHome));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(gameOver).getNextStartedActivity().getComponent().getClassName());
        click(gameOver.findViewById(R.id.btnPlayAgain));
        assertTrue(gameOver.isFinishing());
    }

    @Test
    public void backEndsTheLevelWithoutTheGameOverScreen() {
        startHome();
        // Row 5 of the kids list opens level 68.
        LinearLayout rows = openList(R.id.btnKidsPlay2);
        Intent level = startLevel(rows, 5);
        DrawingActivity game = startDrawing(level);
        DrawingSurface surface = play(game);
        // One correct line leaves the board unfinished, so the score stays 0.
        drawLine(surface, 2, partner(surface, 2, true));

        game.onBackPressed();
        assertTrue(game.isFinishing());
        // endLevel(false) starts no other activity.
        assertNull(shadowOf(game).getNextStartedActivity());
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(0, result.getIntExtra("this_level_score", -1));
        assertEquals(68, result.getIntExtra("level", -1));
        // The -1 default shows that the key was written, with 0 as its value.
        assertEquals(0, home.getSharedPreferences(HomeActivity.PREFS_NAME, 0).getInt("level68_score_1", -1));
    }

    // {the picture's sound, what was spoken} after a touch on the bottom left picture
    private String[] touchALeftPicture(boolean voiceOn) {
        // Written before the level starts, because DrawingActivity reads the voice flag only in
        // onCreate.
        home.getSharedPreferences(HomeActivity.PREFS_NAME, 0).edit()
                .putBoolean(HomeActivity.VOICE_SOUND, voiceOn).commit();
        DrawingSurface surface = play(startDrawing(startLevel(openList(R.id.btn2), 0)));
        // Button 3 is the bottom picture of the left column, which can start a line.
        touch(surface, MotionEvent.ACTION_DOWN, center(surface, 3));
        // The latest instance is the one this DrawingActivity just created, so speech from an
        // earlier level cannot show up here.
        TextToSpeech textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return new String[]{surface.getButtonByIndex(3).getSound(), shadowOf(textToSpeech).getLastSpokenText()};
    }

    @Test
    public void theGameSpeaksAPicturesSoundOnlyWhileVoiceIsOn() {
        startHome();
        String[] spoken = touchALeftPicture(true);
        assertNotNull(spoken[0]);
        assertEquals(spoken[0], spoken[1]);
        // Back closes the list so that openList can open it again for the second level.
        home.onBackPressed();
        idle();
        // With voice off nothing is spoken, so the new instance's last text is null.
        assertNull(touchALeftPicture(false)[1]);
    }

    // Runs one frame of the surface's draw thread on a canvas that keeps where each text lands
    private static List<String> drawOneFrame(DrawingSurface surface) throws Exception {
        List<String> places = new ArrayList<>();
        // Only drawText is overridden, so each text drawn in the frame leaves its x,y pair while
        // other drawing still goes to the bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                places.add(x + "," + y);
            }
        };
        // lockCanvas hands out the recording canvas and every other holder call returns null;
        // unlockCanvasAndPost clears the surface's run flag so that the thread stops after posting
        // one frame.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        surface.set_run(false);
                    }
                    return method.getName().equals("lockCanvas") ? canvas : null;
                });
        Thread thread = surface.getThread();
        // The thread's private mSurfaceHolder field is replaced by reflection so that its draw
        // calls reach the proxy.
        Field field = thread.getClass().getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(thread, holder);
        surface.set_run(true);
        surface.setDrawing(true);
        // run is called directly rather than start, so the frame is drawn on the test thread
        // before this method returns.
        thread.run();
        return places;
    }

    @Test
    public void fillTheBlankDrawsEachLabelOnceInItsOwnPlace() throws Exception {
        startHome();
        DrawingSurface surface = play(startDrawing(startLevel(openList(R.id.btnKidsPlay2), 1)));
        // the top right word belongs to the middle left letter
        while (!surface.getButtonTopRight().getAns().equals(surface.getButtonMiddle().getAns())) {
            // resetLevel is repeated until that layout appears, which makes the check always land
            // on one fixed case.
            surface.resetLevel();
        }
        List<String> places = drawOneFrame(surface);
        // three words, three letters and the level
        assertEquals(7, places.size());
        // Seven distinct positions mean that no label is drawn twice and no two labels share a
        // spot.
        assertEquals(7, new HashSet<>(places).size());
    }
}
