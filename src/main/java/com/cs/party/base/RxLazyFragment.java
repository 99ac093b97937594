/*
 * Base fragment. onCreateView inflates getLayoutResId, onViewCreated binds ButterKnife and calls
 * finishCreateView, and onDestroyView dismisses the dialog and unbinds. setUserVisibleHint keeps
 * isVisible up to date and calls onVisible or onInvisible, and onVisible calls lazyLoad by
 * default. Because the hint can arrive before the view exists, subclasses check isPrepared
 * together with isVisible before loading. The navigation helpers and the lazily created
 * ProgressDialog match the activity base.
 */
package com.cs.party.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局、ButterKnife 绑定，以及按 setUserVisibleHint 驱动的懒加载钩子。
 */
public abstract class RxLazyFragment extends RxFragment {

    /**
     * 视图已建好，由子类在 finishCreateView 里置 true、在 lazyLoad 里清掉
     */
    protected boolean isPrepared;
    /**
     * 对用户可见（ViewPager 的当前页）
     */
    protected boolean isVisible;

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so the bindings can be released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down.
        stopProgressDialog();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled after unbinding, so a later onDestroyView without a new onViewCreated skips
            // the unbind.
            mUnbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every call, even when the value has not changed, so onVisible and lazyLoad can
        // run more than once. Subclasses rely on the isPrepared check to avoid repeat loads.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 变为可见时调用，默认触发懒加载
     */
    protected void onVisible() {
        // A subclass that overrides onVisible must call lazyLoad itself if it still wants loading.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 子类在 isPrepared && isVisible 时加载
     */
    protected void lazyLoad() {
    }

    protected void initRecyclerView() {
    }

    protected void initRefreshLayout() {
    }

    protected void loadData() {
    }

    /**
     * 数据加载完后的收尾
     */
    protected void finishTask() {
    }

    public void startActivity(Class<?> cls) {
        // getActivity() is the Intent's context, so this must be called while the fragment is
        // attached.
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * bundle 作为 Intent 的 extras 传过去
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        // Fragment.startActivityForResult sends the result to this fragment's onActivityResult.
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    /**
     * Uses the same pattern as the activity base: one dialog, created with the host activity's
     * context, reused, and never stacked.
     */
    public void startProgressDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
