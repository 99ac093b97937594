/*
 * Binds an AllAdviceFragment's list and pull-to-refresh views from an inflated view and clears
 * them again on unbind. The constructor must run before the fragment uses those fields, and unbind
 * may run only once.
 */
package com.cs.party.module.gongzhi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class AllAdviceFragment_ViewBinding implements Unbinder {
    private AllAdviceFragment target;

    public AllAdviceFragment_ViewBinding(AllAdviceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must hold both ids with these view classes.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Simple null check, to make sure we don't unbind twice.
        AllAdviceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
