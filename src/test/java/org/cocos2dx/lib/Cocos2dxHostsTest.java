/*
 * Checks that each engine host defers scene reloads and command events until the main looper
 * idles. The hosts are the ActSetting activity, a Cocos2dxFragment subclass, a Cocos2dxBaseView
 * and a BaseUnlockService subclass. The stub GL view runs queued events on the main looper, and
 * the stub loader records what it is handed in static fields. Those fields are shared by every
 * host and test, so setUp and launch clear them before each check. It also checks that the
 * activity's dialogs appear only after the main looper runs the handler's messages.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;
import co.jaldera.livewallpaper.ld906040.ui.ActSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxHostsTest {

    /**
     * Does nothing; the stub loader calls both methods around every scene load.
     */
    private static final OnReplaceSenceListener LISTENER = new OnReplaceSenceListener() {
        public void onReplaceStart() { }
        public void onReplaceEnd() { }
    };

    /**
     * Supplies the recording stub loader, so the fragment's calls reach the static record.
     */
    public static class EngineFragment extends Cocos2dxFragment {
        @Override
        protected IResourceLoader getResourceLoader() {
            return new Cocos2dxResourceLoader();
        }
    }

    /** A service host whose subclass gives no loader, which setupResLoader allows. */
    public static class LoaderlessService extends BaseUnlockService {
        /**
         * A null loader here exercises the service host's path with nothing to hand work to.
         */
        @Override
        protected IResourceLoader getResourceLoader() {
            return null;
        }

        @Override
        protected void init(Cocos2dxGLSurfaceView glsv) { }

        @Override
        protected void handleOnExit() { }

        @Override
        public void onEngineInitialized() { }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void changeFontInfo(String fontNames, String defaultFontSizeScale,
                String defaultTextAlignment, String defaultVerticalTextAlignment,
                String fontNamesBold, String defaultFontSizeScaleBold, String touchDownColor,
                OnScreenShootListener listener) { }
    }

    @Before
    public void setUp() {
        // The loader's record is static, so whatever earlier tests or hosts left behind is
        // cleared.
        Cocos2dxResourceLoader.sSceneDir = null;
        Cocos2dxResourceLoader.sCalls.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the host for a scene and a command: neither runs before the GL thread does. */
    private static void reloadAndCommand(OnNativeHost host) {
        // The two asserts before idle() show nothing ran during the calls. The record line reads
        // "sendCommandEvent cmd [p]" because the stub formats params with Arrays.toString.
        host.reload("scene/", LISTENER);
        host.command("cmd", new String[] { "p" });
        assertNull(Cocos2dxResourceLoader.sSceneDir);
        assertTrue(Cocos2dxResourceLoader.sCalls.isEmpty());
        idle();
        assertEquals("scene/", Cocos2dxResourceLoader.sSceneDir);
        assertTrue(Cocos2dxResourceLoader.sCalls.contains("sendCommandEvent cmd [p]"));
    }

    /**
     * Lets one check cover the activity, fragment and view hosts alike.
     */
    private interface OnNativeHost {
        void reload(String dir, OnReplaceSenceListener listener);

        void command(String command, String[] params);
    }

    private static ActSetting launch() {
        ActSetting activity = Robolectric.buildActivity(ActSetting.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // Runs startup work posted to the main looper, then clears what startup recorded, so only
        // the test's own calls are checked.
        idle();
        Cocos2dxResourceLoader.sSceneDir = null;
        Cocos2dxResourceLoader.sCalls.clear();
        return activity;
    }

    @Test
    public void activityDialogsShowThroughTheHandler() {
        ActSetting activity = launch();

        activity.showDialog("message", "title");
        // Dialogs appear only once the main looper handles the posted message.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("title", shadowOf(dialog).getTitle().toString());
        assertEquals("message", shadowOf(dialog).getMessage().toString());

        // maxLength 5 makes the handler's length filter cut "abcdefgh" to "abcde" when the text is
        // set.
        activity.showEditTextDialog("name", "abcdefgh", 0, 0, 0, 5);
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("name", shadowOf(dialog).getTitle().toString());
        assertEquals("abcde", ((EditText) shadowOf(dialog).getView()).getText().toString());
    }

    @Test
    public void activityFragmentAndViewRunReloadsAndCommandsOnTheGlThread() {
        final ActSetting activity = launch();
        reloadAndCommand(new OnNativeHost() {
            public void reload(String dir, OnReplaceSenceListener listener) {
                activity.onReloadSceneByResDir(dir, false, listener);
            }

            public void command(String command, String[] params) {
                activity.onSendCommandEvent(command, params, OnCommandEventListener.NULL);
            }
        });

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final EngineFragment fragment = new EngineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // Clears what the activity and the fragment's startup recorded before the fragment is
        // checked.
        setUp();
        reloadAndCommand(new OnNativeHost() {
            public void reload(String dir, OnReplaceSenceListener listener) {
                fragment.onReloadSceneByResDir(dir, true, listener);
            }

            public void command(String command, String[] params) {
                fragment.onSendCommandEvent(command, params, OnCommandEventListener.NULL);
            }
        });

        final Cocos2dxBaseView view = new Cocos2dxBaseView(host) {
            @Override
            protected IResourceLoader getResourceLoader() {
                return new Cocos2dxResourceLoader();
            }
        };
        // Clears the record again before the view is checked.
        setUp();
        reloadAndCommand(new OnNativeHost() {
            public void reload(String dir, OnReplaceSenceListener listener) {
                view.onReloadSceneByResDir(dir, true, listener);
            }

            public void command(String command, String[] params) {
                view.onSendCommandEvent(command, params, OnCommandEventListener.NULL);
            }
        });
    }

    @Test
    public void aServiceWithNoLoaderTakesReloadsAndCommandsOnTheGlThread() {
        LoaderlessService service = Robolectric.buildService(LoaderlessService.class).create().get();

        // With no loader, the calls must not throw, and nothing may reach the stub loader's scene
        // field even after idling.
        service.onReloadSceneByResDir("scene/", true, LISTENER);
        service.onSendCommandEvent("cmd", new String[] { "p" }, OnCommandEventListener.NULL);
        idle();

        assertNull(Cocos2dxResourceLoader.sSceneDir);
    }
}
