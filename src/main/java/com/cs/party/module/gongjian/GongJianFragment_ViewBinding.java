/*
 * Connects GongJianFragment's three view fields to views in its inflated layout and releases them
 * again. The constructor finds each required id in the source view and checks its type, throwing
 * if one is missing. unbind sets every field back to null.
 */
package com.cs.party.module.gongjian;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.CustomEmptyView;
import com.cs.party.widget.TitleBar;

public class GongJianFragment_ViewBinding implements Unbinder {
    private GongJianFragment target;

    @UiThread
    public GongJianFragment_ViewBinding(GongJianFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
    }

    @Override
    public void unbind() {
        GongJianFragment target = this.target;
        if (target == null) {
            // Only one unbind is allowed; the first call clears target, so a second call ends up
            // here and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mCustomEmptyView = null;
    }
}
