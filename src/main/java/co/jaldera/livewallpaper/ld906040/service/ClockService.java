/*
 * Unbound service that, on each start request, posts notification 100 with the app's full name and
 * returns START_STICKY so the system recreates it after it is killed.
 */
package co.jaldera.livewallpaper.ld906040.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import co.jaldera.app.util.NotificationHelper;
import co.jaldera.livewallpaper.ld906040.R;

/**
 * 常驻通知服务
 */
public class ClockService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper.showNotification(100, getString(R.string.app_name_full));
        return START_STICKY;
    }
}
