/*
 * Lists companies in a RecyclerView, one item_base_title row per CorporateBean, with the row title
 * showing the company name. Both the row count and the bound item come from the list passed to the
 * constructor. That list is held by reference and must not be null.
 */
package com.cs.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.entity.gongjian.CorporateInfo;

import java.util.List;

/**
 *  企业信息
 */
public class CorporateInfoAdapter extends BaseRecyclerViewAdapter {
    private List<CorporateInfo.CorporateBean> corporateBeans = null;
    public CorporateInfoAdapter(RecyclerView recyclerView,  List<CorporateInfo.CorporateBean> corporateBeans) {
        super(recyclerView);
        this.corporateBeans = corporateBeans;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_base_title, parent, false);  //传入布局文件
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;

            // position indexes the same list whose size getItemCount reports. Changes to that list
            // need an adapter notify to keep positions in range.
            CorporateInfo.CorporateBean corporateBean = corporateBeans.get(position);   //获取需要展示的数据项
            vh.mTitle.setText(corporateBean.getName());
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; a null list throws here.
        return  corporateBeans.size();
    }

    private class ItemViewHolder extends BaseRecyclerViewAdapter.ClickableViewHolder {
        TextView mTitle = $(R.id.title);
        public ItemViewHolder(View itemView) {
            super(itemView);

        }
    }
}
