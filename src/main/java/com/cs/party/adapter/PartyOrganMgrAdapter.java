/*
 * Lists party branches in a RecyclerView, one row per branch, showing only the branch name in the
 * item_base_title layout. The constructor's list is read by position when binding and sized by
 * getItemCount. Each bind ends with the base adapter's onBindViewHolder.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongjian.PartyBranchInfo;

import java.util.List;

public class PartyOrganMgrAdapter extends BaseRecyclerViewAdapter {

    private List<PartyBranchInfo.PartyBranch> branches;

    public PartyOrganMgrAdapter(RecyclerView recyclerView, List<PartyBranchInfo.PartyBranch> list) {
        super(recyclerView);
        this.branches = list;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before getContext() is read for inflation on the next line.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_base_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Position indexes the list directly, since this adapter has no header rows to offset.
            PartyBranchInfo.PartyBranch entity = branches.get(position);
            viewHolder.mTitle.setText(entity.getName());
        }
        // The base adapter's binding runs only after the title is set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }


    private class ItemViewHolder extends ClickableViewHolder {

        TextView mTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle = $(R.id.title);
        }
    }
}
