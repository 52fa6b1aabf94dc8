/*
 * Lazily created single holder of the app's preferences file, built from the context in
 * ContextHolder, so ContextHolder.context must be set before the first getInstance call; it stores
 * one boolean switch that defaults to false.
 */
package co.jaldera.livewallpaper.ld906040.util;

import android.content.Context;
import android.content.SharedPreferences;

import co.jaldera.app.util.ContextHolder;

public final class PrefsManager {

    private static final String KEY_SETTING_ON = "setting_on";
    private static PrefsManager instance;

    public final SharedPreferences prefs;

    private PrefsManager(Context context) {
        // The package name plus _preferences is the file name Android's default shared preferences
        // use, so both read the same values.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(ContextHolder.context);
        }
        return instance;
    }

    /**
     * 仅消息提示(true)或消息加阴影(false)
     */
    public boolean isSettingOn() {
        return prefs.getBoolean(KEY_SETTING_ON, false);
    }

    public void setSettingOn(boolean on) {
        prefs.edit().putBoolean(KEY_SETTING_ON, on).commit();
    }
}
