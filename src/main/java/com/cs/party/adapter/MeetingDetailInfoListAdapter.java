/*
 * Lists meeting detail entries by name, with one title row per entry. Rows are inflated from a
 * shared title layout in onCreateViewHolder and filled in onBindViewHolder, which then defers to
 * the base adapter. The item count is the size of the list given to the constructor.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongzhi.MeetingDetailInfo;

import java.util.List;

public class MeetingDetailInfoListAdapter extends BaseRecyclerViewAdapter{
    /**
     * Kept by reference from the constructor and must be non-null before the first layout.
     */
    private List<MeetingDetailInfo.MeetingDetail> meetingDetails;
    public MeetingDetailInfoListAdapter(RecyclerView recyclerView,List<MeetingDetailInfo.MeetingDetail> meetingDetails) {
        super(recyclerView);
        this.meetingDetails=meetingDetails;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // The context is bound before the inflater reads it. With false, RecyclerView rather than
        // the inflater attaches the row.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_base_title, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on each call, so entries added later appear once the
        // RecyclerView is told of the change.
        return meetingDetails.size();
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            MeetingDetailInfo.MeetingDetail meetingDetail=meetingDetails.get(position);
            itemHolder.mTitle.setText(meetingDetail.getName());
        }
        // Runs after the name is set.
        super.onBindViewHolder(holder, position);
    }

    private class ItemViewHolder extends ClickableViewHolder{
        TextView mTitle = $(R.id.title);
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
