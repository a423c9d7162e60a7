/*
 * Wraps a private preferences file named prefs that holds one string entry; setUID commits at
 * once, and getUID gives null until an id has been set.
 */
package com.melnenix.kindergartenfunfree.util;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the signed-in user's id, which names the purchase record userPurchase/<uid>
public class Prefs {

    private static final String PREFS_NAME = "prefs";
    private static final String UID = "uid";

    private SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setUID(String uid) {
        preferences.edit().putString(UID, uid).commit();
    }

    public String getUID() {
        return preferences.getString(UID, null);
    }
}
