/*
 * Connects MyStudyActivity's title bar and list to their views. The one-argument constructor
 * searches the window's decor view, so it only finds them after the content view is set. unbind
 * nulls both fields and throws if called a second time.
 */
package com.cs.party.module.gongjian;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class MyStudyActivity_ViewBinding implements Unbinder {
    private MyStudyActivity target;

    @UiThread
    public MyStudyActivity_ViewBinding(MyStudyActivity target) {
        // Uses the whole window's decor view as the root for the lookups below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyStudyActivity_ViewBinding(MyStudyActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyStudyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
    }
}
