/*
 * Holds one Prefs for the whole app and exposes the Application object through a static field set
 * in onCreate; getInstance returns null before onCreate runs.
 */
package com.melnenix.kindergartenfunfree.application;

import android.app.Application;

import com.melnenix.kindergartenfunfree.util.Prefs;

public class MainApplication extends Application {

    private static MainApplication mInstance;
    private Prefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        prefs = new Prefs(this);
    }

    public static synchronized MainApplication getInstance() {
        return mInstance;
    }

    public Prefs getPrefs() {
        return prefs;
    }
}
