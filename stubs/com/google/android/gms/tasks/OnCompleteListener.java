/*
 * Stand-in for Google Play services' OnCompleteListener (see README, "Stand-ins").
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
