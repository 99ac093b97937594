/*
 * Shows news search results, one row per entry in the given list, with the title, read count and
 * update time. Rows are bound directly from newList by position and then passed to the base
 * adapter's own bind step.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.news.SearchNewsInfo;

import java.util.List;

public class SearchAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference; getItemCount and binding read it on each call.
     */
    private List<SearchNewsInfo.NewsBean> newList;

    public SearchAdapter(RecyclerView recyclerView, List<SearchNewsInfo.NewsBean> newList) {
        super(recyclerView);
        this.newList = newList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before getContext() is used to inflate the row.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_search_news,parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            SearchNewsInfo.NewsBean newsBean = newList.get(position);
            itemViewHolder.mTitle.setText(newsBean.getTitle());
            // The read count shows 已读, the browse number, then 次; for example, 12 browses give
            // 已读12次.
            itemViewHolder.mReadCount.setText("已读"+newsBean.getBrowse()+"次");
            itemViewHolder.mTime.setText(newsBean.getUpdatetime());
        }
        // Runs for every holder after its fields are set, so the base class's bind step happens on
        // each bind.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return newList.size();
    }


    public class ItemViewHolder extends ClickableViewHolder {

        TextView mTitle;
        TextView mTime;
        TextView mReadCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle = $(R.id.title0);
            mTime = $(R.id.add_time0);
            mReadCount = $(R.id.read_count0);

        }
    }
}
