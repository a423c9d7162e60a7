/*
 * Checks the home screen under Robolectric: what a first start shows and sets up, how back moves
 * from a level list to the menu, that the voice toggle persists, how Rate me chooses between the
 * store and the web, and how saved level scores become achievement stars. Scores are written
 * straight into the settings preferences under the same level<stage>_score_1 keys that GameScore
 * and DrawingActivity use.
 */
package com.melnenix.kindergartenfunfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnenix.kindergartenfunfree.activity.HomeActivity;
import com.melnenix.kindergartenfunfree.activity.MainActivity;
import com.melnenix.kindergartenfunfree.application.MainApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void startShowsTheMenuKeepsTheUidAndCopiesTheDatabase() {
        startHome();
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btnKidsPlay2, R.id.btnAchievement,
                R.id.btnRateMe, R.id.btnVoice}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // The uid is stored during start, so it is not null afterwards.
        assertNotNull(MainApplication.getInstance().getPrefs().getUID());
        // A non-empty database file exists at the path DrawingActivity opens.
        assertTrue(new File("/data/data/" + home.getPackageName() + "/databases/database.db").length() > 0);
    }

    @Test
    public void backPopsTheLevelListAndShowsTheMenuAgain() {
        startHome();
        View menu = home.findViewById(R.id.relative_layout);
        openList(R.id.btn1);
        // The menu is hidden while a list is open.
        assertEquals(View.GONE, menu.getVisibility());

        home.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Back pops the list's back-stack entry instead of finishing the activity.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(home.isFinishing());

        // MainActivity shows the same menu button when started on its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.btn1).isShown());
    }

    @Test
    public void voiceToggleIsSavedAndShownAtTheNextStart() {
        startHome();
        ToggleButton voice = home.findViewById(R.id.btnVoice);
        // Voice is on by default.
        assertTrue(voice.isChecked());
        click(voice);
        SharedPreferences settings = home.getSharedPreferences(HomeActivity.PREFS_NAME, 0);
        assertFalse(settings.getBoolean(HomeActivity.VOICE_SOUND, true));

        // A second start reads the saved flag into the toggle.
        startHome();
        assertFalse(((ToggleButton) home.findViewById(R.id.btnVoice)).isChecked());
    }

    @Test
    public void rateMeOpensTheStoreOrElseTheWebPage() {
        startHome();
        click(home.findViewById(R.id.btnRateMe));
        // By default Robolectric starts any intent without checking for a handler, so the store
        // link goes through.
        assertEquals(Uri.parse("market://details?id=com.melnenix.kindergartenfunfree"),
                shadowOf(home).getNextStartedActivity().getData());

        // no store app: the web page opens in a browser
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.melnenix.kindergartenfunfree");
        // A browser is registered only for the web intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the market link fails and the screen falls back to the web
        // link.
        shadowOf(home.getApplication()).checkActivities(true);
        click(home.findViewById(R.id.btnRateMe));
        assertEquals(web, shadowOf(home).getNextStartedActivity().getData());
    }

    private static void saveScores(Context context, int firstStage, int count, int score) {
        SharedPreferences.Editor editor = context.getSharedPreferences(HomeActivity.PREFS_NAME, 0).edit();
        for (int stage = firstStage; stage < firstStage + count; stage++) {
            // Same key format as GameScore.getScoreKey.
            editor.putInt("level" + stage + "_score_1", score);
        }
        editor.commit();
    }

    private boolean[] openAchievements() {
        // Opening achievements reads the saved scores, and the five toggles show the stars.
        click(home.findViewById(R.id.btnAchievement));
        boolean[] stars = new boolean[5];
        int[] ids = {R.id.togBtn1, R.id.togBtn2, R.id.togBtn3, R.id.togBtn4, R.id.togBtn5};
        for (int i = 0; i < 5; i++) {
            stars[i] = ((ToggleButton) home.findViewById(ids[i])).isChecked();
        }
        return stars;
    }

    @Test
    public void achievementsCountEachLevelUpToTwentyIntoStars() {
        startHome();
        // 12 levels far over the cap: 12 x 20 of 480 = 50% -> three stars
        saveScores(home, 1, 12, 100);
        boolean[] stars = openAchievements();
        assertTrue(stars[0] && stars[1] && stars[2]);
        assertFalse(stars[3] || stars[4]);
        // When stars are earned, the no-achievement text is empty.
        assertEquals("", ((TextView) home.findViewById(R.id.txtNotgetAchivement)).getText().toString());

        // The back button inside the achievements view pops its fragment.
        click(home.findViewById(R.id.btnBack));
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void achievementsUnderTenPercentShowTheText() {
        startHome();
        saveScores(home, 51, 4, 10);  // 40 of 480 = 8%
        boolean[] stars = openAchievements();
        // Under 10% the first star stays off and the explanation text appears.
        assertFalse(stars[0]);
        assertEquals("Not get any Achievement. Please play to unlock Achievement",
                ((TextView) home.findViewById(R.id.txtNotgetAchivement)).getText().toString());
    }
}
