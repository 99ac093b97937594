// Stand-in for the JPush SDK (cn.jpush.android.service): the service class the app's PushService extends.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 极光推送的公共服务；替身不连接推送服务器，也不提供绑定。
 */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
