/*
 * Builds a menu as a header followed by three icon-and-title entries. Position 0 inflates
 * layout_gx_head. Any position p of 1 or more inflates layout_gx_item and shows itemTitles[p - 1]
 * with itemIconRes[p - 1], so both arrays must stay in step and equally long.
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
import com.squareup.picasso.Picasso;

/**
 * 共享主图
 */
public class GongXiangAdapter extends BaseRecyclerViewAdapter {
    private static final int TYPE_HEADER = 0;  // 头部
    private static final int TYPE_ITEMS = 1;   // 菜单项

    /**
     * Index i pairs with itemTitles[i]; getItemCount uses this array's length.
     */
    private int[] itemIconRes = {R.mipmap.share_mainmenu_icon01, R.mipmap.share_mainmenu_icon02,
            R.mipmap.share_mainmenu_icon03};

    private String[] itemTitles = {"资源共享", "积分管理", "积分兑换"};

    public GongXiangAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }



    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());

        switch (viewType) {
            case TYPE_ITEMS:
                return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_gx_item, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_gx_head, parent, false));
        }

        // Reached only for a view type other than TYPE_HEADER or TYPE_ITEMS.
        return null;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            // For example, position 2 shows itemTitles[1], "积分管理", with share_mainmenu_icon02.
            vh.mTitle.setText(itemTitles[position - 1]);
            Picasso.with(getContext()).load(itemIconRes[position - 1]).into(vh.mImage);
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Three entries plus the header give 4 rows.
        return itemIconRes.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_ITEMS;
    }

    static class ItemViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {

        ImageView mImage = $(R.id.item_image);
        TextView mTitle = $(R.id.item_title);

        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
