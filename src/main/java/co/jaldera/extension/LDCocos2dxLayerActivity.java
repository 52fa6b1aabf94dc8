/*
 * Activity that takes its content from a layout the subclass names and finds the GL view in it by
 * the subclass's ID. It gives that view a new renderer, loads resources with a cocos2dx resource
 * loader, and clears the shared native callback listener on exit.
 */
package co.jaldera.extension;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxBaseActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.Cocos2dxResourceLoader;
import org.cocos2dx.lib.IResourceLoader;

/**
 * Activity whose layout holds the GL view; the engine loads scenes for it.
 */
public abstract class LDCocos2dxLayerActivity extends Cocos2dxBaseActivity {

    protected abstract int getLayoutId();

    protected abstract int getCocos2dxGLSurfaceViewId();

    protected abstract int getCocos2dxEditTextId();

    @Override
    protected void onStartCreateView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    @Override
    protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView() {
        // Returns null when the layout has no view with this ID, and a view of another type fails
        // the cast.
        return (Cocos2dxGLSurfaceView) findViewById(getCocos2dxGLSurfaceViewId());
    }

    @Override
    protected void init(Cocos2dxGLSurfaceView rView) {
        rView.setCocos2dxRenderer(new Cocos2dxRenderer());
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
