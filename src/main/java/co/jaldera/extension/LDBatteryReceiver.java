/*
 * Turns each ACTION_BATTERY_CHANGED broadcast into two strings for its listener: a charging word
 * and the charge level as a whole percentage. getFilter() gives the filter to register the
 * receiver with.
 */
package co.jaldera.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Hands battery changes on as a charging word and the level in percent.
 */
public class LDBatteryReceiver extends BroadcastReceiver {

    private final OnBatteryChangeListener listener;

    public LDBatteryReceiver(OnBatteryChangeListener listener) {
        this.listener = listener;
    }

    public static IntentFilter getFilter() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        String type;
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            type = "charging";
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            type = "full";
        } else {
            // Any other status, including not charging, unknown, or a missing extra read as -1, is
            // reported as discharging.
            type = "discharging";
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to percent with integer division, e.g. level 45 of scale 50 gives
        // 90.
        listener.onBatteryChange(type, String.valueOf(level * 100 / scale));
    }
}
