/*
 * Lists party branches by name in the item_base_title layout, one row per entry of the list given
 * to the constructor. It binds exactly as PartyOrganMgrAdapter does, including the closing call to
 * the base adapter's onBindViewHolder.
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

import java.util.ArrayList;
import java.util.List;

public class PtrInfoListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The constructor replaces this empty list with its argument, so passing null makes
     * getItemCount throw.
     */
    private List<PartyBranchInfo.PartyBranch> branches = new ArrayList<>();

    public PtrInfoListAdapter(RecyclerView recyclerView, List<PartyBranchInfo.PartyBranch> list) {
        super(recyclerView);
        branches = list;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext has to come before getContext() is used to inflate the row.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_base_title, parent, false));
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Position indexes the list directly; nothing is inserted before the branch rows.
            PartyBranchInfo.PartyBranch entity = branches.get(position);
            viewHolder.mTitle.setText(entity.getName());
        }
        // The base adapter's binding runs after the title has been set.
        super.onBindViewHolder(holder, position);
    }

    private class ItemViewHolder extends ClickableViewHolder {

        TextView mTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle = $(R.id.title);
        }
    }
}
