/*
 * Shows advice entries in a RecyclerView, one item_advice row per entry. Each row's avatar, user
 * name, time and description come from the list passed to the constructor. The edit and delete
 * buttons forward the row position to the AdviceAdapterInterface set through setmListener, which
 * must be set before any button is tapped. When the hide flag is true, both buttons are made
 * invisible.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongzhi.AdviceInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllAdviceAdapter extends BaseRecyclerViewAdapter {

    private List<AdviceInfo.AdviceBean> advices = new ArrayList<AdviceInfo.AdviceBean>();
    private Boolean mHiddenEditBtn = false;
    private AdviceAdapterInterface mListener;

    /**
     * Keeps the caller's list itself, so later changes to that list change what the adapter shows.
     * hiddenEditBtn must not be null, because it is unboxed during binding.
     */
    public AllAdviceAdapter(RecyclerView recyclerView, List<AdviceInfo.AdviceBean> advices, Boolean hiddenEditBtn) {
        super(recyclerView);
        this.advices = advices;
        this.mHiddenEditBtn = hiddenEditBtn;

    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_advice, parent, false);
        return new ItemViewHolder(view);
    }

    public void setmListener(AdviceAdapterInterface mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder vh = (ItemViewHolder) holder;

            // Picasso loads the avatar URL asynchronously into the cover button; the text views
            // are filled directly.
            AdviceInfo.AdviceBean advice = advices.get(position);   //获取需要展示的数据项
            Picasso.with(getContext()).load(advice.getUserPic()).into(vh.mCovert);
            vh.mAccount.setText(advice.getUserName());
            vh.mTime.setText(advice.getAddtime());
            vh.mContent.setText(advice.getDescription());
            // The listener receives the position captured at bind time. After an entry is removed,
            // the remaining rows must be rebound for their positions to match the list again.
            vh.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onEditClick(position);
                }
            });

            vh.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeleteClick(position);
                }
            });
            // 隐藏或显示按钮
            if (mHiddenEditBtn) {
                // INVISIBLE keeps the buttons' space in the layout, so the row height is the same
                // as when they are shown.
                vh.mEdit.setVisibility(View.INVISIBLE);
                vh.mDelete.setVisibility(View.INVISIBLE);
            }
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {

        // The count follows the list size, so removals made through removeAdvice are reflected in
        // it.
        return advices.size();
    }

    /**
     * Only removes the entry from the list. The caller must then notify the adapter, for example
     * with notifyItemRemoved, so the RecyclerView refreshes.
     */
    public void removeAdvice(int position){
        advices.remove(position);
    }

    private class ItemViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {

        ImageButton mCovert = $(R.id.covert);
        TextView mAccount = $(R.id.account);
        TextView mTime = $(R.id.time);
        TextView mTitle = $(R.id.title);
        TextView mContent = $(R.id.content);
        Button mEdit = $(R.id.edit);
        Button mDelete = $(R.id.delete);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
