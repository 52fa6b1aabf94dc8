/*
 * Stand-in for the native cocos2d-x engine's scene loading (libcocos2dcpp), which is not rebuilt
 * here. There is one engine in a process, so what it is handed is kept in static fields: the scene
 * directory it shows, and a line for each call. Each call is logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxResourceLoader implements IResourceLoader {

    private static final String TAG = "Cocos2dxResourceLoader";

    /** The scene directory shown, whether it was loaded as built in, and who was told. */
    public static volatile String sSceneDir;
    public static volatile boolean sSceneBuiltin;
    public static volatile OnReplaceSenceListener sSceneListener;

    /** One line for each call the engine was handed, in order. */
    public static final List<String> sCalls = new CopyOnWriteArrayList<String>();

    private static void record(String call) {
        Log.i(TAG, call);
        sCalls.add(call);
    }

    @Override
    public void addSpritesByResDir(String resDir, String plistFileName, boolean isBuiltin) {
        record("addSpritesByResDir " + resDir + " " + plistFileName + " " + isBuiltin);
    }

    @Override
    public void addSpritesByResZip(String resZip, String plistFileName, boolean isBuiltin) {
        record("addSpritesByResZip " + resZip + " " + plistFileName + " " + isBuiltin);
    }

    @Override
    public void changeFontInfo(String fontNames, String defaultFontSizeScale,
            String defaultTextAlignment, String defaultVerticalTextAlignment,
            String fontNamesBold, String defaultFontSizeScaleBold, String touchDownColor,
            OnScreenShootListener listener) {
        record("changeFontInfo " + fontNames + " " + defaultFontSizeScale + " "
                + defaultTextAlignment + " " + defaultVerticalTextAlignment + " " + fontNamesBold
                + " " + defaultFontSizeScaleBold + " " + touchDownColor);
    }

    @Override
    public void loadResDirAysc(String resDir, boolean isBuiltin, OnReplaceSenceListener listener) {
        record("loadResDirAysc " + resDir + " " + isBuiltin);
        listener.onReplaceStart();
        sSceneDir = resDir;
        sSceneBuiltin = isBuiltin;
        sSceneListener = listener;
        listener.onReplaceEnd();
    }

    @Override
    public void loadResZipAysc(String zipRes) {
        record("loadResZipAysc " + zipRes);
    }

    @Override
    public void loadUnlockResDirAysc(String resDir, boolean isBuiltin, int state) {
        record("loadUnlockResDirAysc " + resDir + " " + isBuiltin + " " + state);
    }

    @Override
    public void screenShoot(String[] params, OnScreenShootListener listener) {
        record("screenShoot " + Arrays.toString(params));
    }

    @Override
    public void sendCommandEvent(String command, String[] params,
            OnCommandEventListener listener) {
        record("sendCommandEvent " + command + " " + Arrays.toString(params));
    }
}
