/*
 * Lists vote entries in a RecyclerView, one row per VoteBean. Each row shows the title, a
 * participation ratio, the end time, and a button labelled with the status name. The status picks
 * the color scheme for both the count text and the button: 0 is blue, 1 is the primary color, and
 * any other value is gray. The base adapter's bind runs after each row is filled.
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
import com.cs.party.entity.gongjian.VoteInfo;

import java.util.List;

public class VoteAdapter extends BaseRecyclerViewAdapter {
    private List<VoteInfo.VoteBean> votes;

    public VoteAdapter(RecyclerView recyclerView, List<VoteInfo.VoteBean> votes) {
        super(recyclerView);
        this.votes = votes;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context first, because the inflater here and the color and drawable
        // lookups in onBindViewHolder all read it through getContext().
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_vote, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            VoteInfo.VoteBean vote = votes.get(position);
            itemViewHolder.mTitle.setText(vote.getTitle());
            // Renders as "(user/total)". For example, 3 of 10 gives "(3/10)".
            itemViewHolder.mVoteCount.setText("(" + vote.getUserCount() + "/" + vote.getTotalCount() + ")");
            itemViewHolder.mStopTime.setText(vote.getEndTime());
            itemViewHolder.mVoteBtn.setText(vote.getStatusName());
            // All three branches set the same three properties, so a recycled row never keeps the
            // colors of the vote it showed before.
            if(vote.getStatus()==0){
                itemViewHolder.mVoteCount.setTextColor(getContext().getResources().getColor(R.color.blue,null));
                itemViewHolder.mVoteBtn.setBackground(getContext().getDrawable(R.drawable.blue_vote));
                itemViewHolder.mVoteBtn.setTextColor(getContext().getResources().getColor(R.color.blue,null));
            }else if(vote.getStatus()==1){
                itemViewHolder.mVoteCount.setTextColor(getContext().getResources().getColor(R.color.colorPrimary,null));
                itemViewHolder.mVoteBtn.setBackground(getContext().getDrawable(R.drawable.red_voting));
                itemViewHolder.mVoteBtn.setTextColor(getContext().getResources().getColor(R.color.colorPrimary,null));
            }else{
                itemViewHolder.mVoteCount.setTextColor(getContext().getResources().getColor(R.color.gray,null));
                itemViewHolder.mVoteBtn.setBackground(getContext().getDrawable(R.drawable.gray_voting));
                itemViewHolder.mVoteBtn.setTextColor(getContext().getResources().getColor(R.color.gray,null));
            }
        }
        // Called for every holder, after the row's own fields and colors are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return votes.size();
    }

    private class ItemViewHolder extends ClickableViewHolder {
        TextView mTitle=$(R.id.title);
        Button mVoteBtn=$(R.id.vote_btn);
        TextView mStopTime=$(R.id.stop_time);
        TextView mVoteCount=$(R.id.vote_count);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
