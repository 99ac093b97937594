/*
 * Reports zero rows and returns null from onCreateViewHolder; with a count of zero, RecyclerView
 * never asks it to create a holder.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cs.party.base.BaseRecyclerViewAdapter;

public class ResourceServiceAdapter extends BaseRecyclerViewAdapter {

    public ResourceServiceAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
