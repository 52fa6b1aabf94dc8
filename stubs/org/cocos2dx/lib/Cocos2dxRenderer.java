/*
 * Stand-in for the cocos2d-x engine's renderer, which draws through OpenGL and the native engine
 * and is not rebuilt here. It keeps whether it runs, and the startup pause check's flags as plain
 * flags: a renderer that has started has passed the pause point.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {

    private static volatile boolean sPassedForPause = false;
    private static volatile boolean sActuallyEmulated = false;

    private volatile boolean mRunning = false;

    public static boolean hasPassedForPause() {
        return sPassedForPause;
    }

    public static void setIsActuallyEmulated() {
        sActuallyEmulated = true;
    }

    public static boolean shouldPause() {
        return sActuallyEmulated && !sPassedForPause;
    }

    public static void clearForPause() {
        sPassedForPause = false;
        sActuallyEmulated = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void onResume() {
        mRunning = true;
        sPassedForPause = true;
        Log.i("Cocos2dxRenderer", "onResume");
    }

    public void onPause() {
        mRunning = false;
        Log.i("Cocos2dxRenderer", "onPause");
    }
}
