/*
 * Process-wide stack of open activities with the newest on top. The finish methods take an
 * activity off the stack before calling finish on it, so the stack stops listing it before it is
 * destroyed. Both lookups scan from the top.
 */
package com.cs.party.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：RxBaseActivity 在创建时入栈、销毁时出栈。
 */
public class AppManager {

    private static final AppManager sInstance = new AppManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 栈顶（当前）Activity，栈空时为 null
     */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * 结束当前 Activity
     */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    /**
     * 结束该类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishing removes entries from the stack during the loop.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    private void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing first moves currentActivity down at once; a later removeActivity for the
            // same activity then finds nothing to remove.
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 回到栈中最近的一个 cls：结束它上面的所有 Activity；栈中没有时什么也不做
     */
    public void returnToActivity(Class<?> cls) {
        Activity target = returnActivity(cls);
        if (target == null) {
            return;
        }
        // The loop ends because target is in the stack and each pass removes the top; for example,
        // with Main, List, Detail and Web and target List, Web and then Detail are finished.
        while (currentActivity() != target) {
            finishActivity(currentActivity());
        }
    }

    /**
     * 栈中最近的一个 cls，没有时为 null
     */
    public Activity returnActivity(Class<?> cls) {
        // Searching from the top returns the newest of several activities of the same class.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            if (mActivityStack.get(i).getClass().equals(cls)) {
                return mActivityStack.get(i);
            }
        }
        return null;
    }

    /**
     * 退出应用：结束所有 Activity；isBackground 为 false 时再结束进程
     */
    public void AppExit(Context context, boolean isBackground) {
        List<Activity> all = new ArrayList<>(mActivityStack);
        // The stack is emptied before the finish calls, so nothing stays listed; killProcess then
        // ends the whole process straight after those calls.
        mActivityStack.clear();
        for (Activity activity : all) {
            activity.finish();
        }
        if (!isBackground) {
            Process.killProcess(Process.myPid());
        }
    }
}
