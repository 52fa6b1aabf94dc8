/*
 * Main screen built on LDCocos2dxLayerActivity, to which it supplies a layout, a GL surface view
 * id and an edit-text id of 0. Once the view exists it unpacks the wallpaper resources if needed,
 * builds the shared config managers once, registers as the NativeCallbackCenter listener and fills
 * the views. When the native engine reports it is initialized, the resource folder is loaded
 * asynchronously. The "show_app" preference picks which of two bottom bars is visible and whether
 * the app grid shows. Both bars offer share, set-wallpaper and more buttons. The native listener
 * is released in onDestroy.
 */
package co.jaldera.livewallpaper.ld906040.ui;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.app.util.AppInstaller;
import co.jaldera.app.util.DeviceInfo;
import co.jaldera.app.util.ShareHelper;
import co.jaldera.extension.LDCocos2dxLayerActivity;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.livewallpaper.ld906040.R;
import co.jaldera.livewallpaper.ld906040.adapter.AppGridAdapter;
import co.jaldera.livewallpaper.ld906040.model.AppItem;
import co.jaldera.livewallpaper.ld906040.util.AlertHelper;
import co.jaldera.livewallpaper.ld906040.util.PrefsManager;
import co.jaldera.livewallpaper.ld906040.util.TempFileManager;
import co.jaldera.livewallpaper.ld906040.util.ZipUtils;
import co.jaldera.livewallpaper.ld906040.util.config.AppConfigManager;
import co.jaldera.livewallpaper.ld906040.util.config.AppConfigManagerPrimary;
import co.jaldera.livewallpaper.ld906040.util.config.AppConfigManagerSecondary;
import co.jaldera.livewallpaper.ld906040.util.config.CompositeConfigManager;
import co.jaldera.livewallpaper.ld906040.service.LDLivewWallpaperService;
import co.jaldera.livewallpaper.ld906040.ui.dailog.DownloadDialog;
import co.jaldera.livewallpaper.ld906040.ui.dailog.JaldeRaDialog;

