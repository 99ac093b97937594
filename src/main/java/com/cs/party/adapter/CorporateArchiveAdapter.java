/*
 * Adapter for a company-archive list that inflates item_cporarchive rows. It stores the list it is
 * given, but it reports a fixed count of one and sets no view content while binding. The single
 * row therefore shows the layout's own contents before the base class finishes binding.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongjian.CporArchiveInfo;

import java.util.List;

/**
 *  企业档案
 */
public class CorporateArchiveAdapter extends BaseRecyclerViewAdapter {
    private List<CporArchiveInfo.CporArchive> cporArchives = null;
    public CorporateArchiveAdapter(RecyclerView recyclerView, List<CporArchiveInfo.CporArchive> cporArchives) {
        super(recyclerView);
        // Held as given; neither the count nor the binding reads it.
        this.cporArchives = cporArchives;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // The context is bound from the parent before getContext supplies the inflater.
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cporarchive, parent, false);  //传入布局文件
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Always one row regardless of the list, so a null or empty list does not change what is
        // shown.
        return 1;
    }


    private class ItemViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {

        ImageButton mCovert = $(R.id.covert);
        TextView mAccount = $(R.id.account);
        TextView mTime = $(R.id.time);
        TextView mTitle = $(R.id.title);
        TextView mContent = $(R.id.content);

        public ItemViewHolder(View itemView) {
            super(itemView);

        }
    }

}
