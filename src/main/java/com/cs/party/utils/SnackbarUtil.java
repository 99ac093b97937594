/*
 * Shows text in a short Snackbar; the view passed in is used to find the parent layout it appears
 * in.
 */
package com.cs.party.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 文件名：com.cs.party.utils.SnackbarUtil.java
 * 功能描述：Snackbar工具类，用来代替toast
 */
public class SnackbarUtil {

    public static void showMessage(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
