/*
 * Builds a section's main menu as a header followed by nine icon-and-title entries. Position 0 is
 * the header. Any position p of 1 or more shows itemTitles[p - 1] with itemIconRes[p - 1], so the
 * two arrays run in parallel and must keep the same length. getSpanSize gives the header 3 spans
 * and each entry 1, chosen by view type.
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
 * 工建主图
 */
public class GongJianAdapter extends BaseRecyclerViewAdapter {
    private static final int TYPE_HEADER = 0;  // 头部
    private static final int TYPE_ITEMS = 1;   // 菜单项

    /**
     * Icons in menu order: index i pairs with itemTitles[i], and this array's length sets the row
     * count.
     */
    private int[] itemIconRes = {R.mipmap.build_mainmenu_icon04, R.mipmap.build_mainmenu_icon01,
            R.mipmap.build_mainmenu_icon05, R.mipmap.build_mainmenu_icon02,
            R.mipmap.build_mainmenu_icon03, R.mipmap.build_mainmenu_icon06,
            R.mipmap.build_mainmenu_icon07, R.mipmap.build_mainmenu_icon08,
            R.mipmap.build_mainmenu_icon09};

    private String[] itemTitles = {"党组织信息", "党员信息", "企业信息", "奖惩情况", "发展党员档案",
            "党员学习管理", "党建要闻", "陶谷新闻", "民主投票"};

    public GongJianAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * For example, position 0 is TYPE_HEADER and gives 3; position 5 is TYPE_ITEMS and gives 1.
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
                return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_gj_item, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_gj_head, parent, false));
        }

        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            // Position 4, for example, shows itemTitles[3], "奖惩情况", with build_mainmenu_icon02.
            // The header at 0 fails the instanceof check and is not filled here.
            vh.mTitle.setText(itemTitles[position - 1]);
            Picasso.with(getContext()).load(itemIconRes[position - 1]).into(vh.mImage);
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // 9 icons plus the header make 10 rows. The extra header row is why binding subtracts 1.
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
