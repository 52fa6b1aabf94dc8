/*
 * Unlock activity base that loads the cocos2dcpp native library and offers font-change,
 * engine-ready and phone-call hooks with empty bodies.
 */
package cn.alrelio.ldengine.locker;

import co.jaldera.extension.LDCocos2dxUnLockActivity;
import co.jaldera.extension.OnScreenShootListener;

public class LDBaseUnlockActivity extends LDCocos2dxUnLockActivity {

    static{
        // Runs once at class initialization, before any instance exists.
        System.loadLibrary("cocos2dcpp");
    }
    
    public void changeFontInfo(String fontName, String fontFile,
            String fontStyle, String fontColor, String fontShadow,
            String fontSize, String fontAlign, OnScreenShootListener listener) {
    }

    public void onEngineInitialized() {
    }

    public void havePhoneCall() {
    }

}
