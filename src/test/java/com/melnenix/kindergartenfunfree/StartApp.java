/*
 * Runs the app as a plain entry point on Robolectric and shows the home screen as text. The
 * activity is built through its full lifecycle, the main looper is drained, then every shown text
 * of the home layout and the stored user id are printed.
 */
package com.melnenix.kindergartenfunfree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnenix.kindergartenfunfree.activity.HomeActivity;
import com.melnenix.kindergartenfunfree.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start: launches HomeActivity as Android would and prints what the home screen shows
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Sign-in results arrive through runnables posted to the main looper; without idling them
        // the printed uid would not yet be set.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Kindergarten Fun, home screen:");
        print(home.findViewById(R.id.relative_layout));
        System.out.println("signed in as " + MainApplication.getInstance().getPrefs().getUID());
    }

    private static void print(View view) {
        // isShown also fails when a parent is hidden, so only text the user sees is printed, in
        // layout order from a depth-first walk.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
