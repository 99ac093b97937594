/*
 * Feeds a fixed five-row RecyclerView: a profile head, personal points and rank, organization
 * points and rank, branch contacts, and organization-life counts. getItemViewType maps each
 * position to a type, onCreateViewHolder inflates the matching layout into a distinct holder
 * class, and onBindViewHolder tells the rows apart with instanceof. Every row reads the current
 * user from UserUtil at bind time and falls back to zeros or blanks when there is none. Binding
 * the head row stores its holder in mHeadItem, which freshUserData and freshCovert later use to
 * redraw it outside a bind.
 */
package com.cs.party.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.entity.user.UserOptionInfo;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.gongxiang.IntegralDetailActivity;
import com.cs.party.module.login.LoginPwdActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.UserUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * function: data的展示样式
 * 显示个人信息；
 * 显示个人积分和排名；
 * 显示党支部积分和排名；
 * 显示支部事项
 */
public class MyPageAdapter extends RecyclerView.Adapter {

    /**
     * Row view types; getItemViewType fixes which position gets which type.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_SELF = 1;
    private static final int TYPE_ORGANIZAATION = 2;
    private static final int TYPE_WDZB = 3;
    private static final int TYPE_ZZSH = 4;

    /**
     * Used for Picasso, string resources and starting the login screen from the avatar click.
     */
    private Context mContext;
    /**
     * Set only when the head row is bound. freshUserData uses it, so calling it before that bind
     * throws NullPointerException; freshCovert skips until then (the bind loads the avatar).
     */
    private MyPageHeadViewHolder mHeadItem;

    public MyPageAdapter(Context context) {
        mContext = context;
    }

