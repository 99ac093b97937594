/*
 * Lists exams in a RecyclerView, one row per ExamBean, showing title, code, points, pass threshold
 * and validity period. A single isJoin value, fixed at construction, sets the mode for every row.
 * With 0, a start button opens the exam page using the entry's title and URL. With any other
 * value, the button is hidden and the last score is shown, with the number tinted in a set colour.
 * Each bind ends by calling the base adapter's onBindViewHolder.
 */
package com.cs.party.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongzhi.ExamListInfo;
import com.cs.party.module.gongzhi.OnlineAnswerActivity;

import java.util.List;

public class OnlineAnswerAdapter extends BaseRecyclerViewAdapter {

    private List<ExamListInfo.ExamBean> examBeans;
    /**
     * 0 shows the start button; any other value switches all rows to the last-score display.
     */
    private int isJoin;

    public OnlineAnswerAdapter(RecyclerView recyclerView, List<ExamListInfo.ExamBean> examBeans, int isJoin) {
        super(recyclerView);
        this.examBeans = examBeans;
        this.isJoin = isJoin;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored in the base adapter first, because getContext() on the next line
        // reads it back.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_online_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Indexed by position with no guard; getItemCount returns this list's size, so
            // positions stay in range while the list is unchanged.
            ExamListInfo.ExamBean entity = examBeans.get(position);
            viewHolder.mTitle.setText(entity.getTitle());
            viewHolder.mCodeID.setText("编号：" + entity.getCode());
            viewHolder.mIntegral.setText("积分：" + entity.getPoint());
            viewHolder.mRightCount.setText("及格" + entity.getSubjectPass() + "题/总" + entity.getSubjectTotal() + "题");
            viewHolder.mTime.setText("有效期：" + entity.getTimeLimit());

            // The listener captures this row's entity, so binding a recycled holder points it at
            // the new row's title and URL.
            viewHolder.mStartBtn.setOnClickListener(v -> OnlineAnswerActivity.openExamPage(entity.getTitle(), entity.getUrl()));

            if (isJoin == 0) {
                viewHolder.mStartBtn.setVisibility(View.VISIBLE);
                viewHolder.mLastIntegral.setVisibility(View.GONE);
            } else {
                // INVISIBLE, unlike the GONE used in the other branch, keeps the button's space
                // reserved in the layout.
                viewHolder.mStartBtn.setVisibility(View.INVISIBLE);
                viewHolder.mLastIntegral.setVisibility(View.VISIBLE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E1493F"));
                SpannableString spannableString = new SpannableString("上次得分：" + entity.getLastResult() + "分");
                // Index 5 is the length of the five-character prefix 上次得分：, so the colour covers
                // the score and the trailing 分. Example: a last result of 80 colours only 80分.
                spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.mLastIntegral.setText(spannableString);
            }
        }
        // The base adapter's binding runs after the row's own fields are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return examBeans.size();
    }


    public class ItemViewHolder extends ClickableViewHolder {

        TextView mTitle;

        TextView mCodeID;

        TextView mIntegral;

        TextView mLastIntegral;

        TextView mRightCount;

        TextView mTime;

        Button mStartBtn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle = $(R.id.title);
            mCodeID = $(R.id.code_id);
            mIntegral = $(R.id.integral);
            mLastIntegral = $(R.id.last_integral);
            mRightCount = $(R.id.right_count);
            mTime = $(R.id.time);
            mStartBtn = $(R.id.start_btn);

        }
    }
}
