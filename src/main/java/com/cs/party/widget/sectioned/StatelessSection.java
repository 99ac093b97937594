/*
 * Supplies the header and item layouts plus the item holders and their binding. Unless overridden,
 * the header gets a plain holder and no binding.
 */
package com.cs.party.widget.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a SectionedRecyclerViewAdapter: a header row followed by its content items.
 */
public abstract class StatelessSection {
    /**
     * Package-private; the adapter reads these to inflate header and item rows.
     */
    final int headerResourceId;
    final int itemResourceId;

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    /**
     * 内容条数（不含 header）
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position counts from 0 within this section's content items, header excluded.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
