/*
 * Hosts the app's main screen: a five-item bottom navigation bar kept in step with a five-page
 * pager whose fragments are created lazily and cached by position. On startup it opens the login
 * screen when no user data is stored, and asks the user to open notification settings when they
 * are off. It also provides update checking through the Pgyer SDK, a drop-down top menu, static
 * helpers that open a web page from the current activity, and a logout dialog. mViewPager and
 * mBottomNavigationBar are assigned by MainActivity_ViewBinding and must be set before initViews
 * runs.
 */
package com.cs.party.module.common;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.module.gongjian.GongJianFragment;
import com.cs.party.module.gongxiang.GongXFragment;
import com.cs.party.module.gongzhi.GongZhiFragment;
import com.cs.party.module.home.HomeFragment;
import com.cs.party.module.login.LoginPwdActivity;
import com.cs.party.module.my.MyFragment;
import com.cs.party.module.my.TopPopWindow;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.NoScrollViewPager;
import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.xuexiang.xpush.notify.NotificationUtils;

public class MainActivity extends RxBaseActivity implements BottomNavigationBar.OnTabSelectedListener{

    /**
     * Assigned from R.id.view_pager by MainActivity_ViewBinding. Page indices match the bar's tab
     * positions.
     */
    NoScrollViewPager mViewPager;

