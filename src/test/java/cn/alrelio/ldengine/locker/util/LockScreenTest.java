/*
 * Drives the lock-screen activity under Robolectric and checks how it works with the singletons
 * around it. setUp empties the static instance fields of LockerManager and of both wallpaper
 * preference holders before each test, so every getInstance call builds a new object against the
 * current test application. start builds the activity through its lifecycle and drains the main
 * looper, so work the activity posted has run before anything is asserted. shownView then reads
 * the first child of the content frame. The camera tests go through Util's static camera and
 * isOpen fields, which keep their values between calls.
 */
package cn.alrelio.ldengine.locker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import cn.alrelio.ldengine.locker.LDBaseUnlockActivity;
import cn.alrelio.ldengine.locker.manager.LockerManager;
import cn.alrelio.ldengine.locker.manager.PrefWallpaperDate;
import co.jaldera.extension.OnReplaceSenceListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxResourceLoader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

/**
 * The lock screen, with LockerManager and the wallpaper preferences made anew on this test's
 * application.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // These fields are private static, so they are reached by reflection; on a static field
        // the target argument of set is ignored, and null is the value written.
        for (Field field : new Field[] { LockerManager.class.getDeclaredField("instance"),
                LDWallpaperPrefHelperImpl.class.getDeclaredField("instance"),
                PrefWallpaperDate.class.getDeclaredField("instance") }) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static LDBaseUnlockActivity start() {
        LDBaseUnlockActivity activity =
                Robolectric.buildActivity(LDBaseUnlockActivity.class).setup().get();
        // Idling after setup runs work the activity posted to the main thread, such as its
        // registration with LockerManager, before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Cocos2dxGLSurfaceView shownView(LDBaseUnlockActivity activity) {
        // The surface view is expected as the first child of the content frame; any other view in
        // that slot makes the cast throw.
        return (Cocos2dxGLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    @Test
    public void unlockScreenShowsTheSharedViewWithTheEngineAndRegistersWithLockerManager() {
        LDBaseUnlockActivity first = start();

        assertSame(first, LockerManager.getInstance().getLockerActivity());
        assertEquals(app.getFilesDir() + "/ldengine/wallpaper/resource/",
                LockerManager.ROOT_WALLPAPER_PATH);
        Cocos2dxGLSurfaceView view = shownView(first);
        assertTrue(view.getRenderer().isRunning());
        first.loadResDirAysc("unlock/", true, new OnReplaceSenceListener() {
            public void onReplaceStart() { }
            public void onReplaceEnd() { }
        });
        assertEquals("unlock/", Cocos2dxResourceLoader.sSceneDir);

        // A second activity must show the very same view instance and replace the first as
        // LockerManager's locker activity, so the view outlives a single activity.
        LDBaseUnlockActivity second = start();
        assertSame(view, shownView(second));
        assertSame(second, LockerManager.getInstance().getLockerActivity());
    }

    @Test
    public void cameraAndTorchOpenThroughTheLockerActivity() {
        LDBaseUnlockActivity activity = start();

        // Util's calls post their work, so the looper is idled before the started intent or the
        // camera state is read.
        Util.openCamera();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(activity).getNextStartedActivity().getAction());

        Util.openLighter();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Util.isOpen);
        Camera camera = Util.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        // A second openLighter call toggles: isOpen goes back to false and preview stops on the
        // camera object captured above.
        Util.openLighter();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Util.isOpen);
        assertFalse(shadowOf(camera).isPreviewing());
    }

    /** A camera whose parameters, torch mode among them, are always rejected. */
    @Implements(Camera.class)
    public static class TorchlessCamera extends ShadowCamera {
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            throw new RuntimeException("setParameters failed");
        }
    }

    @Test
    @Config(shadows = TorchlessCamera.class)
    public void aCameraThatRejectsTheTorchIsReleased() {
        start();
        // isOpen is reset so that openLighter takes its opening path, not the closing path a value
        // left by another test would select.
        Util.isOpen = false;

        Util.openLighter();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Util.isOpen);
        // With setParameters throwing, torch mode cannot be applied; openLighter is expected to
        // leave isOpen false and release the camera it acquired.
        assertTrue(shadowOf(Util.camera).isReleased());
    }

    @Test
    public void wallpaperPreferencesKeepWhatIsSet() {
        // LockerManager is created with the application first, and the two preference holders are
        // fetched afterwards; their starting values are compared with LockerManager's constants.
        LockerManager.getInstance(app);
        IWallpaperPrefHelper index = LDWallpaperPrefHelperImpl.getInstance();
        PrefWallpaperDate date = PrefWallpaperDate.getInstance(app);
        assertEquals(LockerManager.WALLPAPER1, index.getWallpaperIndex());
        assertEquals(LockerManager.ROOT_WALLPAPER_PATH, date.getCurrentPath());

        index.setWallpaperIndex(LockerManager.WALLPAPER2);
        date.setCurrentPath(LockerManager.ROOT_WALLPAPER_PATH2);

        // A freshly constructed helper that reads WALLPAPER2 shows the index was written to stored
        // preferences and not only to a field of the singleton.
        assertEquals(LockerManager.WALLPAPER2, new LDWallpaperPrefHelperImpl().getWallpaperIndex());
        assertEquals(LockerManager.ROOT_WALLPAPER_PATH2, date.getCurrentPath());
    }
}
