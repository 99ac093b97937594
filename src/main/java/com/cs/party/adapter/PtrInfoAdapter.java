/*
 * Lists party members in a RecyclerView using the item_parter layout, each row showing the
 * member's name and career. Holders are inflated with the context bound in onCreateViewHolder and
 * filled by position from the constructor's list. The row is then passed on to the base adapter's
 * onBindViewHolder.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongjian.PartyMemberInfo;

import java.util.List;

public class PtrInfoAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held as passed, so changes the caller makes to this list appear once the adapter is
     * notified; a null list makes getItemCount throw.
     */
    List<PartyMemberInfo.MemberBean> memberBeans;

    public PtrInfoAdapter(RecyclerView recyclerView, List<PartyMemberInfo.MemberBean> list) {
        super(recyclerView);
        this.memberBeans = list;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // bindContext above must run first, because getContext() here reads the context it stores.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_parter, parent, false));
    }

    @Override
    public int getItemCount() {
        return memberBeans.size();
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            PartyMemberInfo.MemberBean memberBean = memberBeans.get(position);
            viewHolder.mTitle.setText(memberBean.getName());
            // The career value is shown in the view found under the post id.
            viewHolder.mPost.setText(memberBean.getCareer());
        }
        super.onBindViewHolder(holder, position);
    }

    private class ItemViewHolder extends ClickableViewHolder {

        TextView mTitle;

        TextView mPost;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle = $(R.id.parter_name);
            mPost = $(R.id.post);
        }
    }
}
