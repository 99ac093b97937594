/*
 * Wraps another RecyclerView adapter and adds at most one footer row after its items. Any position
 * below the inner adapter's count is passed through unchanged, so inner position n is also wrapper
 * position n. The one footer position gets a sentinel view type and a FrameLayout holder, and the
 * single footer view is moved into that holder when it is bound. addFooterView and removeFootView
 * change the count and refresh the whole list.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包装一个列表适配器，在末尾加一个尾部视图（加载更多）。位置与内层适配器一致。
 */
@SuppressWarnings("unchecked")
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sentinel view type for the footer row. The inner adapter must never return this value, or
     * its rows would be sent to the footer holder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private View mFooterView;

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Replaces any earlier footer, and notifyDataSetChanged makes the list rebind.
     */
    public void addFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    /**
     * Notifies only when a footer was present, so a second call does nothing.
     */
    public void removeFootView() {
        if (mFooterView != null) {
            mFooterView = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 inner items with a footer gives 11 rows, and the footer sits at position
        // 10.
        return mAdapter.getItemCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(position);
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // 尾部视图放进一个容器里，容器可以重建而尾部视图只有一个
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 尾部视图隐藏时容器也留 1px，滚到底时它才算可见，加载更多才会触发
            box.setMinimumHeight(1);
            return new RecyclerView.ViewHolder(box) {
            };
        }
        // Every type except the sentinel is created by the inner adapter, so onBindViewHolder can
        // hand those holders back to it.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the same test as in getItemViewType, so bind and create always agree on which
        // rows are the footer.
        if (position < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, position);
            return;
        }
        ViewGroup box = (ViewGroup) holder.itemView;
        // A view can have only one parent. When the footer is bound into a different container, it
        // is detached from its old one first. If it is already in this container, nothing changes.
        if (mFooterView != null && mFooterView.getParent() != box) {
            if (mFooterView.getParent() != null) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            // Clears any footer view from an earlier addFooterView call that is still in this
            // container.
            box.removeAllViews();
            box.addView(mFooterView);
        }
    }
}
