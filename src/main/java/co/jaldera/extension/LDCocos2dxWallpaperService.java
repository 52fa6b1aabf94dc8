/*
 * Live wallpaper service that is itself a resource loader: each IResourceLoader method it
 * implements hands its arguments unchanged to one cocos2dx loader it owns. When a wallpaper engine
 * starts, it asks that loader to load the subclass's scene directory asynchronously with the
 * subclass's builtin flag and scene listener.
 */
package co.jaldera.extension;

import co.jaldera.extension.support.LDGLWallpaperService;

import org.cocos2dx.lib.Cocos2dxResourceLoader;
import org.cocos2dx.lib.IResourceLoader;

/**
 * Live wallpaper that has the engine load its scene directory once its engine starts.
 */
public abstract class LDCocos2dxWallpaperService extends LDGLWallpaperService implements
        IResourceLoader {

    /**
     * One loader per service instance, shared by all the engines this service creates.
     */
    private final IResourceLoader mEngineLoader = new Cocos2dxResourceLoader();

    protected abstract OnReplaceSenceListener getWallpaperOnReplaceSenceListener();

    protected abstract String getWallpaperResDirPath();

    protected abstract boolean getWallpaperRelease();

    @Override
    protected void onEngineStarted() {
        // Runs each time an engine's surface is created, so the scene directory is requested again
        // for every new surface.
        loadResDirAysc(getWallpaperResDirPath(), getWallpaperRelease(),
                getWallpaperOnReplaceSenceListener());
    }

    @Override
    public void addSpritesByResDir(String resDir, String plistFileName, boolean isBuiltin) {
        mEngineLoader.addSpritesByResDir(resDir, plistFileName, isBuiltin);
    }

    @Override
    public void addSpritesByResZip(String resZip, String plistFileName, boolean isBuiltin) {
        mEngineLoader.addSpritesByResZip(resZip, plistFileName, isBuiltin);
    }

    @Override
    public void loadResDirAysc(String resDir, boolean isBuiltin, OnReplaceSenceListener listener) {
        mEngineLoader.loadResDirAysc(resDir, isBuiltin, listener);
    }

    @Override
    public void loadResZipAysc(String zipRes) {
        mEngineLoader.loadResZipAysc(zipRes);
    }

    @Override
    public void sendCommandEvent(String command, String[] params,
            OnCommandEventListener listener) {
        mEngineLoader.sendCommandEvent(command, params, listener);
    }
}
