/*
 * Sets up process-wide services when the application process starts. It publishes itself as a
 * static instance, installs leak watching, starts the Stetho debugging bridge, registers a WeChat
 * API, starts a keep-alive foreground service, starts push only in chosen processes, and finally
 * reports privacy consent to MobSDK. onCreate runs in every process of the app, so everything
 * except push is set up in each process. Push is gated on the current process name, which is found
 * by scanning running processes for this pid. Other classes reach the app through getInstance or
 * getRefwatcher, and both work only after onCreate has run.
 */
package com.cs.party;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cs.party.utils.ToastUtil;
import com.facebook.stetho.Stetho;
import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.keeplive.KeepLive;
import com.xuexiang.keeplive.config.ForegroundNotification;
import com.xuexiang.keeplive.config.ForegroundNotificationClickListener;
import com.xuexiang.keeplive.config.KeepLiveService;
import com.xuexiang.xpush.XPush;
import com.xuexiang.xpush.core.IPushInitCallback;

import java.util.List;

public class PartyApp extends Application {
    /**
     * Set first thing in onCreate so that later setup steps and other classes can already use
     * getInstance. It is null before that.
     */
    public static PartyApp mInstance;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        // In LeakCanary's own analyzer process this yields the disabled watcher. The rest of
        // onCreate still runs there, because there is no early return.
        refWatcher = setupLeakCanary();
        init();
        // 后台保活
        initKeepLive();


        // xpush消息推送
        if (shouldInitPush()) {
            // 初始化推送
            initPush();
        }

        initMobShare();
    }

    /**
     * Casts the application context, so the context passed in must belong to this app. Returns
     * whatever setupLeakCanary stored, which is RefWatcher.DISABLED in the analyzer process.
     */
    public static RefWatcher getRefwatcher(Context context) {
        PartyApp app = (PartyApp) context.getApplicationContext();
        return app.refWatcher;
    }

    private RefWatcher setupLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        }
        return LeakCanary.install(this);
    }


    private void init() {
        // Stetho调试工具
        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                .build());

        //微信登录
        IWXAPI api = WXAPIFactory.createWXAPI(this, "你的appId", true);
        api.registerApp("你的appId");
    }

    /**
     * 获取全局实例
     */
    public static PartyApp getInstance() {
        return mInstance;
    }

        private void initKeepLive() {
        //定义前台服务的通知
        ForegroundNotification foregroundNotification = new ForegroundNotification("推送服务", "推送服务正在运行中...", R.mipmap.ic_launcher,
                //定义前台服务的通知点击事件
                new ForegroundNotificationClickListener() {
                    @Override
                    public void onNotificationClick(Context context, Intent intent) {
                        ToastUtil.ShortToast("点击了通知");

                        // Opens the app's launch activity when the notification is tapped.
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on
                        // the Application rather than on an Activity.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.cs.party");
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName("B应用包名", "B应用包名.Activity");
                        startActivity(launchIntent);
                    }
                }
        );
        foregroundNotification.setIsShow(true);
        // Runs in ENERGY mode with the notification above. The service callbacks below only write
        // log lines.
        KeepLive.startWork(this, KeepLive.RunMode.ENERGY, foregroundNotification,
                //你需要保活的服务，如socket连接、定时任务等，建议不用匿名内部类的方式在这里写
                new KeepLiveService() {
                    /**
                     * 运行中
                     */
                    @Override
                    public void onWorking() {
                        Log.e("xuexiang", "onWorking");
                    }

                    /**
                     * 服务终止
                     */
                    @Override
                    public void onStop() {
                        Log.e("xuexiang", "onStop");
                    }
                });
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        //调试模式，Debug模式下会输出SDK运行日志，发布版本需要改为false，避免日志泄漏
        XPush.debug(BuildConfig.DEBUG);
        // BuildConfig.DEBUG is Boolean.parseBoolean(null), which is false, so XPush logging stays
        // off. The init callback reports success only when errorCode is exactly 1000 and msg is
        // exactly "JPush". msg must be non-null, or equals throws.
        XPush.init(this, new IPushInitCallback() {
            @Override
            public boolean onInitPush(int errorCode, String msg) {
                return errorCode == 1000 && msg.equals("JPush");
            }
        });
        // Called after init in the same method, so registration always follows initialisation.
        XPush.register();
    }

    /**
     * 是否需要初始化推送
     */
    private boolean shouldInitPush() {
        // For example, the process "com.cs.party" or "com.cs.party:channel" gives true. A null
        // name (no process matched this pid) fails both equals checks, so push is skipped.
        String currentProcessName = getCurrentProcessName();
        return BuildConfig.APPLICATION_ID.equals(currentProcessName)
                || (BuildConfig.APPLICATION_ID + ":channel").equals(currentProcessName);
    }

    private boolean isInMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前进程名称
     */
    public String getCurrentProcessName() {
        // Returns the name of the first running process whose pid matches this one, or null if
        // none does.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initWXShare() {
        //通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void initMobShare(){
        // Reports privacy consent as granted before the SDK is used. The app key returned on the
        // next line is not kept.
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.getAppkey();
    }
}
