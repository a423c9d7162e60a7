/*
 * Minimal FragmentActivity that only shows the activity_main layout, with none of HomeActivity's
 * click handling, sign-in or database setup.
 */
package com.melnenix.kindergartenfunfree.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.melnenix.kindergartenfunfree.R;

public class MainActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
