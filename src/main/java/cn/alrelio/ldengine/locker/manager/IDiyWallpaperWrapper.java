/*
 * One hook taking a source wallpaper path; Null does nothing with it.
 */
package cn.alrelio.ldengine.locker.manager;

public interface IDiyWallpaperWrapper {
    void wrap(String srcPath);

    public static IDiyWallpaperWrapper Null = new IDiyWallpaperWrapper() {
        @Override
        public void wrap(String srcPath) {

        }
    };
}
