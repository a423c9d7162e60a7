/*
 * Gives Robolectric tests helpers that drive the app the way a user would, idling the main looper
 * after actions so that posted tasks run before assertions. startHome keeps the HomeActivity in a
 * field that openList and startLevel use, startDrawing builds the level from the captured intent,
 * and play readies its surface. center, partner and gap pick points from the surface's button
 * areas, and touch and drawLine send those points through the view's normal dispatch.
 */
package com.melnenix.kindergartenfunfree;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melnenix.kindergartenfunfree.activity.DrawingActivity;
import com.melnenix.kindergartenfunfree.activity.HomeActivity;
import com.melnenix.kindergartenfunfree.beans.ButtonPossition;
import com.melnenix.kindergartenfunfree.customviews.DrawingSurface;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Plays the phone's part: starts the app, clicks, and draws on the game's surface
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected HomeActivity home;

    protected HomeActivity startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    protected static void idle() {
        // Runs the tasks already due on the paused main looper, including those posted by clicks;
        // delayed ones such as the board reset need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected LinearLayout openList(int menuButton) {
        click(home.findViewById(menuButton));
        return home.findViewById(R.id.linearLayout1);
    }

    protected Intent startLevel(LinearLayout rows, int row) {
        click(rows.getChildAt(row).findViewById(R.id.btnStart1));
        // Reads the intent the home screen tried to start; Robolectric does not launch it, so the
        // caller builds the activity itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    // Starts the level and lets the host create its surface, as Android would
    protected static DrawingSurface play(DrawingActivity activity) {
        idle();
        DrawingSurface surface = activity.findViewById(R.id.drawingSurface);
        // Drawing is switched off first, then the holder callbacks are called directly in
        // created-then-destroyed order, leaving a surface whose buttons the tests read directly.
        surface.setDrawing(false);
        surface.surfaceCreated(surface.getHolder());
        surface.surfaceDestroyed(surface.getHolder());
        return surface;
    }

    protected static DrawingActivity startDrawing(Intent intent) {
        return Robolectric.buildActivity(DrawingActivity.class, intent).setup().get();
    }

    protected static int[] center(DrawingSurface surface, int button) {
        ButtonPossition p = surface.getButtonByIndex(button).getButtonActaulPost();
        Rect rect = new Rect(p.getLeft(), p.getTop(), p.getRight(), p.getBottom());
        // Rect.centerX averages left and right: 100 and 300 give 200.
        return new int[]{rect.centerX(), rect.centerY()};
    }

    // The right button (4..6) whose answer is, or is not, the left button's
    protected static int partner(DrawingSurface surface, int left, boolean right) {
        // right true picks the first right button with a matching answer, false the first with a
        // different one; if none is found the test fails instead of getting a bad index.
        for (int button = 4; button <= 6; button++) {
            boolean same = surface.getButtonByIndex(button).getAns()
                    .equals(surface.getButtonByIndex(left).getAns());
            if (same == right) {
                return button;
            }
        }
        throw new AssertionError("no such partner");
    }

    // A point between the columns, away from every picture
    protected static int[] gap(DrawingSurface surface) {
        // Example: button 1 ends at x 300 and button 4 starts at 700, so the point is x 500 at
        // button 1's centre height.
        return new int[]{(surface.getButtonByIndex(1).getButtonActaulPost().getRight()
                + surface.getButtonByIndex(4).getButtonActaulPost().getLeft()) / 2, center(surface, 1)[1]};
    }

    protected static void touch(View view, int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; dispatchTouchEvent passes the
        // event to the OnTouchListener that DrawingActivity set on the surface.
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the system pool once it has been dispatched.
        event.recycle();
    }

    protected static void drawLine(DrawingSurface surface, int from, int to) {
        touch(surface, MotionEvent.ACTION_DOWN, center(surface, from));
        // The release on the target's centre is what the game judges; the move only updates the
        // latest point.
        touch(surface, MotionEvent.ACTION_MOVE, center(surface, to));
        touch(surface, MotionEvent.ACTION_UP, center(surface, to));
    }
}
