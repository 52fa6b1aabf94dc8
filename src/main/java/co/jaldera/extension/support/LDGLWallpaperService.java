package co.jaldera.extension.support;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * Live wallpaper whose engine renders with a cocos2dx renderer: it starts when the surface is
 * created and pauses and resumes with the wallpaper's visibility.
 */
public abstract class LDGLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call makes a new engine with its own renderer.
        return new GLEngine();
    }

    /**
     * Called when an engine's renderer has started.
     */
    protected void onEngineStarted() {
    }

    public class GLEngine extends Engine {

        final Cocos2dxRenderer renderer = new Cocos2dxRenderer();

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The renderer is resumed before onEngineStarted, so it is running when subclasses
            // start loading.
            renderer.onResume();
            onEngineStarted();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                renderer.onResume();
            } else {
                renderer.onPause();
            }
        }
    }
}
