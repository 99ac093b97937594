/*
 * Shows volunteer entries in a RecyclerView, one row per VolunteerBean from the list passed to the
 * constructor. Each row is inflated from item_parter_camp and filled with the title, the picture,
 * the end time and a count line. The base adapter's own bind step then runs for the row.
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
import com.cs.party.entity.gongzhi.VolunteerInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VolunterrAdapter extends BaseRecyclerViewAdapter {
    /**
     * The constructor replaces this list with the caller's, so the adapter reads the caller's list
     * directly rather than a copy.
     */
    List<VolunteerInfo.VolunteerBean> volunteerBeans=new ArrayList<>();

    public VolunterrAdapter(RecyclerView recyclerView, List<VolunteerInfo.VolunteerBean> volunteerBeans) {
        super(recyclerView);
        this.volunteerBeans = volunteerBeans;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context before getContext() is used, both on the next line and later
        // in onBindViewHolder.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_parter_camp, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The position indexes straight into the list, so it must stay below getItemCount(),
            // which is the list size.
            VolunteerInfo.VolunteerBean volunteerBean = volunteerBeans.get(position);
            itemViewHolder.mTitle.setText(volunteerBean.getTitle());
            Picasso.with(getContext())
                    .load(volunteerBean.getPic())
                    .into(itemViewHolder.mIcon);
            // The end time is shown with a fixed suffix, and the browse value is shown inside the
            // sign-up count text.
            itemViewHolder.mTime.setText(volunteerBean.getEndTime() + "报名截止");
            itemViewHolder.mAttendCount.setText("已报名" + volunteerBean.getBrowse() + "人");
        }
        // Runs for every holder type, after this row's fields are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return volunteerBeans.size();
    }

    private class ItemViewHolder extends ClickableViewHolder {
        ImageView mIcon= $(R.id.icon);
        TextView mTitle= $(R.id.title);
        TextView mTime= $(R.id.time);
        TextView mAttendCount= $(R.id.attend_count);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
