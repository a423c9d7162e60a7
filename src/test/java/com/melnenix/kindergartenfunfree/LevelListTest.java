/*
 * Checks the level lists that the home menu buttons open, row by row: the title, the progress bar,
 * the picture and which lock drawable the row shows. Scores are written into HomeActivity's shared
 * preferences before a list opens, so its progress bars read them back. Tapping a row must start a
 * level whose intent carries the expected stage numbers and whose drawing board holds three
 * matched pairs. The row-to-stage numbers are fixed per list: toddler row i is stage i+1, kids row
 * i is stage i+51, and kids play 2 row i is stage i+63.
 */
package com.melnenix.kindergartenfunfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnenix.kindergartenfunfree.activity.HomeActivity;
import com.melnenix.kindergartenfunfree.customviews.DrawingSurface;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class LevelListTest extends AppTestCase {

    /**
     * Compares locks by the resource id that Robolectric's shadow records for the button
     * background, so a row is matched against R.drawable.lock or lock_tra rather than pixels;
     * UnlockTest reuses it, hence package-private.
     */
    static int lockOf(View row) {
        return shadowOf(((Button) row.findViewById(R.id.level_lock)).getBackground()).getCreatedFromResId();
    }

    /**
     * The picture has no expected resource, so only its presence is checked.
     */
    private static void assertRow(View row, String name, int progress, int lock) {
        assertEquals(name, ((TextView) row.findViewById(R.id.txtLevel1)).getText().toString());
        assertEquals(progress, ((ProgressBar) row.findViewById(R.id.seekBar1)).getProgress());
        assertNotNull(((ImageView) row.findViewById(R.id.imgLevel1)).getDrawable());
        assertEquals(lock, lockOf(row));
    }

    // The level opens with three pairs on the board, each left picture with its partner on the right
    private static void assertBoard(Intent level, int stage, int stageType) {
        // getIntExtra falls back to 0, and no expected stage or type here is 0, so a missing extra
        // fails the check.
        assertEquals(stage, level.getIntExtra("stage", 0));
        assertEquals(stageType, level.getIntExtra("stage_type", 0));
        DrawingSurface surface = play(startDrawing(level));
        Set<String> left = new HashSet<String>();
        Set<String> right = new HashSet<String>();
        // Buttons 1 to 3 form the left column and 4 to 6 the right, so button + 3 reads the
        // opposite side.
        for (int button = 1; button <= 3; button++) {
            left.add(surface.getButtonByIndex(button).getAns());
            right.add(surface.getButtonByIndex(button + 3).getAns());
            assertNotNull(surface.getButtonByIndex(button).getBitmap());
        }
        // Three distinct answers means no picture repeats on the left; equal sets then mean each
        // left answer has a partner on the right, in any order.
        assertEquals(3, left.size());
        assertEquals(left, right);
    }

    @Test
    public void toddlerListShowsItsLevelsWithSavedScores() {
        startHome();
        // Row 2 is level 3 (row i is level i+1), so this stored score of 4 is expected to show as
        // progress 20.
        home.getSharedPreferences(HomeActivity.PREFS_NAME, 0).edit().putInt("level3_score_1", 4).commit();
        LinearLayout rows = openList(R.id.btn1);
        assertEquals(13, rows.getChildCount());
        assertRow(rows.getChildAt(0), "Match Color", 0, R.drawable.lock_tra);
        assertRow(rows.getChildAt(2), "Match Shape", 20, R.drawable.lock_tra);
        assertRow(rows.getChildAt(12), "Body Parts", 0, R.drawable.lock_tra);
        assertBoard(startLevel(rows, 12), 13, 1);
    }

    @Test
    public void kidsListIsBuiltWhenThePurchaseRecordArrives() {
        startHome();
        // Kids row 4 is stage 55 (row i is 51+i), and this score of 2 is expected as progress 10.
        home.getSharedPreferences(HomeActivity.PREFS_NAME, 0).edit().putInt("level55_score_1", 2).commit();
        LinearLayout rows = openList(R.id.btn2);
        assertEquals(12, rows.getChildCount());
        assertRow(rows.getChildAt(0), "Count Number", 0, R.drawable.lock);
        assertRow(rows.getChildAt(4), "Addition", 10, R.drawable.lock);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnUnlock).getVisibility());
        assertBoard(startLevel(rows, 2), 53, 2);
        assertBoard(startLevel(rows, 4), 55, 4);
        assertBoard(startLevel(rows, 11), 62, 1);
    }

    @Test
    public void kidsPlay2ListIsBuiltWhenThePurchaseRecordArrives() {
        startHome();
        // No score is stored, so every row starts at progress 0.
        LinearLayout rows = openList(R.id.btnKidsPlay2);
        assertEquals(10, rows.getChildCount());
        assertRow(rows.getChildAt(0), "Fill the Blanks 1", 0, R.drawable.lock);
        assertRow(rows.getChildAt(9), "Related Things", 0, R.drawable.lock);
        assertBoard(startLevel(rows, 0), 63, 5);
        assertBoard(startLevel(rows, 2), 65, 4);
        assertBoard(startLevel(rows, 3), 66, 2);
        assertBoard(startLevel(rows, 9), 72, 1);
    }
}