import app.loader.NativeLibLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ActSetting extends LDCocos2dxLayerActivity 
implements View.OnClickListener, AdapterView.OnItemClickListener, OnReplaceSenceListener {

    static {
        System.loadLibrary("cocos2dcpp");
    }

    private GridView _appGridView;
    private TextView _tvTitle;
    /**
     * Each action appears once in each bottom bar; onClick handles a plain id and its "2" twin in
     * the same case.
     */
    private View btnShare, btnSetPaper, btnMore, btnSetting;
    private View btnShare2, btnSetPaper2, btnMore2;
    /**
     * tvMoreCount and tvMoreCount2 always show the same random number set in initData.
     */
    private TextView tvSetting, tvMoreCount, tvMoreCount2;
    private ImageView ivSetting;

    /**
     * Holds the shared CompositeConfigManager instance, assigned in onFinishedCreateView before
     * initData reads the app list from it.
     */
    private AppConfigManager configManager;
    /**
     * Stays null when the config app list is null or empty; the grid then has no adapter and no
     * cells to click.
     */
    private AppGridAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected int getCocos2dxGLSurfaceViewId() {
        return R.id.layer_glsurfaceview;
    }

    @Override
    protected int getCocos2dxEditTextId() {
        return 0;
    }

    @Override
    protected void onFinishedCreateView(Bundle savedInstanceState) {
        super.onFinishedCreateView(savedInstanceState);
        // Extraction runs here, before config setup, view lookup and data filling.
        zipIfEmptyFile();

        // Creates each singleton only while its static instance is still null, using the
        // application context. A later activity therefore reuses the same composite, which wraps
        // primary first and secondary second.
        if (CompositeConfigManager.instance == null) {
            if (AppConfigManagerPrimary.instance == null) {
                AppConfigManagerPrimary.instance = new AppConfigManagerPrimary(getApplicationContext());
            }
            AppConfigManager primary = AppConfigManagerPrimary.instance;

            if (AppConfigManagerSecondary.instance == null) {
                AppConfigManagerSecondary.instance = new AppConfigManagerSecondary(getApplicationContext());
            }
            AppConfigManager secondary = AppConfigManagerSecondary.instance;
            CompositeConfigManager.instance = new CompositeConfigManager(getApplicationContext(), primary, secondary);
        }
        this.configManager = CompositeConfigManager.instance;

        // Makes this activity the native callback target. onDestroy calls release to undo this.
        NativeCallbackCenter.setListener(this);

        this.initView();
        this.initData();

        NativeLibLoader.startLoader(this.getApplicationContext(), "YOUR_APP_ID");
    }

    /**
     * Performs the same check and extraction as LDLivewWallpaperService. Whichever of the two runs
     * first unpacks the tree, and the other finds locker.xml present and skips.
     */
    private void zipIfEmptyFile() {
        String path = this.getFilesDir().toString();
        File zipDir = new File(path + "/ldengine/wallpaper/");
        File zipLocker = new File(path + "/ldengine/wallpaper/resource/locker.xml");
        if (!zipDir.exists() || !zipLocker.exists()) {
            // 复制数据，从assets目录将ld资源复制到files目录
    		asset2File("wallpaper.ld", path + "/wallpaper.ld");
            ZipUtils.deleteDir(path + "/ldengine/wallpaper/");
            // 解压数据
            ZipUtils.unzip(path + "/wallpaper.ld", path + "/ldengine/wallpaper/");
            // 删除无用的压缩包
           new File(path + "/wallpaper.ld").delete();
        }
    }
    
    /**
     * Same chunked asset copy as in the wallpaper service. It returns false on any IOException
     * after printing it.
     */
    private boolean asset2File(String fileName, String path) {
		boolean flag = false;
		try {
			InputStream inputStream = getAssets().open(fileName);
			File file = new File(path);
			if (!file.exists())
				file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[100 * 1024];
			int count = 0;
			while ((count = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
				fos.flush();
			}
			fos.close();
			inputStream.close();
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

    private String getWallpaperPath() {
        return getFilesDir().toString() + "/ldengine/wallpaper/resource/";
    }

    /**
     * Passes the same resource/ folder that zipIfEmptyFile fills, with review set to true and this
     * activity as the listener argument.
     */
    @Override
    public void onEngineInitialized() {
        // 在native引擎初始化完成后调用
        this.loadResDirAysc(getWallpaperPath(), true, this);
    }

    private void initView() {
        _appGridView = (GridView) findViewById(R.id.layer_gridView_app);
        // A transparent selector hides the default highlight drawn behind touched grid cells.
        _appGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        _appGridView.setOnItemClickListener(this);
        _tvTitle = (TextView) findViewById(R.id.layer_tv_title);


        btnShare = findViewById(R.id.layer_btn_share);
        btnShare.setOnClickListener(this);

        btnSetPaper = findViewById(R.id.layer_btn_setPaper);
        btnSetPaper.setOnClickListener(this);

        btnMore = findViewById(R.id.layer_btn_more);
        btnMore.setOnClickListener(this);

        btnShare2 = findViewById(R.id.layer_btn_share2);
        btnShare2.setOnClickListener(this);

        btnSetPaper2 = findViewById(R.id.layer_btn_setPaper2);
        btnSetPaper2.setOnClickListener(this);

        btnMore2 = findViewById(R.id.layer_btn_more2);
        btnMore2.setOnClickListener(this);

        btnSetting = findViewById(R.id.layer_btn_setting);
        btnSetting.setOnClickListener(this);

        tvSetting = (TextView) findViewById(R.id.layer_tv_setting);
        tvMoreCount = (TextView) findViewById(R.id.layer_tv_count);
        tvMoreCount2 = (TextView) findViewById(R.id.layer_tv_count2);

        ivSetting = (ImageView) findViewById(R.id.layer_iv_setting);
    }

    private View getBottomBar() {
        return findViewById(R.id.layer_bottom_bar);
    }

    private View getBottomBar2() {
        return findViewById(R.id.layer_bottom_bar_2);
    }

    private void initData() {
        String title = getString(R.string.app_name_full) + getString(R.string.main_title);
        _tvTitle.setText(title);
        List<AppItem> list = configManager.getAppList();
        if (list!=null && list.size() > 0) {
            adapter = new AppGridAdapter(this, list);
            _appGridView.setAdapter(adapter);
        }

        // "show_app" defaults to false. With no stored value, the grid and the first bar are
        // hidden and bottom bar 2 is shown.
        boolean showApp = PrefsManager.getInstance().prefs.getBoolean("show_app", false);
        boolean isSettingOn = PrefsManager.getInstance().isSettingOn();

        if (showApp) {
            _appGridView.setVisibility(View.VISIBLE);
            getBottomBar().setVisibility(View.VISIBLE);
            getBottomBar2().setVisibility(View.GONE);

            // Must match the toggle in onClick. When the setting is on, the label is xiaoxi_only
            // with icon setting_only_message; when off, it is xiaoxi_yinying with
            // setting_message_yingying.
            if (isSettingOn) {
                tvSetting.setText(R.string.xiaoxi_only);
                ivSetting.setImageResource(R.drawable.setting_only_message);
            } else {
                tvSetting.setText(R.string.xiaoxi_yinying);
                ivSetting.setImageResource(R.drawable.setting_message_yingying);
            }
        } else {
            getBottomBar().setVisibility(View.GONE);
            getBottomBar2().setVisibility(View.VISIBLE);

            _appGridView.setVisibility(View.GONE);
        }

        // Math.random lies in [0,1), so the result is truncated from 10 up to just under 20,
        // giving 10 to 19. For example, 0.57 gives 15.7, which becomes 15.
        String count = String.valueOf((int)(10 + (10*Math.random())));
        tvMoreCount.setText(count);
        tvMoreCount2.setText(count);
    }

    /**
     * Builds a share intent with fixed text and a Uri for shareImg.jpg in the files directory,
     * then opens a chooser titled with the app name. Any exception is printed and the tap has no
     * further effect.
     */
    private void share() {
        try {
            String shareImgUrl = getFilesDir() + File.separator + "shareImg.jpg";
            String appName = getString(R.string.app_name_full);
            String content = "我在使用\"" + appName + "\"这款动态壁纸,效果非常炫酷啊！快和我加入到动态壁纸的行列中来吧！http://downloads.example/app/share.apk";

            TempFileManager.deleteFile("shareImg.jpg");

            Intent shareIntent = ShareHelper.createShareIntent("分享" + appName +"壁纸",
                    content, Uri.fromFile(new File(shareImgUrl)));
            startActivity(Intent.createChooser(shareIntent, "分享" + appName + "壁纸"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter needs no null check here, since clicks only arrive for cells the adapter
        // supplied.
        AppItem item = (AppItem) adapter.getItem(position);
        if (AppInstaller.isAppInstalled(item.packageName)) {
            AppInstaller.launchApp(item.packageName);
        } else {
            DownloadDialog dialog = new DownloadDialog(this, item);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Paired ids share a case, so both bottom bars behave the same.
        switch (v.getId()) {
            case R.id.layer_btn_share2:
            case R.id.layer_btn_share:
                share();
                break;

            case R.id.layer_btn_setPaper2:
            case R.id.layer_btn_setPaper:
                // API 16 and above use the live wallpaper chooser intent with
                // LDLivewWallpaperService preselected. Older versions go straight to the
                // instruction dialogs.
                if(DeviceInfo.getInstance().getSdkVersion() >= 16){
                    try {
                        try {
                            Intent intent = new Intent();

                            // Builds whose Build.USER contains this marker get an explicit vendor
                            // theme app component instead of the platform chooser action.
                            if (android.os.Build.USER.contains("lewa")) {
                                intent.setClassName("com.lewa.themechooser",
                                        "com.lewa.themechooser.custom.main.LiveWallpaper");
                            } else {
                                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                        new ComponentName(this, LDLivewWallpaperService.class));
                            }
                            this.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // No picker took the intent: the catch below falls back to the list.
                            throw e1;
                        } catch (Error e2) {
                            // An Error is printed and swallowed here rather than rethrown, so the
                            // instruction dialogs do not appear for it.
                            e2.printStackTrace();
                        }
                    } catch (Exception e) {
                        // Shows the one-argument dialog first, then the introduction text. Pre-16
                        // devices get the same pair below.
                        AlertHelper.showDialog(ActSetting.this);
                        AlertHelper.showDialog(this, this.getString(R.string.setting_introduction));
                    }
                } else {
                    AlertHelper.showDialog(ActSetting.this);
                    AlertHelper.showDialog(this, this.getString(R.string.setting_introduction));
                }
                break;

            case R.id.layer_btn_setting:
            {
                // Flips the stored flag and sets the label and icon for the new state, using the
                // same pairs as initData.
                boolean state = PrefsManager.getInstance().isSettingOn();
                if (state) {
                    PrefsManager.getInstance().setSettingOn(false);
                    tvSetting.setText(R.string.xiaoxi_yinying);
                    ivSetting.setImageResource(R.drawable.setting_message_yingying);
                } else {
                    PrefsManager.getInstance().setSettingOn(true);
                    tvSetting.setText(R.string.xiaoxi_only);
                    ivSetting.setImageResource(R.drawable.setting_only_message);
                }
                break;
            }

            case R.id.layer_btn_more2:
            case R.id.layer_btn_more:
                ActMorePaper.show(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, a JaldeRaDialog is shown when the checked package is not installed. The key
        // still reaches super, so the default Back handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AppInstaller.isAppInstalled("co.jaldera.showshow")) {
                JaldeRaDialog dialog = new JaldeRaDialog(this);
                dialog.show();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Ends the native callback registration made in onFinishedCreateView.
        super.onDestroy();
        NativeCallbackCenter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when the launching intent's "from" extra equals "notification". The length
     * check merely short-circuits null and one-character values, which could never match.
     */
    public boolean fromNotification() {
        String from = getIntent().getStringExtra("from");
        if (from!=null && from.length()>=2) {
            return from.equals("notification");
        }
        return false;
    }

    @Override
    public void onReplaceStart() {
        // DO nothing.
    }

    @Override
    public void onReplaceEnd() {
        // DO nothing.
    }
}
