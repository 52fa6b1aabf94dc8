/*
 * Lazily created singleton that reads device and app facts through the application context taken
 * from ContextHolder. Model and SDK level are static; IMEI, IMSI, version code and connectivity go
 * through the stored context. Missing values fall back to "unknown" or -1 rather than null.
 */
package co.jaldera.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
  private static DeviceInfo instance = null;
  private final Context appContext;
  private static String cachedValue = null;

  private DeviceInfo(Context context) {
    // Keeping the application context stops the long-lived singleton from holding on to a
    // shorter-lived context.
    appContext = context.getApplicationContext();
  }

  /**
   * ContextHolder.context must be set before the first call, or the constructor throws.
   */
  public static DeviceInfo getInstance() {
    if (instance == null) {
      instance = new DeviceInfo(ContextHolder.context);
    }
    return instance;
  }

  public static String getModel() {
    // Spaces become underscores, so "A B C" is returned as "A_B_C".
    return Build.MODEL.replaceAll(" ", "_");
  }

  public static int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  public final String getImei() {
    TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    String imei = tm.getDeviceId();
    // A null or empty device id is reported as "unknown".
    if (imei == null || imei.length() == 0) {
      imei = "unknown";
    }
    return imei;
  }

  public final String getImsi() {
    TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    String id = tm.getSubscriberId();
    if (id == null || id.length() == 0) {
      id = "unknown";
    }

    return id;
  }

  public final int getVersionCode() {
    // Stays -1 when the package manager is null or the app's own package is not found.
    int result = -1;
    PackageManager pm = appContext.getPackageManager();
    if (pm != null) {
      try {
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
        result = pi.versionCode;
      } catch (PackageManager.NameNotFoundException ignore) {
      }
    }
    return result;
  }

  public final boolean isNetworkConnected() {
    ConnectivityManager cm = (ConnectivityManager) appContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo ni = cm.getActiveNetworkInfo();
    // True only when an active network exists and reports itself connected.
    if (ni != null && ni.isConnected()) {
      return true;
    } else {
      return false;
    }
  }

}
