/*
 * Stores the wallpaper index in a private SharedPreferences file reached through LockerManager's
 * context.
 */
package cn.alrelio.ldengine.locker.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alrelio.ldengine.locker.manager.LockerManager;

public class LDWallpaperPrefHelperImpl implements IWallpaperPrefHelper {

    private final static String KEY_IS_WALLPAPER_INDEX = "wallpaperIndex";
    private final static String PREF_NAME = "WallpaperSetting";
    private static LDWallpaperPrefHelperImpl instance = null;
    
    public static IWallpaperPrefHelper getInstance() {
        if(instance == null){
            instance = new LDWallpaperPrefHelperImpl();
        }
        return instance;
    }
    private final SharedPreferences _preferences;

    public LDWallpaperPrefHelperImpl() {
        // Requires LockerManager to hold a context already, via getInstance(Context) or
        // setContext; otherwise getContext returns null and this throws.
        _preferences = LockerManager.getInstance().getContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getWallpaperIndex() {
        // Returns WALLPAPER1, that is 1, when no index has been saved.
        return _preferences.getInt(KEY_IS_WALLPAPER_INDEX, LockerManager.WALLPAPER1);
    }

    @Override
    public void setWallpaperIndex(int index) {
        // commit saves to disk synchronously before returning.
        _preferences.edit().putInt(KEY_IS_WALLPAPER_INDEX, index).commit();
    }

}
