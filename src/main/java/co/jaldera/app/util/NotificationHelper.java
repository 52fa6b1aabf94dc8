/*
 * Shows, updates and cancels status bar notifications by id, all through ContextHolder.context and
 * the support NotificationCompat builder. Plain and alert notifications share one internal path
 * that auto-cancels when tapped and vibrates only for alerts. Progress notifications draw a bar on
 * API 14 and above; on older devices they fall back to the plain path with title and text and no
 * bar. When no PendingIntent is given, a broadcast PendingIntent with an empty Intent is used as
 * the content intent.
 */
package co.jaldera.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public final class NotificationHelper {
  public static void cancelNotification(int nid) {
    NotificationManager nmg = (NotificationManager) ContextHolder.context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    nmg.cancel(nid);
  }

  public static void showNotification(int nid, CharSequence msg) {
    // Title only, no content text, no vibration.
    showNotificationInternal(nid, msg, null, null, false);
  }

  /**
   * progress is in percentage and it is 0 - 100;
   */
  public static void showProgressNotification(int nid, CharSequence title,
      CharSequence contentText, int progress) {
    showProgressNotificationWithIntent(nid, title, contentText, progress, null);
  }

  public static void showProgressNotificationWithIntent(int nid,
      CharSequence title, CharSequence contentText, int progress,
      PendingIntent intent) {
    // Below API 14 the call falls through to the plain path, so the progress value is not shown.
    boolean isLowerVersion = Build.VERSION.SDK_INT < 14;
    if (!isLowerVersion) {
      NotificationManager nmg = (NotificationManager) ContextHolder.context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(ContextHolder.context);
      builder.setTicker(title);
      builder.setSmallIcon(2130837507);
      builder.setContentTitle(title);
      builder.setContentText(contentText);
      // The maximum is fixed at 100, so a progress of 40 draws the bar 40 percent full.
      builder.setProgress(100, progress, false);
      builder.setWhen(nid);
      if (intent != null) {
        builder.setContentIntent(intent);
      } else {
        // show nothing if no intent given
        builder.setContentIntent(PendingIntent.getBroadcast(ContextHolder.context, nid,
            new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
      }
      // Notifying again with the same nid replaces the earlier notification, which lets progress
      // updates change the bar in place.
      nmg.notify(nid, builder.build());
    } else {
      showNotificationInternal(nid, title, contentText, intent, false);
    }

  }

  private static void showNotificationInternal(int nid, CharSequence title,
      CharSequence contentText, PendingIntent intent, boolean showAlert) {
    NotificationManager nmg = (NotificationManager) ContextHolder.context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // use support library
    NotificationCompat.Builder builder = new NotificationCompat.Builder(ContextHolder.context);
    builder.setTicker(title);
    builder.setContentTitle(title);
    builder.setSmallIcon(2130837507);
    // The notification is removed when the user taps it.
    builder.setAutoCancel(true);
    if (showAlert) {
      // Only alert notifications add the default vibration.
      builder.setDefaults(Notification.DEFAULT_VIBRATE);
    }
    if (contentText != null) {
      builder.setContentText(contentText);
    }
    if (intent != null) {
      builder.setContentIntent(intent);
    } else {
      // show nothing if no intent given
      builder.setContentIntent(PendingIntent.getBroadcast(ContextHolder.context, nid,
          new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
    }
    nmg.notify(nid, builder.build());
  }

  public static void showAlertNotification(int nid, CharSequence msg) {
    showNotificationInternal(nid, msg, null, null, true);
  }
}
