/*
 * Adds one TextView with a fixed message in gray, centred in the frame, so the view can be placed
 * wherever a list has nothing to show.
 */
package com.cs.party.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.party.R;

/**
 * Empty-state view: a centred "暂无数据" text shown where a list has nothing to show.
 */
public class CustomEmptyView extends FrameLayout {

    public CustomEmptyView(Context context) {
        // Passes null attributes, so both constructors build the same centred text.
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText("暂无数据");
        text.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