    BottomNavigationBar mBottomNavigationBar;
    /**
     * Passed to the bar as its first selected tab, then reset to 0.
     */
    private int lastSelectPosition = 0;
    private MainPagerAdapter mMainPagerAdapter;
    /**
     * Created on the first showTopMenuView call and reused by later calls.
     */
    private TopPopWindow mTopPopWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // The bar gets its items and tab listener before the pager is wired, so the listeners
        // below have a populated bar to select.
        initFragments();
        mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMainPagerAdapter);
        mViewPager.setCurrentItem(0);
        // With five pages, a limit of 4 keeps every other page alive beside the current one.
        // Switching tabs therefore does not destroy and rebuild fragments.
        mViewPager.setOffscreenPageLimit(4);
        // The pager drives the bar here and the bar drives the pager in onTabSelected. Together
        // they keep the two in step whichever one the user touches.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mBottomNavigationBar.selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A missing user starts LoginPwdActivity on top of this one. The notification prompt below
        // still attaches to this activity.
        autoLogin();
        // The dialog cannot be dismissed by tapping outside it. Only the positive button opens the
        // settings screen; the negative button just closes it.
        if(!NotificationUtils.isNotifyPermissionOpen(this)) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("通知权限未打开，是否前去打开？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NotificationUtils.openNotifyPermissionSetting(MainActivity.this);
                        }
                    })
                    .setNegativeButton("否", null).show();
        }
    }


    private void initFragments(){
        mBottomNavigationBar.setTabSelectedListener(this);
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mBottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.index_tab_icon01, "首页"))
                .addItem(new BottomNavigationItem(R.mipmap.index_tab_icon02, "共建"))
                .addItem(new BottomNavigationItem(R.mipmap.index_tab_icon03, "共治"))
                .addItem(new BottomNavigationItem(R.mipmap.index_tab_icon04, "共享"))
                .addItem(new BottomNavigationItem(R.mipmap.index_tab_icon05, "我的"))
        .setFirstSelectedPosition(lastSelectPosition)
                .initialise();
        lastSelectPosition = 0;
    }

    /**
     * Static, so the adapter holds no reference to the activity.
     */
    private static class MainPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Cache indexed by page position. Slot 4 holds the MyFragment that showLoginoutDialog
         * reaches for.
         */
        private Fragment[] fragments = new Fragment[5];

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each slot is filled once and then reused. For example, the first getItem(4) creates
            // MyFragment and later calls return that same instance. A position outside 0 to 4
            // throws ArrayIndexOutOfBoundsException.
            if (fragments[position] == null){
                switch (position){
                    case 0:
                        fragments[position] = HomeFragment.newInstance("首页");
                        break;
                    case 1:
                        fragments[position] = GongJianFragment.newInstance("共建");
                        break;
                    case 2:
                        fragments[position] = GongZhiFragment.newInstance("共治");
                        break;
                    case 3:
                        fragments[position] = GongXFragment.newInstance("共享");
                        break;
                    case 4:
                        fragments[position] = MyFragment.newInstance("我的");
                        break;
                }
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Must equal the array length and the number of bar items added in initFragments.
            return 5;
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Tab position maps directly to the page index because items are added in the same order
        // as the adapter's switch cases.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    private void autoLogin(){
        // Null user data counts as logged out. The login screen opens while this activity stays
        // underneath.
        if(UserUtil.getInstance().getUserData() == null){
            startActivity(LoginPwdActivity.class);
        }
    }

    /**
     * Configures the update manager as forced, with no user retry and old APKs kept. If a newer
     * version exists, the user is asked through downNewVersion, and a finished download is
     * installed.
     */
    public void checkUpdate(){
        new PgyUpdateManager.Builder()
                .setForced(true)
                .setUserCanRetry(false)
                .setDeleteHistroyApk(false)
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        Log.d("pgyer", "there is no new version");
                    }

                    @Override
                    public void onUpdateAvailable(final AppBean appBean) {
                        Log.d("pgyer", "there is new version can update"
                                + "new versionCode is " + appBean.getVersionCode());
                        // Only the download URL goes to the dialog, so nothing is downloaded
                        // unless the user confirms.
                        downNewVersion(appBean.getDownloadURL());
                    }

                    @Override
                    public void checkUpdateFailed(final Exception e) {
                        Log.e("pgyer","check update failed ", e);
                        ToastUtil.ShortToast("检查版本失败");
                    }
                })
                .setDownloadFileListener(new DownloadFileListener(){
                    @Override
                    public void downloadFailed() {
                        //下载失败
                        Log.e("pgyer","download apk failed");
                        ToastUtil.ShortToast("下载新版本失败");
                    }

                    @Override
                    public void downloadSuccessful(Uri uri) {
                        Log.e("pgyer", "download apk failed");
                        // Hands the downloaded file's URI to the SDK's installer.
                        PgyUpdateManager.installApk(uri);
                    }

                    @Override
                    public void onProgressUpdate(Integer... integers) {
                        Log.e("pgyer", "update download apk progress" + integers);
                    }
                })

                .register();



    }

    /**
     * Non-cancelable confirmation dialog. The cancel button has an empty handler, so it only
     * dismisses.
     */
    public void downNewVersion(final String url){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.update_msg).setMessage(R.string.find_new_veresion);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton(R.string.update_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Starts the download. Its outcome arrives through the DownloadFileListener
                // registered in checkUpdate.
                PgyUpdateManager.downLoadApk(url);
            }
        });
        builder.setCancelable(false).show();
    }

    public void showTopMenuView(ImageView skipView, View.OnClickListener clickListener){
        if(mTopPopWindow == null){
            // clickListener and the two size arguments are used only when the window is first
            // built, so listeners passed on later calls are ignored.
            mTopPopWindow = new TopPopWindow(this,clickListener,300,330);
            // Losing focus dismisses the popup, so focusing elsewhere closes the menu.
            mTopPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){
                        mTopPopWindow.dismiss();
                    }
                }
            });
        }
        // Made focusable before showing so the content view can gain, and later lose, focus for
        // the listener above.
        mTopPopWindow.setFocusable(true);
        // Shown under skipView with no horizontal shift and an 80-pixel vertical offset.
        mTopPopWindow.showAsDropDown(skipView,0,80);
        mTopPopWindow.update();
    }

    public void hideTopMenuView(){
        if(mTopPopWindow != null){
            mTopPopWindow.dismiss();
        }
    }

    /**
     * Static and launched from AppManager's current activity, so callers need no MainActivity
     * reference.
     */
    public static void skipToWeb(String url,String title){
        WebActivity.launch(AppManager.getAppManager().currentActivity(),url,title);
    }

    /**
     * Same as skipToWeb but goes through WebActivity.launchNotCheckLogin.
     */
    public static void skipToWebNotCheck(String url,String title){
        WebActivity.launchNotCheckLogin(AppManager.getAppManager().currentActivity(),url,title);
    }

    public void showLoginoutDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("是否确定注销登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // User data is cleared first so that MyFragment's refresh below sees the
                        // logged-out state.
                        UserUtil.getInstance().setUserData(null);
                        if(mMainPagerAdapter!=null){
                            // getItem creates MyFragment if slot 4 is empty, so the cast always
                            // targets the cached or a new MyFragment.
                            if(mMainPagerAdapter.getItem(4)!=null){
                                ((MyFragment)mMainPagerAdapter.getItem(4)).freshAccountInfo();
                            }
                        }
                        startActivity(LoginPwdActivity.class);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
        dialog.show();
        // AlertDialog buttons exist only after show(), so the buttons are looked up and resized to
        // 20 sp after it.
        Button negBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button posBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        negBtn.setTextSize(20);
        posBtn.setTextSize(20);
    }
}
