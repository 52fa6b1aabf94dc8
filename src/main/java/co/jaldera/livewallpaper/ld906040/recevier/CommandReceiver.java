/*
 * Reacts to two broadcast actions. The start action launches ClockService. The close action
 * cancels notification 100 and stops ClockService, but only when the sender's "pkg" extra differs
 * from this app's package.
 */
package co.jaldera.livewallpaper.ld906040.recevier;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.livewallpaper.ld906040.MyApplication;
import co.jaldera.livewallpaper.ld906040.service.ClockService;

/**
 * 广播接收类，处理广播指令
 */
public class CommandReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("co.jaldera.livewallpaper.ld906040.action.start")) {
            context.startService(new Intent(context, ClockService.class));
        } else if (action.equals("co.action.close.service")){
            String pkg = intent.getStringExtra("pkg");
            // Because equals(null) is false, a close broadcast without a "pkg" extra also stops
            // the service. Only a broadcast naming this app's own package is ignored.
            if (!context.getPackageName().equals(pkg)) {
                NotificationManager manager = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(100);
                context.stopService(new Intent(context, ClockService.class));
            }
        }
    }
}
