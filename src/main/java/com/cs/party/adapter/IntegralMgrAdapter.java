/*
 * Lists ways to earn points, one row per entry showing its name, a point label and a button. Rows
 * are inflated in onCreateViewHolder and filled in onBindViewHolder. Pressing the button passes
 * the entry's name and URL to IntegralMgrActivity.skip2PointEarnPage. The row count follows the
 * size of the list given to the constructor, which is kept by reference.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongxiang.PointEarnInfo;
import com.cs.party.module.gongxiang.IntegralMgrActivity;

import java.util.List;

public class IntegralMgrAdapter extends BaseRecyclerViewAdapter{
    /**
     * Must be non-null before the RecyclerView asks for the item count or binds a row.
     */
    private List<PointEarnInfo.PointEarnBean> pointEarnBeans = null;

    public IntegralMgrAdapter(RecyclerView recyclerView, List<PointEarnInfo.PointEarnBean> pointEarnBeans) {
        super(recyclerView);
        this.pointEarnBeans = pointEarnBeans;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // The context is bound first because the inflater is built from getContext().
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_integral_mgr, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            PointEarnInfo.PointEarnBean pointEarnBean = pointEarnBeans.get(position);
            itemHolder.mTitle.setText(pointEarnBean.getItemName());
            // A point value of 10 gives the label "+10分".
            itemHolder.mPoint.setText("+"+pointEarnBean.getPoint()+"分");
            // The lambda captures this position's entry. Each bind replaces the button's previous
            // listener, so a recycled row opens the entry it now shows.
            itemHolder.mGoSeeBtn.setOnClickListener(v->{
                IntegralMgrActivity.skip2PointEarnPage(pointEarnBean.getItemName(),pointEarnBean.getUrl());
            });
        }
        // Called only after the row's text and click listener are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return pointEarnBeans.size();
    }
    private class ItemViewHolder extends ClickableViewHolder{
        TextView mTitle = $(R.id.title);
        TextView mPoint = $(R.id.point);
        Button mGoSeeBtn = $(R.id.go_see_btn);
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
