/*
 * Stand-in for the cocos2d-x engine's helper, whose native side (sound, file access) is not
 * rebuilt here: the hosts hand it their listener, which the native engine would ask for dialogs
 * and GL-thread work; the stand-in asks nothing.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    /**
     * Both arguments are discarded here, unlike in cocos2d-x, whose init keeps the listener.
     */
    public static void init(Context context, Cocos2dxHelperListener listener) {
    }

    /** The native engine's sound and timers pause here; the stand-in has none. */
    public static void onPause() {
    }

    /** The native engine's sound and timers resume here; the stand-in has none. */
    public static void onResume() {
    }

    public interface Cocos2dxHelperListener {
        void runOnGLThread(Runnable r);

        void showDialog(String title, String message);

        void showEditTextDialog(String title, String content, int inputMode, int inputFlag,
                int returnType, int maxLength);
    }
}
