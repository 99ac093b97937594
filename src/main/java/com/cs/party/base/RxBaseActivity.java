/*
 * Base activity with a fixed startup order. onCreate sets the layout from getLayoutId, binds
 * ButterKnife, registers the activity with AppManager, and then calls initViews and then
 * initToolBar. onDestroy dismisses the progress dialog and unregisters the activity. Empty hooks
 * and startActivity helpers are there for subclasses. One ProgressDialog, created lazily, is
 * shared by startProgressDialog and stopProgressDialog.
 */
package com.cs.party.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cs.party.utils.AppManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity 基类：布局、ButterKnife 绑定、初始化钩子、进度框和 AppManager 栈。
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {

    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // *_ViewBinding 从 decor view 查找控件，所以要在 setContentView 之后
        ButterKnife.bind(this);
        // Set before initViews so subclass setup can already use mContext.
        mContext = this;
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // initViews runs before initToolBar, and both run after the views are bound.
        initViews(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window is not left attached to the destroyed
        // activity.
        stopProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();

    public void initRecyclerView() {
    }

    public void initRefreshLayout() {
    }

    public void loadData() {
    }

    /**
     * 数据加载完后的收尾
     */
    public void finishTask() {
    }

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * bundle 作为 Intent 的 extras 传过去
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle just starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The dialog is created only once and then reused. Cancelable is applied on every call, and
     * show is skipped while the dialog is already showing, so repeated calls do not stack dialogs.
     */
    public void startProgressDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
