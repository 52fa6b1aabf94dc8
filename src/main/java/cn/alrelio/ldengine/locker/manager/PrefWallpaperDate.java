/*
 * Singleton that persists the current wallpaper path in a private SharedPreferences file.
 */
package cn.alrelio.ldengine.locker.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefWallpaperDate implements IPrefWallpaperDate {

    private static final String KEY_CURRENT_PATH = "CURRENT_PATH";
    private static final String PREF_NAME = "WallpaperDate";
    private static  PrefWallpaperDate instance = null;
    
    public static PrefWallpaperDate getInstance(Context context) {
        if(instance == null){
            instance = new PrefWallpaperDate(context);
        }
        return instance;
    }
    private final SharedPreferences _preferences;

    private PrefWallpaperDate(Context context) {
        _preferences = context.getApplicationContext().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public final String getCurrentPath() {
        // With no stored value it returns ROOT_WALLPAPER_PATH as it stands at call time, which
        // differs depending on whether LockerManager has been built with a Context.
        return _preferences.getString(KEY_CURRENT_PATH, LockerManager.ROOT_WALLPAPER_PATH);
    }

    @Override
    public final void setCurrentPath(String path) {
        // commit writes to disk synchronously before returning.
        _preferences.edit().putString(KEY_CURRENT_PATH, path).commit();
    }

}
