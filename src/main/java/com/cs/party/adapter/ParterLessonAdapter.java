/*
 * Shows lesson entries in a RecyclerView, preceded by one banner row when the banner list is
 * non-empty. getItemCount, getItemViewType and onBindViewHolder each re-check banners.size() > 0
 * and apply the same one-row offset, so the RecyclerView's counts assume both lists keep their
 * sizes until it is notified. Tapping a lesson's content area passes its URL and type name to
 * ParterLessonActivity.skipToWeb.
 */
package com.cs.party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.news.ParterLessonInfo;
import com.cs.party.module.gongjian.ParterLessonActivity;
import com.cs.party.widget.banner.BannerEntity;
import com.cs.party.widget.banner.BannerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ParterLessonAdapter extends RecyclerView.Adapter {


    private Context mContext;

    /**
     * The constructor overwrites both empty initial lists with the caller's lists, so these
     * initial values are never used.
     */
    private List<ParterLessonInfo.ParterLesson> news = new ArrayList<>();

    private List<BannerEntity> banners = new ArrayList<>();

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BANNER = 2;

    public ParterLessonAdapter(Context context, List<ParterLessonInfo.ParterLesson> lessons, List<BannerEntity> bannerList) {
        mContext = context;
        banners = bannerList;
        news = lessons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than TYPE_BANNER gets the lesson item layout.
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_parterlesson_banner, viewGroup, false);
            return new ParterLessonBannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_parterlesson, viewGroup, false);
            return new ParterLessonItemViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The banner is rebuilt from the shared banner list, with a delay setting of 4, every time
        // its row is bound.
        if (holder instanceof ParterLessonBannerViewHolder) {

            ((ParterLessonBannerViewHolder) holder).banner.delayTime(4).build(banners);

        } else if (holder instanceof ParterLessonItemViewHolder) {
            // Example with 2 banners and 3 lessons: the count is 4, position 0 is the banner, and
            // positions 1 to 3 read lessons 0 to 2. With no banners, positions 0 to 2 read lessons
            // 0 to 2 directly.
            ParterLessonItemViewHolder tempHolder = (ParterLessonItemViewHolder) holder;
            // the banner row, when present, takes position 0
            ParterLessonInfo.ParterLesson info = news.get(banners.size() > 0 ? position - 1 : position);
            Picasso.with(mContext).load(info.getPic()).into(tempHolder.mIcon);
            tempHolder.mTitle.setText(info.getTitle());
            tempHolder.mTime.setText(info.getAddtime());
            // The lambda captures this row's lesson, so each rebind points the click at the entry
            // now shown.
            tempHolder.mContentLayout.setOnClickListener(v -> ParterLessonActivity.skipToWeb(info.getUrl(), info.getTypeName()));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the banner only when the banner list is non-empty.
        return banners.size() > 0 ? news.size() + 1 : news.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the banner list is empty, position 0 is an ordinary item, which keeps it in step
        // with the index shift in onBindViewHolder.
        if (position == 0 && banners.size() > 0) {
            return TYPE_BANNER;
        }
        return TYPE_ITEM;
    }


    /**
     * Its banner field is filled by ButterKnife.bind through the matching _ViewBinding class.
     */
    static class ParterLessonBannerViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {

        @BindView(R.id.banner)
        public BannerView banner;

        ParterLessonBannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Its four fields are filled in the constructor through the matching _ViewBinding class; the
     * image field comes from the img id.
     */
    static class ParterLessonItemViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {

        @BindView(R.id.img)
        ImageView mIcon;

        @BindView(R.id.title)
        TextView mTitle;


        @BindView(R.id.time)
        TextView mTime;


        @BindView(R.id.content_layout)
        RelativeLayout mContentLayout;

        ParterLessonItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
