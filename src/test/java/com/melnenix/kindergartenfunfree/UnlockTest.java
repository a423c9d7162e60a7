/*
 * Drives the parents' unlock: the sum dialog, the purchase through IabHelper, and the lock
 * drawables and unlock button that must follow. The IabHelper here answers unpaid until
 * setStoreSells(true), then keeps each sold item in its "billing_store" preferences. Because of
 * that, a later startHome finds the item in the inventory and the unlock is restored without
 * buying again. Each test pairs what the lists show before a sale with what they show after it.
 */
package com.melnenix.kindergartenfunfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnenix.kindergartenfunfree.application.MainApplication;
import com.melnenix.kindergartenfunfree.util.IabHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UnlockTest extends AppTestCase {

    // Opens the parents' sum and answers it; returns the dialog
    private Dialog answerTheSum(String answer) {
        // A non-null answer is typed into the dialog already open, so repeated calls retry the
        // same dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (answer == null) {
            click(home.findViewById(R.id.btnUnlock));
            dialog = ShadowDialog.getLatestDialog();
            // The sum text is split on spaces with the operands at 0 and 2; for "3 + 4" the answer
            // becomes "7".
            String[] sum = ((TextView) dialog.findViewById(R.id.textSum)).getText().toString().split(" ");
            answer = String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]));
        }
        ((EditText) dialog.findViewById(R.id.editText)).setText(answer);
        click(dialog.findViewById(R.id.btnBuy));
        return dialog;
    }

    // Before sign-in ends there is no purchase record: the store's unlock must not crash the list
    private void reopenBeforeSignIn(int menuButton) {
        home.onBackPressed();
        idle();
        // Clearing the uid makes the list open as it would before sign-in has finished.
        MainApplication.getInstance().getPrefs().setUID(null);
        openList(menuButton);
        // The home layout being gone shows the list opened without a crash.
        assertEquals(View.GONE, home.findViewById(R.id.relative_layout).getVisibility());
    }

    /**
     * Checks every row, not a sample, so one row left locked or unlocked fails the test.
     */
    private static void assertLocks(LinearLayout rows, int lock) {
        for (int row = 0; row < rows.getChildCount(); row++) {
            assertEquals(lock, LevelListTest.lockOf(rows.getChildAt(row)));
        }
    }

    @Test
    public void theSumTurnsAwayAnEmptyOrWrongAnswer() {
        startHome();
        openList(R.id.btn2);
        click(home.findViewById(R.id.btnUnlock));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[] sum = ((TextView) dialog.findViewById(R.id.textSum)).getText().toString().split(" ");

        // Both tries go to the same open dialog; an empty answer must give the input toast.
        answerTheSum("");
        assertEquals("Please provide input", ShadowToast.getTextOfLatestToast());
        // The right sum plus one is always wrong.
        answerTheSum(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]) + 1));
        assertEquals("Please Enter True Value", ShadowToast.getTextOfLatestToast());
        // The dialog must stay open after both refusals so the parent can try again.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void kidsStayLockedWhileTheStoreIsUnpaidAndUnlockWhenItSells() {
        startHome();
        // a list opened and closed before must not hear the purchase
        openList(R.id.btnKidsPlay2);
        home.onBackPressed();
        idle();
        LinearLayout rows = openList(R.id.btn2);
        View unlock = home.findViewById(R.id.btnUnlock);

        // With nothing set, launchPurchaseFlow answers BILLING_UNAVAILABLE; the dialog closes and
        // an error alert is expected while the rows stay locked.
        Dialog dialog = answerTheSum(null);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Error purchasing"));
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertLocks(rows, R.drawable.lock);

        // From here launchPurchaseFlow commits the sku and answers success, so the same rows must
        // unlock in place.
        IabHelper.setStoreSells(home, true);
        answerTheSum(null);
        assertEquals(View.GONE, unlock.getVisibility());
        // Still 12 rows after the purchase, so rebuilding the list must not append a second set.
        assertEquals(12, rows.getChildCount());
        assertLocks(rows, R.drawable.lock_tra);
        reopenBeforeSignIn(R.id.btn2);
    }

    @Test
    public void kidsPlay2UnlocksWhenSoldAndIsRestoredFromTheStoreAtTheNextStart() {
        // Set before startHome so that the first purchase in this test sells.
        IabHelper.setStoreSells(RuntimeEnvironment.getApplication(), true);
        startHome();
        openList(R.id.btn2);
        home.onBackPressed();
        idle();
        LinearLayout rows = openList(R.id.btnKidsPlay2);
        assertLocks(rows, R.drawable.lock);
        answerTheSum(null);
        assertEquals(View.GONE, home.findViewById(R.id.btnUnlock).getVisibility());
        assertLocks(rows, R.drawable.lock_tra);

        // a new start signs in anew: the unlock comes back from what the store sold
        startHome();
        // The unlock button must be gone and the rows unlocked without any purchase in this run.
        rows = openList(R.id.btnKidsPlay2);
        assertEquals(View.GONE, home.findViewById(R.id.btnUnlock).getVisibility());
        assertLocks(rows, R.drawable.lock_tra);
        home.onBackPressed();
        idle();
        // The kids play 2 item unlocks only its own list; the kids list stays locked.
        assertLocks(openList(R.id.btn2), R.drawable.lock);
        reopenBeforeSignIn(R.id.btnKidsPlay2);
    }
}
