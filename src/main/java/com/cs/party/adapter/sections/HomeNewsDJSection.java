/*
 * Shows a home-screen news section made of a header image and one content row holding a paged news
 * viewer with dot indicators. The news arrives as a list of lists, with one inner list per page.
 * The item holder is stored on each bind. freshData then builds one HomeNewsFragment per inner
 * list, resets the dots, installs or refreshes the pager adapter, and returns to the first page.
 */
package com.cs.party.adapter.sections;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.party.R;
import com.cs.party.entity.home.NewsInfo;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.newspager.HomeNewsAdapter;
import com.cs.party.widget.newspager.HomeNewsFragment;
import com.cs.party.widget.sectioned.StatelessSection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页新闻
 */
public class HomeNewsDJSection extends StatelessSection {
    private FragmentManager fragmentManager;
    /**
     * The outer list holds the pages and each inner list holds that page's news. Every freshData
     * call replaces it.
     */
    private List<List<NewsInfo.News>> mNewss=null;
    private Context mContext;
    /**
     * Null until the content row is bound, and freshData builds pages only once it is set. It
     * holds the most recently bound holder.
     */
    private ItemViewHolder mItemHolder;

    public HomeNewsDJSection(Context context, FragmentManager fragmentManager, List<List<NewsInfo.News>> mNewss) {
        super(R.layout.layout_home_news_head, R.layout.layout_home_news_dj_item);
        this.fragmentManager = fragmentManager;
        this.mNewss = mNewss;
        this.mContext=context;
    }

    @Override
    public int getContentItemsTotal() {
        // One content row only, which carries the whole pager.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new HomeNewsDJSection.ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HomeNewsDJSection.HeadViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder is saved before freshData so the stored pages appear right away. A later bind
        // to a different holder moves future updates to that holder.
        mItemHolder = (HomeNewsDJSection.ItemViewHolder)viewHolder;
        freshData(mNewss);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeadViewHolder headViewHolder=(HeadViewHolder)holder;
        // The header image is a fixed drawable, loaded again on every header bind.
        Picasso.with(mContext).load(R.mipmap.index_list_title01).into(headViewHolder.mTitle);
    }

    /**
     * Until the item is bound, this only stores newss for the first bind. Each inner list becomes one
     * page, so 3 lists give 3 fragments, 3 dots and an offscreen limit of 3.
     */
    public void freshData(List<List<NewsInfo.News>>newss){
        mNewss=newss;
        if (mItemHolder != null) {
            // New fragments are created on every call, so a refresh replaces each page rather than
            // updating it in place.
            List<Fragment> fragments = new ArrayList<>();
            for(int i=0;i<mNewss.size();i++){
                HomeNewsFragment homeNewsFragment=new HomeNewsFragment();
                homeNewsFragment.defaultData(mNewss.get(i));
                fragments.add(homeNewsFragment);
            }
            mItemHolder.initDots(mContext,newss.size());
            // The first call on a holder installs a new adapter. Later calls pass the new
            // fragments to the existing adapter through freshFragmentList, and the cast relies on
            // this method being the one that sets the pager's adapter.
            if(mItemHolder.viewPager.getAdapter()==null) {
                HomeNewsAdapter homeNewsAdapter = new HomeNewsAdapter(fragmentManager, fragments);
                mItemHolder.viewPager.setAdapter(homeNewsAdapter);
            }else{
                HomeNewsAdapter homeNewsAdapter= (HomeNewsAdapter) mItemHolder.viewPager.getAdapter();
                homeNewsAdapter.freshFragmentList(fragments);
            }
            // Setting the limit to the page count keeps every page's fragment loaded, since the
            // limit is never smaller than the number of other pages.
            mItemHolder.viewPager.setOffscreenPageLimit(mNewss.size());
            // Returns to the first page, which matches initDots marking only dot 0 as selected.
            mItemHolder.viewPager.setCurrentItem(0);
        }
    }


    static class HeadViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title_img)
        ImageView mTitle;

        HeadViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the pager and its dot row. initDots rebuilds dotViews, and the page listener reads it.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.viewPager_dj)
        NoScrollViewPager viewPager;

        @BindView(R.id.dot_layout)
        LinearLayout dotlayout;

        private ImageView[] dotViews;

        ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // 两个新闻分区共用这个布局；页面按容器 id 放入，每个翻页各用一个 id
            viewPager.setId(View.generateViewId());
        }

        /**
         * Rebuilds the indicator row from scratch: old dots are removed, dot_sum new ones are
         * added with 10-pixel side margins, and only index 0 starts selected. With dot_sum 0 the
         * row is empty and the array has length 0.
         */
        public void initDots(Context context,int dot_sum){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            dotViews = new ImageView[dot_sum];
            dotlayout.removeAllViews();
            for (int i = 0; i < dot_sum; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                // Every dot uses the same drawable, so the selected state alone marks the current
                // page.
                imageView.setImageResource(R.drawable.banner_dot_select);
                imageView.setSelected(i==0);
                dotViews[i] = imageView;
                dotlayout.addView(imageView);
            }
            // bindListener clears earlier pager listeners before adding its own, so repeated
            // initDots calls leave exactly one listener.
            bindListener();
        }

        public void bindListener(){
            // One listener is enough: it reads the latest dotViews.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Selects only the dot whose index matches the new page. For page 2 of 3, dots
                    // 0 and 1 are deselected and dot 2 is selected. A position at or past
                    // dotViews.length selects no dot.
                    for(int i=0;i<dotViews.length;i++){
                        dotViews[i].setSelected(i==position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
}
