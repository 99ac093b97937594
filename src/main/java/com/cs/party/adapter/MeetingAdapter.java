/*
 * Lists meeting news items, showing each item's title and description in its own row.
 * onCreateViewHolder inflates the row layout, and its holder finds the two text views.
 * onBindViewHolder fills them from the list entry at that position before passing the holder on to
 * the base adapter.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.news.MeetingNewsInfo;

import java.util.List;

public class MeetingAdapter extends BaseRecyclerViewAdapter {

    /**
     * This is the caller's list, kept by reference. getItemCount and onBindViewHolder read it
     * directly, so it must not be null.
     */
    private List<MeetingNewsInfo.MeetingNews> newList;

    public MeetingAdapter(RecyclerView recyclerView, List<MeetingNewsInfo.MeetingNews> newList) {
        super(recyclerView);
        this.newList = newList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext() is used for inflating.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_meeting_arr, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        // Only this adapter's holder type gets its text filled; any other holder still reaches the
        // base class below.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            MeetingNewsInfo.MeetingNews meetingNews = newList.get(position);
            itemHolder.mTitle.setText(meetingNews.getTitle());
            itemHolder.mContent.setText(meetingNews.getDescription());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return newList.size();
    }

    /**
     * The views are looked up once per holder and reused on every rebind.
     */
    public class ItemViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {
        TextView mTitle = $(R.id.title);
        TextView mContent = $(R.id.content);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
