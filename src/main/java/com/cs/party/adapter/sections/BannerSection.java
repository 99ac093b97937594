/*
 * Provides one home-screen section whose header holds a banner carousel and whose single content
 * row is an empty placeholder layout. The header holder binds its BannerView when it is created.
 * Each header bind then rebuilds the banner from the list given to the constructor, with a delay
 * value of 4.
 */
package com.cs.party.adapter.sections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.party.R;
import com.cs.party.widget.banner.BannerEntity;
import com.cs.party.widget.banner.BannerView;
import com.cs.party.widget.sectioned.StatelessSection;

import java.util.List;

public class BannerSection extends StatelessSection {
    private List<BannerEntity>banners=null;
    private Context mContext;

    public BannerSection(Context context,List<BannerEntity> banners) {
        super(R.layout.layout_banner, R.layout.layout_home_recommend_empty);
        this.banners = banners;
        mContext = context;
    }

    @Override
    public int getContentItemsTotal() {
        // Fixed at one, so the section always shows its placeholder row below the banner header.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new BannerSection.EmptyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new BannerSection.BannerViewHolder(view);
    }

    /**
     * Nothing to bind here, because the placeholder row carries no data.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because getHeaderViewHolder creates only BannerViewHolder instances. The
        // banner is rebuilt on every header bind.
        BannerViewHolder bannerViewHolder= (BannerViewHolder) holder;
        bannerViewHolder.mBannerView.delayTime(4).build(banners);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder{

        EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    static class BannerViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.home_recommended_banner)
        BannerView mBannerView;

        BannerViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
