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

    private TextView ll_popmenu_party;
    private TextView ll_popmenu_record;
    private TextView ll_popmenu_book;
    private TextView ll_popmenu_search;
    private TextView ll_popmenu_camp;

    /**
     * Top drop-down menu with four entries whose clicks all go to the caller's listener. The
     * listener distinguishes them by id: new_user_manage, protocol, change_pwd and exit.
     */
    public TopPopWindow(Activity activity, View.OnClickListener mOnClickListener, int width, int loadingTimeHeight) {
        mView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_window, null);
        ll_popmenu_party = (TextView) mView.findViewById(R.id.new_user_manage);
        ll_popmenu_record = (TextView) mView.findViewById(R.id.protocol);
        ll_popmenu_book = (TextView) mView.findViewById(R.id.change_pwd);
        ll_popmenu_search = (TextView) mView.findViewById(R.id.exit);

        // Content view, width and background are set only when a listener is passed.
        if (mOnClickListener != null) {
            ll_popmenu_party.setOnClickListener(mOnClickListener);
            ll_popmenu_record.setOnClickListener(mOnClickListener);
            ll_popmenu_book.setOnClickListener(mOnClickListener);
            ll_popmenu_search.setOnClickListener(mOnClickListener);

            this.setContentView(mView);
            // Width comes from the caller, while height wraps the inflated menu.
            this.setWidth(width);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 将PopuWindow设置为透明
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
