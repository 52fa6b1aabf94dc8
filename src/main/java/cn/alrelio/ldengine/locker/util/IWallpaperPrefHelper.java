/*
 * Reads and writes a persisted wallpaper index.
 */
package cn.alrelio.ldengine.locker.util;

public interface IWallpaperPrefHelper {
    public int getWallpaperIndex() ;
    public void setWallpaperIndex(int index) ;
}
