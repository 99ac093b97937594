/*
 * Reads and writes plain text on the system clipboard, caching the ClipboardManager in a static
 * field on first use. On API 11 and later it goes through ClipData, otherwise through the older
 * setText and getText calls; each public method calls instance before touching its manager, so the
 * field it uses is filled first.
 */
package com.cs.party.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * 文件名：com.cs.party.utils.ClipboardUtil.java
 * 功能描述：剪贴板工具类
 */
public class ClipboardUtil {

    private static ClipboardManager mClipboardManager;
    /**
     * Both fields hold the same service type; which one is filled depends on isNew, and each is
     * fetched from the first context passed in and then reused for later calls.
     */
    private static ClipboardManager mNewCliboardManager;

    private static boolean isNew() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return true;
        }
        return false;
    }

    private static void instance(Context context) {
        if (isNew()) {
            if (mNewCliboardManager == null) {
                mNewCliboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        } else {
            if (mClipboardManager == null) {
                mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }
    }

    /**
     * 设置剪贴板文本
     */
    public static void setText(Context context, CharSequence text) {
        if (isNew()) {
            instance(context);
            ClipData clipData = ClipData.newPlainText("simple text", text);
            mNewCliboardManager.setPrimaryClip(clipData);
        } else {
            instance(context);
            mClipboardManager.setText(text);
        }
    }

    /**
     * 获取剪贴板文本
     */
    public static CharSequence getText(Context context) {
        StringBuilder str = new StringBuilder();
        if (isNew()) {
            instance(context);
            // With no primary clip the result is an empty string rather than null.
            if (!mNewCliboardManager.hasPrimaryClip()) {
                return str.toString();
            }
            ClipData clipData = mNewCliboardManager.getPrimaryClip();
            int count = clipData.getItemCount();
            // Every item is coerced to text and appended with no separator, so two items "ab" and
            // "cd" come back as "abcd".
            for (int i = 0; i < count; ++i) {
                ClipData.Item item = clipData.getItemAt(i);
                CharSequence text = item.coerceToText(context);
                str.append(text);
            }
            return str.toString();
        } else {
            instance(context);
            str.append(mClipboardManager.getText());
            return str.toString();
        }
    }
}
