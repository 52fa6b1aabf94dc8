/*
 * Stand-in for an outside SDK's loader (app.loader), which cannot be had here: it only logs the
 * start request.
 */
package app.loader;

import android.content.Context;
import android.util.Log;

public final class NativeLibLoader {

    public static void startLoader(Context context, String appId) {
        Log.i("NativeLibLoader", "startLoader " + appId);
    }
}
