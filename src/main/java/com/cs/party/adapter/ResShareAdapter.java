/*
 * Flattens a list of companies, each holding a list of resources, into one RecyclerView sequence.
 * Each company becomes a header row showing its name, followed by one row per resource with its
 * count, tag name and icon, and a click that opens the apply screen for that resource id.
 * getItemCount, getItemViewType and getItemData each walk the same company list with the same
 * running index, so any change to the row layout must be made in all three.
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
import com.cs.party.entity.gongxiang.ResourceInfo;
import com.cs.party.module.gongxiang.ResApplyActivity;
import com.cs.party.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ResShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids used by onCreateViewHolder; any type other than VIEW_TYPE_HEAD inflates an
     * item row.
     */
    final public int VIEW_TYPE_HEAD = 0;
    final public int VIEW_TYPE_ITEM = 1;

    private Context mContext;
    private List<ResourceInfo.CompanyResource> companyResources = new ArrayList<>();

    public ResShareAdapter(Context context, List<ResourceInfo.CompanyResource> companyResources) {
        super();
        mContext = context;
        // The caller's list is kept by reference, replacing the empty ArrayList, and every count
        // and lookup reads it afresh.
        this.companyResources = companyResources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_res_share_head, parent, false);
            return new HeaderViewHolder(layout);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_res_share_item, parent, false);
            return new  ItemViewHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = getItemData(position);

        // Views are bound only when the holder kind and the data kind agree; a position past the
        // end yields the empty string from getItemData, which matches neither branch.
        if (holder instanceof HeaderViewHolder) {
            if (data instanceof ResourceInfo.CompanyResource) {
                ResourceInfo.CompanyResource head = (ResourceInfo.CompanyResource)data;
                ((HeaderViewHolder) holder).title.setText(head.getCompany_name());
            }
        } else if  (holder instanceof ItemViewHolder) {
            if (data instanceof ResourceInfo.ResourceBean) {
                ResourceInfo.ResourceBean bean = (ResourceInfo.ResourceBean)data;
                ((ItemViewHolder) holder).count.setText(String.valueOf(bean.getItemCount()));
                ((ItemViewHolder) holder).title.setText(bean.getTagName());

                Picasso.with(mContext)
                        .load(CommonUtil.getResIconByID(bean.getTag()))
                        .into(((ItemViewHolder) holder).icon);

                ((ItemViewHolder) holder).contentLayout.setOnClickListener(v-> {
                    // Uses the id of the bean captured at bind time; rebinding the holder sets a
                    // new listener in its place.
                    ResApplyActivity.launch(bean.getId());
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each company adds one header row plus its resource count: companies with 2 and 1
        // resources give 1+2+1+1 = 5 rows.
        int count = 0;
        for (int i=0; i<companyResources.size(); ++i) {
            ++count;
            count += companyResources.get(i).getList().size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (int i=0; i<companyResources.size(); ++i) {
            ++index;
            // index now counts rows up to and including this company's header, so position+1 equal
            // to it means the header; with 2 and 1 resources, position 3 reaches index 4 on the
            // second company and is a header.
            if (position+1 == index) {
                return VIEW_TYPE_HEAD;
            }

            index += companyResources.get(i).getList().size();

            if (position < index) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_ITEM;
    }

    public Object getItemData(int position) {
        int index = 0;
        for (int i=0; i<companyResources.size(); ++i) {
            ++index;

            if (position+1 == index) {
                return companyResources.get(i);
            }

            // position - index is the offset inside this company's list: with 2 then 1 resources,
            // position 4 passes the first company (index becomes 3), reaches index 4 and returns
            // item 0 of the second.
            if (position+1 <= index + companyResources.get(i).getList().size()) {
                return companyResources.get(i).getList().get(position - index);
            }

            index += companyResources.get(i).getList().size();
        }

        return "";
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.content)
        RelativeLayout contentLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
