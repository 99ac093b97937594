/*
 * Keeps the title, items and listener given to show, and hands them to an AlertDialog list when
 * the fragment manager asks for the dialog.
 */
package com.cs.party.widget.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * List dialog: shows a title and items, and reports the tapped item's index to the listener.
 */
public class ItemsDialogFragment extends DialogFragment {
    private String mTitle;
    private String[] mItems;
    private DialogInterface.OnClickListener mListener;

    /**
     * The fields must be set before show(fm, tag), because onCreateDialog reads them when the
     * dialog is built.
     */
    public void show(String title, String[] items, DialogInterface.OnClickListener listener, FragmentManager fm) {
        mTitle = title;
        mItems = items;
        mListener = listener;
        show(fm, "ItemsDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tapping an item calls the listener with its index, and the AlertDialog then closes.
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setItems(mItems, mListener)
                .create();
    }
}
