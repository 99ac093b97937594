/*
 * Shows MeetingNews entries in a RecyclerView, one row each. A row has a title, a picture loaded
 * by Picasso when a URL is present, a deadline line built from the update time, and a sign-up
 * count. The constructor's list is kept as passed, read by position when binding and sized by
 * getItemCount. Binding ends with the base adapter's onBindViewHolder.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.news.MeetingNewsInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ParterCampAdapter extends BaseRecyclerViewAdapter {

    private List<MeetingNewsInfo.MeetingNews> newList;

    public ParterCampAdapter(RecyclerView recyclerView, List<MeetingNewsInfo.MeetingNews> list) {
        super(recyclerView);
        newList = list;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must run before getContext() is used here for inflation and later for
        // Picasso in onBindViewHolder.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_parter_camp, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            MeetingNewsInfo.MeetingNews entity = newList.get(position);
            viewHolder.mTitle.setText(entity.getTitle());
            // Picasso is only asked to load when pic is non-empty; otherwise the row's pending load
            // is cancelled and its image cleared.
            if (!entity.getPic().equals("")) {
                Picasso.with(getContext()).load(entity.getPic()).into(viewHolder.mIcon);
            } else {
                // The cancel keeps a load still running for the row this holder showed before from
                // landing in the recycled image view.
                Picasso.with(getContext()).cancelRequest(viewHolder.mIcon);
                viewHolder.mIcon.setImageDrawable(null);
            }
            // The deadline text is the raw update time with 报名截止 appended directly, with no
            // formatting or separator.
            viewHolder.mTime.setText(entity.getUpdatetime()+"报名截止");
            // Example: a canyu count of 12 shows 已报名12人.
            viewHolder.mAttendCount.setText("已报名"+entity.getCanyuCount()+"人");
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return newList.size();
    }


    /**
     * Each view is found once in the constructor through the base holder's $ lookup and reused on
     * every bind.
     */
    public class ItemViewHolder extends ClickableViewHolder {

        ImageView mIcon;

        TextView mTitle;

        TextView mTime;

        TextView mAttendCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mIcon = $(R.id.icon);
            mTitle = $(R.id.title);
            mTime = $(R.id.time);
            mAttendCount = $(R.id.attend_count);
        }
    }
}