    /**
     * SELF and ORGANIZAATION share item_my_item, and WDZB and ZZSH share item_my_item_zuzhi.
     * Separate holder classes exist so onBindViewHolder can tell rows with the same layout apart
     * by type. getItemViewType yields only these five types, so the null return is not reached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEAD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_head, parent, false);
                return new MyPageHeadViewHolder(view);
            case TYPE_SELF:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_item, parent, false);
                return new MyPageSelfItemViewHolder(view);
            case TYPE_ORGANIZAATION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_item, parent, false);
                return new MyPageOraginItemViewHolder(view);
            case TYPE_WDZB:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_item_zuzhi, parent, false);
                return new MyPageOraginItemViewHolder_wdzb(view);
            case TYPE_ZZSH:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_item_zuzhi, parent, false);
                return new MyPageOraginItemViewHolder_zzsh(view);
        }
        return null;
    }

    /**
     * Redraws the whole head row from the current user. With no user, the name shows the
     * not-logged-in text and the four info values stay empty.
     */
    public void freshUserData() {
        String time_sign_in = "";
        String time_add = "";
        String time_change = "";
        String work_in = "";
        String name = "您未登录";
        String membership = "";
        UserDataInfo.UserBean bean = UserUtil.getInstance().getUserData();
        // Getters that return null are appended by string concatenation as the text "null".
        if (bean != null) {
            time_sign_in = bean.getJoinparty_time();
            time_add = bean.getZengjia_time();
            time_change = bean.getZhuanzheng_time();
            work_in = bean.getYxqk();
            name = bean.getName();
            membership = bean.getCompany();
        }

        mHeadItem.mCardView.setContentPadding(5, 5, 5, 5);
        // A logged-in user's picture URL goes into the avatar; with no user, the local
        // person_headimg01 image is shown instead.
        if (bean != null) {
            String url = bean.getPic();
            Picasso.with(mContext)
                    .load(url)
                    .into(mHeadItem.mCovert);
        } else {
            Picasso.with(mContext)
                    .load(R.mipmap.person_headimg01)
                    .into(mHeadItem.mCovert);
        }

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#E1493F"));

        SpannableString signInText = new SpannableString(mContext.getString(R.string.sign_in_time) + ":" + time_sign_in);
        // The colour covers offsets 5 to the end, meant as the value after a four-character label
        // and the colon. For example, label "abcd" puts ":" at 4 and the value from 5. If label
        // plus value is shorter than 5 characters, setSpan throws.
        signInText.setSpan(span, 5, signInText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mHeadItem.mSignInTime.setText(signInText);

        SpannableString addTimeText = new SpannableString(mContext.getString(R.string.add_time) + ":" + time_add);
        addTimeText.setSpan(span, 5, addTimeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mHeadItem.mAddTime.setText(addTimeText);

        SpannableString changeTimeText = new SpannableString(mContext.getString(R.string.change_time) + ":" + time_change);
        changeTimeText.setSpan(span, 5, changeTimeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mHeadItem.mChangeTime.setText(changeTimeText);

        SpannableString workInfoText = new SpannableString(mContext.getString(R.string.work_info) + ":" + work_in);
        workInfoText.setSpan(span, 5, workInfoText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mHeadItem.mWorkInfo.setText(workInfoText);

        mHeadItem.mName.setText(name);
        mHeadItem.mMyInfo.setText(membership);

    }

    /**
     * Super passes straight to the two-argument overload, so payloads are ignored and every
     * partial update rebinds the row fully.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyPageHeadViewHolder) {
            // There is only one head row, so this always holds the holder most recently bound at
            // position 0.
            mHeadItem = (MyPageHeadViewHolder) holder;
            freshUserData();

            // 点击个人头像，跳转到个人信息
            mHeadItem.mCovert.setOnClickListener(view ->{
                // User data is read again at click time. With no user, the login screen opens.
                // With a user but no option data, the click does nothing.
                UserDataInfo.UserBean bean = UserUtil.getInstance().getUserData();
                if (bean == null) {
                    mContext.startActivity(new Intent(mContext, LoginPwdActivity.class));
                } else {
                    UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                    if(userOptionBean != null){
                        WebActivity.launch(AppManager.getAppManager().currentActivity(),userOptionBean.getUrl_profile(),"个人信息");
                    }
                }
            });
        } else if (holder instanceof MyPageSelfItemViewHolder) {
            // These zeros are shown when no user is stored.
            int jifen = 0;
            int rank = 0;
            UserDataInfo.UserBean bean = UserUtil.getInstance().getUserData();
            if (bean != null) {
                jifen = bean.getPoint();
                rank = bean.getRank();

            }
            MyPageSelfItemViewHolder item = (MyPageSelfItemViewHolder) holder;
            item.mJifen.setText(Integer.toString(jifen));
            item.mRank.setText(Integer.toString(rank));
            item.mSureBtn.setOnClickListener(view->{
                // The 0 selects the personal points detail; the organization row passes 1.
                IntegralDetailActivity.launch(AppManager.getAppManager().currentActivity(),0);
            });
        } else if (holder instanceof MyPageOraginItemViewHolder) {
            MyPageOraginItemViewHolder item = (MyPageOraginItemViewHolder) holder;

            // Only the organization row sets its title here; the self row keeps whatever title its
            // layout has.
            item.mTitle.setText("本月组织积分");

            int score = 0;
            int rank = 0;
            UserDataInfo.UserBean bean = UserUtil.getInstance().getUserData();
            if (bean != null) {
                score = bean.getPointParty();
                rank = bean.getRankParty();
            }
            item.mJifen.setText(Integer.toString(score));
            item.mRank.setText(Integer.toString(rank));
            item.mSureBtn.setOnClickListener(view->{
                IntegralDetailActivity.launch(AppManager.getAppManager().currentActivity(),1);
            });
        } else if(holder instanceof MyPageOraginItemViewHolder_wdzb){
            MyPageOraginItemViewHolder_wdzb item = (MyPageOraginItemViewHolder_wdzb) holder;
            item.mTitle.setText("我的支部");
            LinearLayout layout = item.text_list;
            // Holders are reused, so without this each rebind would append another set of lines.
            layout.removeAllViews();
            UserDataInfo.UserBean bean = UserUtil.getInstance().getUserData();
            if (bean != null) {
                // One line per field; null values print as "null" through concatenation.
                addTextToList(layout, "党支部书记："+bean.getShuji());
                addTextToList(layout, "党支部书记联系电话："+bean.getShuji_phone());
                addTextToList(layout, "党支部联系人："+bean.getConsignee());
                addTextToList(layout, "党支部联系人电话："+bean.getMobile());
                addTextToList(layout, "党员人数："+bean.getCount_dy());
            }
        }else if(holder instanceof MyPageOraginItemViewHolder_zzsh){
            MyPageOraginItemViewHolder_zzsh item = (MyPageOraginItemViewHolder_zzsh) holder;
            item.mTitle.setText("组织生活");
            LinearLayout layout = item.text_list;
            // Same clearing as the branch row, for the same reuse reason.
            layout.removeAllViews();
            UserDataInfo.UserBean bean = UserUtil.getInstance().getUserData();
            if (bean != null) {
                // Only three count lines here, each added even when its value is zero.
                addTextToList(layout, "参与“三会一课”次数："+bean.getCount_shyk());
                addTextToList(layout, "参与其他会议次数："+bean.getCount_meeting());
                addTextToList(layout, "参与活动次数："+bean.getCount_huodong());
            }
        }
    }

    private void addTextToList(LinearLayout layout, String content){
        // The TextView is built with the activity AppManager reports as current, not with
        // mContext.
        Activity context = AppManager.getAppManager().currentActivity();
        TextView textView = new TextView(context);
        // Height and padding are pixels, so spacing varies with screen density. setTextSize(float)
        // takes scaled pixels.
        textView.setHeight(90);
        textView.setTextSize(15);
        textView.setPadding(20,30,0,10);
        textView.setText(content);
        layout.addView(textView);
    }

    /**
     * Loads the given URL into the avatar only, once the head row is bound.
     */
    public void freshCovert(String url) {
        // Before the head row is first bound, the URL is dropped. That bind then loads the stored
        // user's picture, not this URL.
        if (mHeadItem == null) return;
        Picasso.with(mContext)
                .load(url)
                .into(mHeadItem.mCovert);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on user data; adding a row needs changes
        // here, in getItemViewType and in onCreateViewHolder.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Trace: 0 gives HEAD, 1 SELF, 3 WDZB, 4 ZZSH, and 2 falls through to ORGANIZAATION.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_SELF;
        } else if(position==3){
            return TYPE_WDZB;
        } else if(position==4){
            return TYPE_ZZSH;
        }else {
            return TYPE_ORGANIZAATION;
        }
    }

    /**
     * Fields are package-private and non-final so the matching _ViewBinding class can assign them
     * during ButterKnife.bind.
     */
    static class MyPageHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView mCardView;

        @BindView(R.id.covert)
        ImageView mCovert;

        @BindView(R.id.name_view)
        TextView mName;

        @BindView(R.id.my_info)
        TextView mMyInfo;

        @BindView(R.id.sign_in_time)
        TextView mSignInTime;

        @BindView(R.id.add_time)
        TextView mAddTime;

        @BindView(R.id.change_time)
        TextView mChangeTime;

        @BindView(R.id.work_in)
        TextView mWorkInfo;

        MyPageHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same fields and layout as MyPageOraginItemViewHolder; the separate class is what lets
     * onBindViewHolder fill it with personal rather than organization data.
     */
    static class MyPageSelfItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.jifen)
        TextView mJifen;

        @BindView(R.id.rank)
        TextView mRank;

        @BindView(R.id.sure_btn)
        Button mSureBtn;

        MyPageSelfItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Filled with organization points and rank, and its button opens the detail screen with 1.
     */
    static class MyPageOraginItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.jifen)
        TextView mJifen;

        @BindView(R.id.rank)
        TextView mRank;

        @BindView(R.id.sure_btn)
        Button mSureBtn;

        MyPageOraginItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Its container is emptied and refilled with branch contact lines on each bind.
     */
    static class MyPageOraginItemViewHolder_wdzb extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.text_list)
        LinearLayout text_list;

        MyPageOraginItemViewHolder_wdzb(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Shares its layout with the wdzb holder; on each bind it gets the organization-life count
     * lines.
     */
    static class MyPageOraginItemViewHolder_zzsh extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.text_list)
        LinearLayout text_list;

        MyPageOraginItemViewHolder_zzsh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
