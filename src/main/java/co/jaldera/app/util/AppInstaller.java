package co.jaldera.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class AppInstaller {

  /**
   * Does nothing when there is no context, the path is empty, or the path is missing or is a
   * directory.
   */
  public static void installApk(String str) {
    Intent intent = null;
    Context context = ContextHolder.context;
    if (ContextHolder.context != null && !TextUtils.isEmpty(str)) {
      File apkFile = new File(str);
      if (apkFile.exists() && !apkFile.isDirectory()) {
        intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apkFile),
            "application/vnd.android.package-archive");
        intent.addFlags(268435456);
      }
    }

    if (intent != null) {
      context.startActivity(intent);
    }
  }

  /**
   * Any lookup failure, including an unknown package, is reported as not installed. The context is
   * used without a null check here.
   */
  public static boolean isAppInstalled(String str) {
    boolean installed = false;
    if (!TextUtils.isEmpty(str)) {
      PackageManager packageManager = ContextHolder.context.getPackageManager();
      if (packageManager != null) {
        try {
          if (packageManager.getPackageInfo(str, 0) != null) {
            installed = true;
          }
        } catch (Exception ignore) {
        }
      }
    }

    return installed;
  }

  /**
   * Does nothing if the package has no launch intent or the input is empty.
   */
  public static void launchApp(String str) {
    Intent intent = null;
    Context context = ContextHolder.context;
    if (context != null && !TextUtils.isEmpty(str)) {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        intent = packageManager.getLaunchIntentForPackage(str);
        // Adds a flag because the launch starts from a non-activity context.
        if (intent != null) {
          intent.addFlags(268435456);
        }
      }
    }

    if (intent != null) {
      ContextHolder.context.startActivity(intent);
    }
  }
}
