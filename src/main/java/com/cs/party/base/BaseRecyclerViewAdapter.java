/*
 * Base for list adapters whose holders are ClickableViewHolder. It stores a Context set through
 * bindContext and attaches each bound row's click to an optional OnItemClickListener. Subclasses
 * fill in the row and call super.onBindViewHolder so the click is attached.
 */
package com.cs.party.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 适配器基类：保存 Context，并把行点击交给 OnItemClickListener。
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ClickableViewHolder> {

    /**
     * Null until bindContext is called, so getContext returns null before that.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * recyclerView 是适配器所服务的列表，子类都按这个形式构造
     */
    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
    }

    public void bindContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 子类填好数据后调用，给整行挂上点击
     */
    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        // The position is captured when the row is bound. The listener is read when the click
        // happens, so a listener set later still applies, and a null listener makes clicks do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, holder);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RecyclerView.ViewHolder holder);
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public ClickableViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shorthand for itemView.findViewById, with the result type inferred from the assignment.
         * A type that does not match fails with a ClassCastException at the caller.
         */
        public <T extends View> T $(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }
}
