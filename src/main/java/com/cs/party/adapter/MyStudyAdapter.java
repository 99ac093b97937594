/*
 * Shows a fixed three-row study page in a RecyclerView: a header with a cover image, a row of
 * points buttons, and a rank row. getItemViewType maps each position to one of three view types,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills each holder
 * according to its runtime class. The two points buttons open the integral detail screen from
 * whatever activity AppManager reports as current, passing 0 for the self button and 1 for the
 * other.
 */
package com.cs.party.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.party.R;
import com.cs.party.module.gongxiang.IntegralDetailActivity;
import com.cs.party.utils.AppManager;
import com.squareup.picasso.Picasso;

public class MyStudyAdapter extends RecyclerView.Adapter {


    /**
     * Only used as Picasso's context for the header image; layouts are inflated from the parent's
     * context instead.
     */
    private Context mContext;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_SELF = 1;
    private static final int TYPE_RANK = 2;

    public MyStudyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // An unknown type falls through to return null, but getItemViewType only ever yields these
        // three constants.
        switch (viewType) {
            case TYPE_HEAD:
                View headView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_study_head, viewGroup, false);
                return new MyPageHeadViewHolder(headView);
            case TYPE_SELF:
                View jifenView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_study_jifen, viewGroup, false);
                return new MyStudyJiFenItemViewHolder(jifenView);
            case TYPE_RANK:
                View rankView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_study_rank, viewGroup, false);
                return new MyStudyRankItemViewHolder(rankView);
            default:
                break;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyPageHeadViewHolder) {
            MyPageHeadViewHolder tempHolder = (MyPageHeadViewHolder) holder;
            // The 5-pixel content padding and the cover load are redone on every bind, because a
            // header holder may be reused.
            tempHolder.mCardView.setContentPadding(5, 5, 5, 5);
            Picasso.with(mContext).load(R.mipmap.person_headimg01).into(tempHolder.mCovert);
        } else if (holder instanceof MyStudyJiFenItemViewHolder) {

            MyStudyJiFenItemViewHolder tempHolder = (MyStudyJiFenItemViewHolder) holder;

            // The listeners are re-created on each bind and look up the current activity at click
            // time, not when they are bound.
            tempHolder.mSelf_jifen.setOnClickListener(v -> IntegralDetailActivity.launch(AppManager.getAppManager().currentActivity(), 0));

            tempHolder.mOrgan_jifen.setOnClickListener(v -> IntegralDetailActivity.launch(AppManager.getAppManager().currentActivity(), 1));

        } else if (holder instanceof MyStudyRankItemViewHolder) {

            MyStudyRankItemViewHolder tempHolder = (MyStudyRankItemViewHolder) holder;

        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3 and does not depend on any data, one row each for head, self and
        // rank.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives TYPE_HEAD and 1 gives TYPE_SELF; 2, or any higher position,
        // gives TYPE_RANK.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_SELF;
        } else {
            return TYPE_RANK;
        }
    }


    /**
     * ButterKnife.bind in the constructor fills mCardView and mCovert through the matching
     * _ViewBinding class.
     */
    static class MyPageHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView mCardView;

        @BindView(R.id.covert)
        ImageView mCovert;

        MyPageHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Its three buttons are filled in the constructor by the matching _ViewBinding class;
     * mOrgan_jifen comes from the month_jifen_btn id.
     */
    static class MyStudyJiFenItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.label_btn)
        Button mLabelBtn;

        @BindView(R.id.self_jifen_btn)
        Button mSelf_jifen;

        @BindView(R.id.month_jifen_btn)
        Button mOrgan_jifen;

        MyStudyJiFenItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //学霸榜
    static class MyStudyRankItemViewHolder extends RecyclerView.ViewHolder {

        MyStudyRankItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
