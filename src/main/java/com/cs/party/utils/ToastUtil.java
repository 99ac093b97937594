/*
 * Shows toasts with the application context, so no activity is needed. Calls must still be made on
 * the main thread, as the network handlers here do after observeOn(mainThread).
 */
package com.cs.party.utils;

import android.widget.Toast;

import com.cs.party.PartyApp;

/**
 * 用应用 Context 弹出短/长 Toast。
 */
public class ToastUtil {

    public static void ShortToast(String text) {
        Toast.makeText(PartyApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void ShortToast(int resId) {
        Toast.makeText(PartyApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void LongToast(String text) {
        Toast.makeText(PartyApp.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static void LongToast(int resId) {
        Toast.makeText(PartyApp.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
