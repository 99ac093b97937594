/*
 * Lays the sections out in the order they were added, each as a header row followed by its content
 * items. A flat position is mapped to a section and an offset by walking the sections and
 * subtracting their sizes. The view type carries the section index and a header flag, so
 * onCreateViewHolder can pick the layout and holder without a position.
 */
package com.cs.party.widget.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter made of tagged sections, shown one after another in the order they were added.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Map<String, StatelessSection> mTags = new LinkedHashMap<>();
    private final List<StatelessSection> mSections = new ArrayList<>();

    public void addSection(String tag, StatelessSection section) {
        // A repeated tag replaces the map entry, so getSection returns the newer section. The list
        // keeps both, though, and both are shown.
        mTags.put(tag, section);
        mSections.add(section);
    }

    /**
     * 没有该 tag 时返回 null
     */
    public StatelessSection getSection(String tag) {
        return mTags.get(tag);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : mSections) {
            // Adds one per section for its header, so a section with no content still shows its
            // header.
            count += section.getContentItemsTotal() + 1;
        }
        return count;
    }

    // viewType = 段序号 * 2，header 为偶数，内容为奇数
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            int size = mSections.get(i).getContentItemsTotal() + 1;
            if (position < size) {
                // Example: sections of 3 and 2 items. Position 5 is past the first section's 4
                // rows and leaves 1 in the second, giving 1*2+1 = 3, an item of section 1.
                return i * 2 + (position == 0 ? 0 : 1);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the encoding: 3/2 = 1 picks the section, and 3%2 = 1 means an item layout.
        StatelessSection section = mSections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : mSections) {
            int size = section.getContentItemsTotal() + 1;
            if (position < size) {
                if (position == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    // Subtracts one for the header, so content positions start at 0 within the
                    // section.
                    section.onBindItemViewHolder(holder, position - 1);
                }
                return;
            }
            position -= size;
        }
    }
}
