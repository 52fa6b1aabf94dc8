/*
 * Get and set a persisted current wallpaper path.
 */
package cn.alrelio.ldengine.locker.manager;

public interface IPrefWallpaperDate {
    public String getCurrentPath();

    public void setCurrentPath(String path);
}
