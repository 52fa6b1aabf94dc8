/*
 * Contract for loading sprites and scenes from directories or zip files, changing font settings,
 * taking screen shots and sending commands to the engine. NULL is a no-op implementation for hosts
 * that have no loader.
 */
package org.cocos2dx.lib;

import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;

/**
 * The engine's resource and scene loading, as the hosts forward it.
 */
public interface IResourceLoader {

    /**
     * Loader that ignores every call.
     */
    IResourceLoader NULL = new IResourceLoader() {
        public void addSpritesByResDir(String resDir, String plistFileName, boolean isBuiltin) {}

        public void addSpritesByResZip(String resZip, String plistFileName, boolean isBuiltin) {}

        public void changeFontInfo(String fontNames, String defaultFontSizeScale,
                String defaultTextAlignment, String defaultVerticalTextAlignment,
                String fontNamesBold, String defaultFontSizeScaleBold, String touchDownColor,
                OnScreenShootListener listener) {}

        // Listeners passed to NULL are never called, so a caller waiting for a replace start or
        // end hears nothing.
        public void loadResDirAysc(String resDir, boolean isBuiltin, OnReplaceSenceListener listener) {}

        public void loadResZipAysc(String zipRes) {}

        public void loadUnlockResDirAysc(String resDir, boolean isBuiltin, int state) {}

        public void screenShoot(String[] params, OnScreenShootListener listener) {}

        public void sendCommandEvent(String command, String[] params, OnCommandEventListener listener) {}
    };

    void addSpritesByResDir(String resDir, String plistFileName, boolean isBuiltin);

    void addSpritesByResZip(String resZip, String plistFileName, boolean isBuiltin);

    /**
     * All font settings are passed as strings, including sizes, alignments and the touch-down
     * colour.
     */
    void changeFontInfo(String fontNames, String defaultFontSizeScale,
            String defaultTextAlignment, String defaultVerticalTextAlignment,
            String fontNamesBold, String defaultFontSizeScaleBold, String touchDownColor,
            OnScreenShootListener listener);

    void loadResDirAysc(String resDir, boolean isBuiltin, OnReplaceSenceListener listener);

    void loadResZipAysc(String zipRes);

    /**
     * Unlike loadResDirAysc, it takes an int state instead of a listener.
     */
    void loadUnlockResDirAysc(String resDir, boolean isBuiltin, int state);

    void screenShoot(String[] params, OnScreenShootListener listener);

    /**
     * Command parameters are positional strings, and OnCommandEventListener.NULL can be passed
     * when no one waits for the result.
     */
    void sendCommandEvent(String command, String[] params, OnCommandEventListener listener);
}
