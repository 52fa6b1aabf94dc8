package cn.alrelio.ldengine.wallpaper;

import co.jaldera.extension.support.LDGLWallpaperService;

/**
 * The class <code>LDNewBaseLiveWallpaperService</code> is a base of the
 * LiveWallpaper; it loads the cocos2dcpp native library.
 * <p/>
 * 
 * Extend this class in the project and override the method of this class.
 */

public abstract class LDNewBaseLiveWallpaperService extends LDGLWallpaperService {

    static {
        System.loadLibrary("cocos2dcpp");
    }
}
