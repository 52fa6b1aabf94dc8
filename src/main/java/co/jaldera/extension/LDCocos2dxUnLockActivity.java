package co.jaldera.extension;

import android.view.ViewGroup;

import cn.alrelio.ldengine.locker.manager.LockerManager;

import org.cocos2dx.lib.Cocos2dxBaseUnlockActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.Cocos2dxResourceLoader;
import org.cocos2dx.lib.IResourceLoader;

/**
 * Lock-screen activity showing the shared GL view; the engine loads scenes for it.
 */
public abstract class LDCocos2dxUnLockActivity extends Cocos2dxBaseUnlockActivity {

    @Override
    protected void init(Cocos2dxGLSurfaceView rView) {
        // A reused view keeps the renderer it already has instead of getting a new one.
        if (rView.getRenderer() == null) {
            rView.setCocos2dxRenderer(new Cocos2dxRenderer());
        }
        // the view is shared: take it out of the window of a previous lock screen
        if (rView.getParent() != null) {
            ((ViewGroup) rView.getParent()).removeView(rView);
        }
        setContentView(rView);
        LockerManager.getInstance(this).setLockerActivity(this);
        // This activity receives native engine callbacks until handleOnExit releases it or another
        // host replaces it.
        NativeCallbackCenter.setListener(this);
    }

    @Override
    protected IResourceLoader getResourceLoader() {
        return new Cocos2dxResourceLoader();
    }

    @Override
    protected void handleOnExit() {
        NativeCallbackCenter.release();
    }
}
