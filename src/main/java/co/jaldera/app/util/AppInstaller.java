/*
 * Installs an APK, checks whether a package is installed and launches apps, each through the
 * context held in ContextHolder. The install and launch methods build an intent only when their
 * input and the context are usable, and otherwise do nothing.
 */
package co.jaldera.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class AppInstaller {

  public static void installApk(String apkPath) {
    Intent intent = null;
    Context context = ContextHolder.context;
    // A null context, an empty path, or a path that is missing or a directory leaves the intent
    // null, so nothing is started.
    if (ContextHolder.context != null && !TextUtils.isEmpty(apkPath)) {
      File apkFile = new File(apkPath);
      if (apkFile.exists() && !apkFile.isDirectory()) {
        intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apkFile),
            "application/vnd.android.package-archive");
        // Activities started from a context that is not an Activity need NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
    }

    if (intent != null) {
      context.startActivity(intent);
    }
  }

  public static boolean isAppInstalled(String packageName) {
    boolean installed = false;
    if (!TextUtils.isEmpty(packageName)) {
      PackageManager packageManager = ContextHolder.context.getPackageManager();
      if (packageManager != null) {
        try {
          // getPackageInfo throws when the package is absent; the catch turns that into false.
          if (packageManager.getPackageInfo(packageName, 0) != null) {
            installed = true;
          }
        } catch (Exception ignore) {
        }
      }
    }

    return installed;
  }

  public static void launchApp(String packageName) {
    Intent intent = null;
    Context context = ContextHolder.context;
    if (context != null && !TextUtils.isEmpty(packageName)) {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        // This returns null for a package with no launcher activity, in which case nothing is
        // launched.
        intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
      }
    }

    if (intent != null) {
      ContextHolder.context.startActivity(intent);
    }
  }
}
