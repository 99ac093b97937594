/*
 * Binds a GongZhiFragment's title bar, grid and empty-state views from its inflated layout and
 * nulls them on unbind. The fragment's code can only use these fields between those two calls.
 */
package com.cs.party.module.gongzhi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.CustomEmptyView;
import com.cs.party.widget.TitleBar;

public class GongZhiFragment_ViewBinding implements Unbinder {
    private GongZhiFragment target;

    public GongZhiFragment_ViewBinding(GongZhiFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
    }

    @Override
    public void unbind() {
        // Simple null check, to make sure we don't unbind twice.
        GongZhiFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing nothing; the
        // binding cannot be used again after that.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mCustomEmptyView = null;
    }
}
