package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;

import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnReplaceSenceListener;

/**
 * GL view whose scene reloads and commands run on its own GL thread through the loader that
 * getResourceLoader() gives when they run.
 */
public abstract class Cocos2dxBaseView extends Cocos2dxGLSurfaceView {

    public Cocos2dxBaseView(Context context) {
        super(context);
    }

    public Cocos2dxBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The default ignores every call, so reloads and commands do nothing until a subclass
     * overrides this.
     */
    protected IResourceLoader getResourceLoader() {
        return IResourceLoader.NULL;
    }

    public void onReloadSceneByResDir(String resDir, boolean isBuiltin,
            OnReplaceSenceListener listener) {
        // Returns at once and the task runs later on the GL thread, so the scene is not yet
        // reloaded when this returns.
        queueEvent(new Cocos2dxBaseViewReloadTask(this, resDir, isBuiltin, listener));
    }

    public void onSendCommandEvent(String command, String[] params,
            OnCommandEventListener listener) {
        queueEvent(new Cocos2dxBaseViewCommandTask(this, command, params, listener));
    }
}
