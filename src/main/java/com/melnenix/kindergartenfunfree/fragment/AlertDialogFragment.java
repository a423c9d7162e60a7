/*
 * Shows a message in a dialog whose only button closes it. newInstance keeps the message in the
 * fragment's arguments, which Android restores when it re-creates the fragment, and onCreateDialog
 * reads it back from there.
 */
package com.melnenix.kindergartenfunfree.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

// Shows a message with a button that closes it
public class AlertDialogFragment extends DialogFragment {

    private static final String MESSAGE = "message";

    public static AlertDialogFragment newInstance(String message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(MESSAGE))
                .setNeutralButton("OK", null)
                .create();
    }
}
