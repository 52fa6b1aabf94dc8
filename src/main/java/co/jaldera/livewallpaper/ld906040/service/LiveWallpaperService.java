/*
 * Abstract app-level wallpaper service that adds nothing to its engine base class.
 */
package co.jaldera.livewallpaper.ld906040.service;

import cn.alrelio.ldengine.wallpaper.LDCoCoBaseLiveWallpaperService;

public abstract class LiveWallpaperService extends LDCoCoBaseLiveWallpaperService {
}
