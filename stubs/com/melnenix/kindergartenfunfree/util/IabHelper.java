/*
 * Stand-in for the TrivialDrive billing helper (IabHelper), which talks to the Play Store:
 * the Play Store and its payments cannot be had here (see README, "Stand-ins").
 * Setup succeeds and the store answers unpaid: a purchase fails and the inventory stays empty.
 * Only a test's own call to setStoreSells makes it sell; what it sold is kept in the app's
 * preferences, so a second purchase of an item answers "already owned" and the inventory holds it.
 * Results reach their listeners on the main thread, as the real helper's do.
 */
package com.melnenix.kindergartenfunfree.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String STORE_PREFS = "billing_store";
    private static final String STORE_SELLS = "store_sells";
    private static final String TAG = "IabHelper";

    private final SharedPreferences store;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;

    /**
     * The key is ignored, so purchases are not signature-checked as the real helper checks them.
     */
    public IabHelper(Context context, String base64PublicKey) {
        store = context.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE);
    }

    // Test hook: nothing in the app calls it, so the store never sells outside a test
    public static void setStoreSells(Context context, boolean sells) {
        context.getSharedPreferences(STORE_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(STORE_SELLS, sells).commit();
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
            List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory();
        // Only the SKUs passed in are looked up, and a null list throws; the real helper returns
        // every owned item.
        for (String sku : moreItemSkus) {
            if (store.contains(sku)) {
                inventory.addPurchase(new Purchase(sku, store.getString(sku, null)));
            }
        }
        final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        Purchase purchase = null;
        IabResult result;
        // No store activity starts and no running operation is checked, so this never throws
        // IabAsyncInProgressException as the real helper can.
        if (!store.getBoolean(STORE_SELLS, false)) {
            result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "The store takes no payment here");
        } else if (store.contains(sku)) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item Already Owned");
        } else {
            store.edit().putString(sku, extraData).commit();
            purchase = new Purchase(sku, extraData);
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
        }
        if (debugLogging) {
            Log.d(TAG, "Purchase of " + sku + ": " + result);
        }
        final IabResult finalResult = result;
        final Purchase finalPurchase = purchase;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(finalResult, finalPurchase);
            }
        });
    }

    // The stand-in starts no store activity, so no result is its own
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void disposeWhenFinished() {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
    }
}
