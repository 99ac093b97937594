/*
 * Builds the home screen's grid of eight shortcut entries as one section: the header layout holds
 * the shortcuts, and the single content row is an empty placeholder. Every header bind attaches a
 * click listener to each shortcut. Seven of the eight shortcuts check the login state kept by the
 * UserUtil singleton, either its option bean or its user data, before opening a page from the
 * current activity or the stored context. Six of them show a not-logged-in toast when that check
 * fails.
 */
package com.cs.party.adapter.sections;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.party.R;
import com.cs.party.entity.user.UserOptionInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.gongjian.ParterLessonActivity;
import com.cs.party.module.gongzhi.MyAdviceActivity;
import com.cs.party.module.home.WriteArticleActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.sectioned.StatelessSection;

/**
 * 首页 item
 */
public class HomeItemSection extends StatelessSection {
    /**
     * Used by the item6 and item8 handlers to start activities. The other shortcuts launch from
     * AppManager's current activity instead.
     */
    private Context mContext;

    public HomeItemSection(Context context) {
        super(R.layout.layout_home_top_item, R.layout.layout_home_recommend_empty);
        mContext=context;
    }

    @Override
    public int getContentItemsTotal() {
        // Fixed at one placeholder row, so the shortcut grid in the header is the section's only
        // visible content.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new HomeItemSection.EmptyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HomeItemSection.HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    /**
     * Runs on each header bind, and setOnClickListener replaces the previous listener, so
     * rebinding does not stack handlers.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder=((HomeItemSection.HeaderViewHolder)holder);
        headerViewHolder.item1.setOnClickListener(v -> {
                    // The option bean is read at click time, not at bind time, so a login made
                    // after the section is shown takes effect without a rebind.
                    UserOptionInfo.UserOptionBean userOptionBean= UserUtil.getInstance().getUserOptionBean();
                    if (userOptionBean == null)
                        ToastUtil.LongToast(R.string.you_not_login);
                    else{
                        WebActivity.launch(AppManager.getAppManager().currentActivity(),
                                userOptionBean.getUrl_shyk(),"三会一课");
                    }
                }
        );
        headerViewHolder.item2.setOnClickListener(v -> {
            UserOptionInfo.UserOptionBean userOptionBean= UserUtil.getInstance().getUserOptionBean();
            // When there is no option bean, this shortcut does nothing and shows no toast.
            if (userOptionBean != null)
                WebActivity.launch(AppManager.getAppManager().currentActivity(),
                        userOptionBean.getUrl_lxhy(),"其他会议");
        });
        headerViewHolder.item3.setOnClickListener(v -> {
                    UserOptionInfo.UserOptionBean userOptionBean= UserUtil.getInstance().getUserOptionBean();
                    if (userOptionBean == null)
                        ToastUtil.LongToast(R.string.you_not_login);
                    else{
                        WebActivity.launch(AppManager.getAppManager().currentActivity(),
                                userOptionBean.getUrl_dqhd(),"党群活动");
                    }
                }
        );
        headerViewHolder.item4.setOnClickListener(v -> {
                    UserUtil.getInstance().getUserOptionBean();
                    // Unlike item1 and item3, this gate checks the user data rather than the
                    // option bean, and it shows a short toast.
                    if (UserUtil.getInstance().getUserData() == null)
                        ToastUtil.ShortToast(R.string.you_not_login);
                    else{
                        ParterLessonActivity.launch(AppManager.getAppManager().currentActivity(),2);
                    }
                }
        );
        headerViewHolder.item5.setOnClickListener(v -> {
                    // A two-stage gate: missing user data means the user is not logged in, while
                    // user data without an option bean shows the building message instead of
                    // opening the page.
                    if (UserUtil.getInstance().getUserData() == null)
                        ToastUtil.ShortToast(R.string.you_not_login);
                    else {
                        UserOptionInfo.UserOptionBean userOptionBean= UserUtil.getInstance().getUserOptionBean();
                        if (userOptionBean == null)
                            ToastUtil.LongToast(R.string.building);
                        else{
                            WebActivity.launch(AppManager.getAppManager().currentActivity(),
                                    userOptionBean.getUrl_wdxx(),"我的消息");
                        }
                    }
                }
        );
        // Opens the advice screen without any login check, starting it from the constructor's
        // context.
        headerViewHolder.item6.setOnClickListener(v ->  mContext.startActivity(new Intent(mContext, MyAdviceActivity.class)));
        headerViewHolder.item7.setOnClickListener(v -> {
                    if (UserUtil.getInstance().getUserData() == null)
                        ToastUtil.ShortToast(R.string.you_not_login);
                    else{
                        // The URL ends with the logged-in user's id as the userId query value, and
                        // it is opened through MainActivity rather than WebActivity.
                        String url="https://party.example/index.php/Home/Volunteer/home?userId="
                                + UserUtil.getInstance().getUserData().getId();
                        MainActivity.skipToWeb(url, "志愿者服务");
                    }
                }
        );
        headerViewHolder.item8.setOnClickListener(v -> {
                    // Gated on the option bean like item1 and item3, but the screen is started
                    // from the stored context.
                    if (UserUtil.getInstance().getUserOptionBean() == null)
                        ToastUtil.LongToast(R.string.you_not_login);
                    else{
                        mContext.startActivity(new Intent(mContext, WriteArticleActivity.class));
                    }
                }
        );
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder{

        EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Each field is filled by ButterKnife.bind in the constructor from the matching item id in the
     * header layout.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item1)
        TextView item1;

        @BindView(R.id.item2)
        TextView item2;

        @BindView(R.id.item3)
        TextView item3;

        @BindView(R.id.item4)
        TextView item4;

        @BindView(R.id.item5)
        TextView item5;

        @BindView(R.id.item6)
        TextView item6;

        @BindView(R.id.item7)
        TextView item7;

        @BindView(R.id.item8)
        TextView item8;

        HeaderViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
