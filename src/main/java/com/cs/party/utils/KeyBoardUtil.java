/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager fetched
 * from the given context.
 */
package com.cs.party.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 文件名：com.cs.party.utils.KeyBoardUtil.java
 * 功能描述：软键盘工具类
 */
public class KeyBoardUtil {
    public static void openKeybord(EditText mEditText, Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //第一种方式，显式输入法
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        //第二种方式，隐式输入法
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    /**
     * 关闭键盘事件
     */
    public static void closeKeybord(EditText mEditText, Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the EditText, so it must be attached to a window; flag 0
        // hides the keyboard whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
    }
}
