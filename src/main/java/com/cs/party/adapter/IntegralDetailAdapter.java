/*
 * Shows a list of point log entries in a RecyclerView, one row per entry in the list given to the
 * constructor. onCreateViewHolder inflates each row, and its holder looks up four text views.
 * onBindViewHolder fills those views from the entry at that position and then hands the holder to
 * the base adapter. The row count is the list's size, read on each call.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongxiang.PointLogInfo;

import java.util.List;

public class IntegralDetailAdapter extends BaseRecyclerViewAdapter{
    /**
     * Holds the caller's list by reference, not a copy, so later changes the caller makes are what
     * this adapter reads. It must be non-null before getItemCount or onBindViewHolder runs.
     */
    private List<PointLogInfo.PointLogBean> pointLogBeans = null;

    public IntegralDetailAdapter(RecyclerView recyclerView, List<PointLogInfo.PointLogBean> pointLogBeans) {
        super(recyclerView);
        this.pointLogBeans = pointLogBeans;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before getContext() is read for the inflater. Passing
        // false lets the parent supply layout params while RecyclerView attaches the row itself.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_integral_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            PointLogInfo.PointLogBean pointLogBean = pointLogBeans.get(position);
            itemHolder.mTitle.setText(pointLogBean.getItemName());
            itemHolder.mTime.setText(pointLogBean.getAddtime());
            // A point value of 5 is shown as "+5".
            itemHolder.mPoint.setText("+"+String.valueOf(pointLogBean.getPoint()));
            itemHolder.mUsername.setText(pointLogBean.getUserName());
        }
        // Runs after the fields are set, and also for holders of any other type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return pointLogBeans.size();
    }
    private class ItemViewHolder extends ClickableViewHolder{
        /**
         * Field initializers run after super(itemView) returns, so these lookups happen once the
         * base holder is built, and only once per holder.
         */
        TextView mTitle = $(R.id.title);
        TextView mTime = $(R.id.time);
        TextView mPoint = $(R.id.point);
        TextView mUsername = $(R.id.user_name);
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
