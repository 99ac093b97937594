/*
 * Pop-up menu built from layout_popup_window whose four text items all report taps to one
 * caller-supplied listener, which decides what each item does by its view id.
 */
package com.cs.party.module.my;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.party.R;

/**
 * 顶部弹出菜单
 */
public class TopPopWindow extends PopupWindow {
    private View mView;

    private TextView mNewUserManage;
    private TextView mProtocol;
    private TextView mChangePwd;
    private TextView mExit;

    public TopPopWindow(Activity activity, View.OnClickListener onClickListener, int width, int height) {
        mView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_window, null);
        mNewUserManage = mView.findViewById(R.id.new_user_manage);
        mProtocol = mView.findViewById(R.id.protocol);
        mChangePwd = mView.findViewById(R.id.change_pwd);
        mExit = mView.findViewById(R.id.exit);

        // Every setting below, including the content view, happens only with a non-null listener.
        // The width comes from the caller, the height always wraps the content, and the background
        // is made transparent.
        if (onClickListener != null) {
            mNewUserManage.setOnClickListener(onClickListener);
            mProtocol.setOnClickListener(onClickListener);
            mChangePwd.setOnClickListener(onClickListener);
            mExit.setOnClickListener(onClickListener);

            this.setContentView(mView);
            this.setWidth(width);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 将PopuWindow设置为透明
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
