/*
 * Supplies LiveWallpaperService with its resource folder, a release flag of false, and itself as
 * the replace-scene listener. Before anything else it makes sure the wallpaper resources exist on
 * disk. In onCreate, zipIfEmptyFile copies the wallpaper.ld asset into the files directory,
 * unpacks it into ldengine/wallpaper/ and deletes the copy. The folder returned by
 * getWallpaperResDirPath is that tree's resource/ subfolder. The listener and screenshot callbacks
 * have empty bodies.
 */
package co.jaldera.livewallpaper.ld906040.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;
import co.jaldera.livewallpaper.ld906040.R;
import co.jaldera.livewallpaper.ld906040.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LDLivewWallpaperService extends LiveWallpaperService implements OnReplaceSenceListener {

    private Handler _handler = null;

    @Override
    protected OnReplaceSenceListener getWallpaperOnReplaceSenceListener() {
        // The service acts as its own listener, and onReplaceStart and onReplaceEnd below do
        // nothing.
        return this;
    }

    @Override
    protected String getWallpaperResDirPath() {
        // Points at the resource/ subfolder of the tree that zipIfEmptyFile extracts during
        // onCreate. The trailing slash is part of the returned string.
        return getWallpaperResourcePath();
    }

    @Override
    protected boolean getWallpaperRelease() {
        return false;
    }

    @Override
    public void screenShoot(String[] images, OnScreenShootListener listener) {
        // Do nothing.
    }

    @Override
    public void loadUnlockResDirAysc(String res, boolean review, int screenId) {
        // Do nothing.
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Extraction runs right after super.onCreate. The handler is bound to the main looper so
        // that Runnables posted by initToast run on the UI thread.
        zipIfEmptyFile();
        this._handler = new Handler(getMainLooper());
    }

    @Override
    public void onReplaceStart() {
    }

    @Override
    public void onReplaceEnd() {
    }

    @Override
    public void changeFontInfo(String fontName, String fontPath, String fontColor, String fontShadowColor, 
    		String fontBorderColor, String position, String content, OnScreenShootListener listener) {

    }

    /**
     * Copies an asset to path in 100 KB chunks, creating the file first if it does not exist.
     * FileOutputStream replaces any earlier content. It returns true only when the copy and both
     * closes complete; an IOException is printed and yields false.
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
			// read returns -1 at end of stream. Writing only count bytes keeps the last, shorter
			// chunk from carrying leftover bytes from the previous read.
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
    
    /**
     * Posts to the main thread. Only while the live wallpaper picker is in the foreground does it
     * inflate the hint layout and configure a long Toast at the bottom, 80 px up, with that layout
     * as its view.
     */
    private void initToast() {
		this._handler.post(new Runnable() {
			@Override
			public void run() {
				if (LDLivewWallpaperService
						.isAndroidWallpaperView(getBaseContext())) {

					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View v = inflater.inflate(
							R.layout.ld906041_techscoool_wallpaper_hint_2, null);

					Toast toast = new Toast(getBaseContext());
					toast.setGravity(Gravity.BOTTOM, 0, 80);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(v);
				}
			}
		});
	}
    
    private String getWallpaperResourcePath() {
        return getFilesDir().toString() + "/ldengine/wallpaper/resource/";
    }
    
    /**
     * Takes the most recent running task and returns true only when its top activity belongs to
     * the platform live wallpaper picker package.
     */
    public static boolean isAndroidWallpaperView(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = manager.getRunningTasks(1).get(0).topActivity.getPackageName();
        if ("com.android.wallpaper.livepicker".equals(packageName)) {
			return true;
        }
        return false;
    }

    /**
     * Rebuilds the tree whenever ldengine/wallpaper/ or its resource/locker.xml is missing, so
     * locker.xml is the only marker of a finished extraction. Any partial folder is deleted before
     * unzipping so stale files never mix with the fresh contents.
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

}
