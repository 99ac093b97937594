/*
 * Builds a section's main menu as a header followed by seven icon-and-title entries, inflating
 * layout_gz_head for position 0 and layout_gz_item for the rest. Any position p of 1 or more shows
 * itemTitles[p - 1] with itemIconRes[p - 1], so the two arrays must stay parallel and equally
 * long. getSpanSize gives the header 3 spans and each entry 1, chosen by view type.
 */
package com.cs.party.adapter;

import android.content.Context;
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
 * 工智主图
 */
public class GongZhiAdapter extends BaseRecyclerViewAdapter {
    private static final int TYPE_HEADER = 0;  // 头部
    private static final int TYPE_ITEMS = 1;   // 菜单项

    /**
     * Icons in menu order: index i pairs with itemTitles[i], and this array's length sets the row
     * count.
     */
    private int[] itemIconRes = {R.mipmap.governance_mainmenu_icon04, R.mipmap.governance_mainmenu_icon05,
            R.mipmap.governance_mainmenu_icon08, R.mipmap.governance_mainmenu_icon03,
            R.mipmap.governance_mainmenu_icon06, R.mipmap.governance_mainmenu_icon02,
            R.mipmap.governance_mainmenu_icon01};

    private String[] itemTitles = {"其他会议", "党群活动", "网上答题", "献言献策", "志愿者服务",
            "文件政策", "信息通知"};

    private Context mContext;
    public GongZhiAdapter(RecyclerView recyclerView) {
        super(recyclerView);

    }

    /**
     * For example, position 0 is TYPE_HEADER and gives 3; position 3 is TYPE_ITEMS and gives 1.
     */
    public int getSpanSize(int position) {
        int viewtype = getItemViewType(position);
        switch (viewtype) {
            case TYPE_HEADER:
                return 3;
            case TYPE_ITEMS:
                return 1;
            default:
                return 6;
        }
    }




    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());

        switch (viewType) {
            case TYPE_ITEMS:
                return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_gz_item, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_gz_head, parent, false));
        }

        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            // Position 7, for example, shows itemTitles[6], "信息通知", with
            // governance_mainmenu_icon01. The header row at 0 is not filled here.
            vh.mTitle.setText(itemTitles[position - 1]);
            Picasso.with(getContext()).load(itemIconRes[position - 1]).into(vh.mImage);
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // 7 icons plus the header make 8 rows. The extra header row is why binding subtracts 1.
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
