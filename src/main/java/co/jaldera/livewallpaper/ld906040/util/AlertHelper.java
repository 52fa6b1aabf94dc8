/*
 * Two helpers that share one name: one shows a message with an OK button that only dismisses it,
 * and the other opens the system live wallpaper chooser rather than a dialog.
 */
package co.jaldera.livewallpaper.ld906040.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class AlertHelper {

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * 打开系统的动态壁纸列表
     */
    public static void showDialog(Activity activity) {
        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}
