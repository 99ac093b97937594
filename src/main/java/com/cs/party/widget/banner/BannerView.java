/*
 * Keeps its own copy of the banner list, builds one ImageView page and one dot per entry, and
 * keeps the dots and title in step with the selected page. A runnable that reposts itself advances
 * one page per interval while the view is attached and holds more than one banner. build, attach
 * and detach each cancel the pending step first. Tapping a page opens its url through
 * MainActivity.skipToWeb.
 */
package com.cs.party.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.module.common.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Auto-playing picture carousel with a title and page dots; tapping a picture opens its page.
 */
public class BannerView extends FrameLayout {
    ViewPager viewPager;
    LinearLayout points;

    private TextView mTitle;
    private final List<BannerEntity> mBanners = new ArrayList<>();
    private int mDelaySeconds = 4;
    /**
     * Moves one page forward and wraps from the last page to the first; with three banners, page 2
     * goes to 0. It then schedules the next step.
     */
    private final Runnable mPlay = () -> {
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mBanners.size());
        startPlay();
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_banner_view, this, true);
        ButterKnife.bind(this);
        mTitle = findViewById(R.id.layout_banner_title);
        // Swipes and autoplay both end in select, so the dots and title follow the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * 自动翻页间隔，单位秒
     */
    public BannerView delayTime(int seconds) {
        // Takes effect from the next scheduled step.
        mDelaySeconds = seconds;
        return this;
    }

    /**
     * 用这组数据重建轮播，从第一张开始
     */
    public void build(List<BannerEntity> banners) {
        // Cancels the pending step first, so an old step does not run against the list being
        // replaced.
        removeCallbacks(mPlay);
        mBanners.clear();
        mBanners.addAll(banners);
        points.removeAllViews();
        for (int i = 0; i < mBanners.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            dot.setImageResource(R.drawable.banner_dot_select);
            points.addView(dot, params);
        }
        viewPager.setAdapter(new BannerAdapter());
        // Marks the first dot and title directly, so they are set before any page-change event.
        select(0);
        startPlay();
    }

    private void select(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setSelected(i == position);
        }
        // With an empty list the title is cleared instead of being read past the end.
        mTitle.setText(position < mBanners.size() ? mBanners.get(position).getTitle() : "");
    }

    private void startPlay() {
        // Removing first keeps at most one step pending; with zero or one banner nothing is
        // scheduled.
        removeCallbacks(mPlay);
        if (mBanners.size() > 1) {
            // Converts seconds to milliseconds as a long; the default 4 gives 4000.
            postDelayed(mPlay, mDelaySeconds * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops autoplay while off screen; onAttachedToWindow restarts it.
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BannerEntity banner = mBanners.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(container.getContext()).load(banner.getPic()).into(image);
            // Captures this page's entry, so a tap opens its own url with its own title.
            image.setOnClickListener(v -> MainActivity.skipToWeb(banner.getUrl(), banner.getTitle()));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
