/*
 * Stand-in for the cocos2d-x engine's GL view, which renders through OpenGL and is not rebuilt
 * here. Queued events run on the main looper (Robolectric's GLSurfaceView drops them), and the
 * first resume with a renderer plays the surface being created: the renderer starts and the
 * engine reports itself initialized through NativeCallbackCenter, as the native engine does.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import co.jaldera.extension.NativeCallbackCenter;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Cocos2dxRenderer mRenderer;
    private boolean mSurfaceCreated = false;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cocos2dxRenderer getRenderer() {
        return mRenderer;
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        mRenderer = renderer;
    }

    @Override
    public void queueEvent(Runnable r) {
        mHandler.post(r);
    }

    @Override
    public void onPause() {
        if (mRenderer != null) {
            final Cocos2dxRenderer renderer = mRenderer;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.onPause();
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (mRenderer == null) {
            return;
        }
        final Cocos2dxRenderer renderer = mRenderer;
        final boolean created = mSurfaceCreated;
        mSurfaceCreated = true;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.onResume();
                if (!created) {
                    NativeCallbackCenter.onEngineInitialized();
                }
            }
        });
    }
}
