/*
 * Builds a fixed resource-type screen followed by a list of the latest resources. Row 0 is an
 * image row with nothing bound, rows 1 to 7 are recommend rows built from three parallel arrays,
 * and a heading row and one row per latest resource follow. getItemViewType and getItemData map a
 * position to the same section using the same bounds, and onBindViewHolder checks both the holder
 * class and the data class before filling views. Recommend clicks pass the array index to
 * ResTypeActivity, and latest-resource clicks open a web page.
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
import com.cs.party.entity.gongxiang.LatestResourceInfo;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.gongxiang.ResTypeActivity;
import com.cs.party.utils.AppManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ResTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_IMAGE = 0;
    public static final int VIEW_TYPE_RECOMMEND = 1;
    public static final int VIEW_TYPE_HEAD = 2;
    public static final int VIEW_TYPE_ITEM = 3;

    private Context mContext;

    private List<LatestResourceInfo.LatestResource> mLatestResources;

    /**
     * mIconIds.length sets the number of recommend rows and is also used to index mIconNames and
     * mIconDescs, so the three arrays must keep the same length and order.
     */
    int[] mIconIds = {R.mipmap.share_resource_main_icon1, R.mipmap.share_resource_main_icon2,
            R.mipmap.share_resource_main_icon3, R.mipmap.share_resource_main_icon4,
            R.mipmap.share_resource_main_icon5, R.mipmap.share_resource_main_icon6,
            R.mipmap.share_resource_main_icon7 };
    String[] mIconNames = {"阵地资源", "人才资源", "培训资源", "宣传渠道", "参观资源", "产品优惠", "其他"};
    String[] mIconDescs= {"如停车场、会议室、大型舞台等", "特长人才", "如器材、法律文件、宣传册子等",
            "如公众号、宣传栏、广告位、场地推广等", "旅游、玩陶等", "产品折扣、增票等", "观光电瓶车、警戒柱"};

    public ResTypeAdapter(Context context, List<LatestResourceInfo.LatestResource> listGongxiang) {
        mContext = context;
        // Held by reference; getItemCount reads its size on each call.
        mLatestResources = listGongxiang;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Each of the four view types maps to its own layout and holder; any unknown type falls
        // through to the item layout.
        if (viewType == VIEW_TYPE_IMAGE) {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_res_type_image, viewGroup, false);
            return new ImageViewHolder(layout);
        }
        if (viewType == VIEW_TYPE_RECOMMEND) {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_res_type_recommend, viewGroup, false);
            return new RecommendViewHolder(layout);
        }
        else if (viewType == VIEW_TYPE_HEAD) {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_res_type_head, viewGroup, false);
            return new HeadViewHolder(layout);
        } else {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_res_type_item, viewGroup, false);
            return new ItemViewHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = getItemData(position);

        // The image row gets the value 0 from getItemData and is left as inflated.
        if  (holder instanceof ImageViewHolder) {

        } else if  (holder instanceof RecommendViewHolder) {
            if (data instanceof  RecommendBean) {
                RecommendBean bean = (RecommendBean)data;
                ((RecommendViewHolder) holder).mTitle.setText(String.valueOf(bean.getTitle()));
                ((RecommendViewHolder) holder).mDesc.setText(bean.getDesc());

                Picasso.with(mContext)
                        .load(bean.getIcon())
                        .into(((RecommendViewHolder) holder).mIcon);

                ((RecommendViewHolder) holder).mContentLayout.setOnClickListener(v-> {
                    // position - 1 turns rows 1 to 7 into array indexes 0 to 6, the same index
                    // used to build the bean; position is captured when the row is bound.
                    ResTypeActivity.skip2ResShareActivity(position - 1);
                });
            }
        } else if (holder instanceof ItemViewHolder) {
            if (data instanceof LatestResourceInfo.LatestResource) {
                LatestResourceInfo.LatestResource bean = (LatestResourceInfo.LatestResource)data;

                ((ItemViewHolder) holder).mTitle.setText(bean.getTitle());
                ((ItemViewHolder) holder).mTime.setText(bean.getEmptyTime());

                Picasso.with(mContext)
                        .load(bean.getPic())
                        .into(((ItemViewHolder) holder).mIcon);

                ((ItemViewHolder) holder).mContentLayout.setOnClickListener(v-> {
                    // Opens the resource's url with its title, using the activity AppManager
                    // reports as current rather than mContext.
                    WebActivity.launch(AppManager.getAppManager().currentActivity(), bean.getUrl(), bean.getTitle());
                });
            }
        } else {
            // Only the heading row reaches this branch, and its data is the heading string from
            // getItemData.
            if (data instanceof String) {
                ((HeadViewHolder) holder).title.setText((String)data);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no latest resources the heading row is dropped too, giving 1 + 7 = 8 rows; with 3
        // resources the count is 1 + 7 + 1 + 3 = 12.
        if (mLatestResources.size() == 0) {
            return 1 + mIconIds.length;
        }

        return 1 + mIconIds.length + 1 + mLatestResources.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sections by position with 7 icons: 0 is the image row, 1 to 7 are recommend rows, 8 is
        // the heading and 9 onward are items.
        if (position == 0) {
            return VIEW_TYPE_IMAGE;
        } else if (position < mIconIds.length + 1) {
            return VIEW_TYPE_RECOMMEND;
        } else if (position == mIconIds.length + 1) {
            return VIEW_TYPE_HEAD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public Object getItemData(int position) {
        if (position == 0) {
            return 0;
        } else if (position < mIconIds.length + 1) {
            return new RecommendBean(mIconIds[position - 1], mIconNames[position - 1], mIconDescs[position - 1]);
        } else if (position == mIconIds.length + 1) {
            return "最新资源";
        } else {
            // Subtracts the image row, the 7 recommend rows and the heading row: position 10
            // returns mLatestResources.get(1).
            return mLatestResources.get(position - 2 - mIconIds.length);
        }
    }

    /**
     * Value for one recommend row: a mipmap resource id for Picasso to load, plus the label and
     * description taken from the arrays at the same index.
     */
    static class RecommendBean {
        private int icon;
        private String title;
        private String desc;

        public RecommendBean(int icon, String title, String desc) {
            this.icon = icon;
            this.title = title;
            this.desc = desc;
        }

        public int getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Holds the image row's ImageView; onBindViewHolder sets nothing on it.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fields bound by Butter Knife from the recommend layout; mContentLayout receives the click
     * listener.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.desc)
        TextView mDesc;
        @BindView(R.id.content)
        RelativeLayout mContentLayout;

        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.content)
        RelativeLayout mContentLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
