package cn.alrelio.ldengine.wallpaper;

import co.jaldera.extension.LDCocos2dxWallpaperService;

/**
 * The class <code>LDCoCoBaseLiveWallpaperService</code> is the base of the
 * cocos2d-x LiveWallpaper; it loads the cocos2dcpp native library.
 * <p/>
 * 
 * Extend this class and override the method of this class.
 */

public abstract class LDCoCoBaseLiveWallpaperService extends LDCocos2dxWallpaperService {

    static {
        System.loadLibrary("cocos2dcpp");
    }
}
