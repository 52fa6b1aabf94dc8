/*
 * Starts the settings activity with the launcher intent and checks its views, button clicks,
 * started intents and the calls it makes into the engine stub. setUp clears PrefsManager's
 * preferences and Cocos2dxResourceLoader's static scene dir and call log, since both outlive a
 * single test. controller takes the activity through setup to resumed, and launch also drains the
 * main looper. installApp registers a package with the shadow package manager, optionally with a
 * launcher activity, so the activity's checks for installed apps can find it.
 */
package co.jaldera.livewallpaper.ld906040.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.livewallpaper.ld906040.R;
import co.jaldera.livewallpaper.ld906040.model.AppItem;
import co.jaldera.livewallpaper.ld906040.service.LDLivewWallpaperService;
import co.jaldera.livewallpaper.ld906040.util.PrefsManager;

import org.cocos2dx.lib.Cocos2dxResourceLoader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActSettingTest {

    private static final Intent LAUNCHER =
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Before
    public void setUp() {
        // commit writes synchronously, so the cleared preferences are in place before any activity
        // reads them.
        PrefsManager.getInstance().prefs.edit().clear().commit();
        Cocos2dxResourceLoader.sSceneDir = null;
        Cocos2dxResourceLoader.sCalls.clear();
    }

    /**
     * The controller is returned so a test can move the activity through later lifecycle steps,
     * such as pause.
     */
    private static ActivityController<ActSetting> controller() {
        return Robolectric.buildActivity(ActSetting.class, LAUNCHER).setup();
    }

    private static ActSetting launch() {
        ActSetting activity = controller().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ActSetting activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With launchable false the package is only registered as installed; the back-key test relies
     * on that alone counting as present.
     */
    private static void installApp(String packageName, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (launchable) {
            // The class name only has to exist, with a main and launcher filter, so the package
            // has a launchable activity.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void launchShowsTitleUnpacksWallpaperAndHandsItToTheEngine() {
        ActSetting activity = launch();

        assertEquals(activity.getString(R.string.app_name_full)
                + activity.getString(R.string.main_title), text(activity, R.id.layer_tv_title));
        File resource = new File(activity.getFilesDir(), "ldengine/wallpaper/resource");
        assertTrue(new File(resource, "locker.xml").isFile());
        // The scene dir is the resource path with a trailing slash.
        assertEquals(resource.getPath() + "/", Cocos2dxResourceLoader.sSceneDir);
        // Here the builtin flag is set to true, while the wallpaper service sets it to false.
        assertTrue(Cocos2dxResourceLoader.sSceneBuiltin);
        assertEquals(activity, Cocos2dxResourceLoader.sSceneListener);
    }

    @Test
    public void settingToggleFlipsThePreferenceLabelAndIconAndHoldsOnTheNextLaunch() {
        PrefsManager.getInstance().prefs.edit().putBoolean("show_app", true).commit();
        ActSetting activity = launch();
        assertEquals(activity.getString(R.string.xiaoxi_yinying),
                text(activity, R.id.layer_tv_setting));

        // Preferences were cleared, so this single click turns the setting from off to on.
        activity.findViewById(R.id.layer_btn_setting).performClick();

        assertTrue(PrefsManager.getInstance().isSettingOn());
        assertEquals(activity.getString(R.string.xiaoxi_only), text(activity, R.id.layer_tv_setting));
        GradientDrawable icon = (GradientDrawable) ((ImageView) activity
                .findViewById(R.id.layer_iv_setting)).getDrawable();
        // The icon's fill is compared as an ARGB int holding the expected on-state color.
        assertEquals(0xFF2E9E4F, icon.getColor().getDefaultColor());

        // A fresh launch reads the stored preference, so the label already shows the on state
        // without another click.
        ActSetting next = launch();
        assertEquals(next.getString(R.string.xiaoxi_only), text(next, R.id.layer_tv_setting));

        next.findViewById(R.id.layer_btn_setting).performClick();
        assertFalse(PrefsManager.getInstance().isSettingOn());
        assertEquals(next.getString(R.string.xiaoxi_yinying), text(next, R.id.layer_tv_setting));
    }

    @Test
    public void setWallpaperStartsTheLiveWallpaperPreview() {
        ActSetting activity = launch();

        activity.findViewById(R.id.layer_btn_setPaper2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        // The extra names this app's wallpaper service, so the preview opens on it.
        assertEquals(new ComponentName(activity, LDLivewWallpaperService.class),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void shareStartsAChooserAroundTheSendIntent() {
        ActSetting activity = launch();

        activity.findViewById(R.id.layer_btn_share2).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String appName = activity.getString(R.string.app_name_full);
        // contains rather than equals leaves room for other text around the app name.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains(appName));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(appName));
    }

    @Test
    public void moreShowsACountAndOpensTheWallpaperPage() {
        ActSetting activity = launch();
        // The displayed count must parse as an integer between 10 and 19 inclusive; non-numeric
        // text makes parseInt throw.
        int count = Integer.parseInt(text(activity, R.id.layer_tv_count2));
        assertTrue(count >= 10 && count <= 19);

        activity.findViewById(R.id.layer_btn_more2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActMorePaper.class.getName(), started.getComponent().getClassName());
        ActMorePaper more = Robolectric.buildActivity(ActMorePaper.class, started).setup().get();
        WebView webView = (WebView) more.findViewById(R.id.myWebview);
        assertEquals("http://wallpapers.example/", shadowOf(webView).getLastLoadedUrl());

        // Both URLs are handled by the client: the .apk one goes to an ACTION_VIEW intent, the
        // other is loaded in the same WebView and starts nothing.
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "http://wallpapers.example/a.apk"));
        Intent viewer = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://wallpapers.example/a.apk", viewer.getDataString());

        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "http://wallpapers.example/b.html"));
        assertEquals("http://wallpapers.example/b.html", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void appGridListsTheConfiguredAppsOnlyWhenShowAppIsOn() {
        ActSetting hidden = launch();
        // After cleared preferences show_app is off: the grid and the first bar are gone and the
        // second bar shows.
        assertEquals(View.GONE, hidden.findViewById(R.id.layer_gridView_app).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.layer_bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.layer_bottom_bar_2).getVisibility());

        PrefsManager.getInstance().prefs.edit().putBoolean("show_app", true).commit();
        ActSetting shown = launch();
        GridView grid = (GridView) shown.findViewById(R.id.layer_gridView_app);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.layer_bottom_bar).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.layer_bottom_bar_2).getVisibility());
        // A non-zero width shows that layout has run by the time launch returns.
        assertTrue(shown.findViewById(R.id.layer_tv_count).getWidth() > 0);
        String[] packages = { "co.jaldera.example.weather", "co.jaldera.example.torch",
                "co.jaldera.example.calendar" };
        // No apps are installed here, so the three entries come from the configured list, in
        // exactly this order.
        assertEquals(packages.length, grid.getAdapter().getCount());
        for (int i = 0; i < packages.length; i++) {
            assertEquals(packages[i], ((AppItem) grid.getAdapter().getItem(i)).packageName);
        }
        assertEquals("天气助手",
                ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
    }

    @Test
    public void tappingAnInstalledAppLaunchesItAndAnotherAsksToDownloadIt() {
        PrefsManager.getInstance().prefs.edit().putBoolean("show_app", true).commit();
        installApp("co.jaldera.example.weather", true);
        ActSetting activity = launch();
        GridView grid = (GridView) activity.findViewById(R.id.layer_gridView_app);
        Application app = RuntimeEnvironment.getApplication();

        // Position 0 is installed and is launched; the intent is read from the application's
        // shadow. Position 1 is not installed, so a dialog naming it appears instead.
        grid.performItemClick(null, 0, 0);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("co.jaldera.example.weather", launched.getComponent().getPackageName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grid.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("手电筒"));
    }

    @Test
    public void backShowsTheBrandDialogOnlyWhileItsAppIsMissing() {
        ActSetting activity = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.jaldera_message),
                shadowOf(dialog).getMessage().toString());

        // reset clears the latest dialog, so null after the second press means no dialog was
        // shown.
        ShadowAlertDialog.reset();
        installApp("co.jaldera.showshow", false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void batteryChangesReachTheEngineWhileTheScreenRuns() {
        ActivityController<ActSetting> controller = controller();
        // Level 130 of scale 200 is 130 * 100 / 200 = 65 percent; with charging status the logged
        // call reads "[charging, 65]".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 130)
                .putExtra(BatteryManager.EXTRA_SCALE, 200);

        controller.get().sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxResourceLoader.sCalls.contains("sendCommandEvent BatteryChange [charging, 65]"));

        // After pause the activity no longer forwards battery changes; the log is cleared first,
        // so any new call would show up.
        controller.pause();
        Cocos2dxResourceLoader.sCalls.clear();
        controller.get().sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxResourceLoader.sCalls.isEmpty());
    }
}
