/*
 * Watches a linear list's scrolls. When the last item comes into view during a downward scroll, it
 * raises the page number and calls onLoadMore once. It then waits for the item count to change
 * before asking again, and refresh starts over at page 1.
 */
package com.cs.party.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page when a downward scroll shows the last item.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    /**
     * Starts at 1 for the page already shown, so the first onLoadMore call gets 2.
     */
    private int currentPage = 1;
    // 已请求下一页、列表条数还没变化时不再重复请求
    private boolean loading;
    private int loadingTotal;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = mLayoutManager.getItemCount();
        if (loading && total != loadingTotal) {
            loading = false;
        }
        // Example: with 20 items and position 19 visible, a downward scroll sets loadingTotal to
        // 20 and asks for page 2. Later scrolls do nothing until the count differs from 20.
        if (!loading && dy > 0 && total > 0 && mLayoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            loadingTotal = total;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    /**
     * 下拉刷新时调用，页码回到 1
     */
    public void refresh() {
        currentPage = 1;
        loading = false;
    }

    public abstract void onLoadMore(int currentPage);
}
