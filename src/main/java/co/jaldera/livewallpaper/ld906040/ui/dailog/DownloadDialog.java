/*
 * Offers to download and install a recommended app. show() installs at once when a finished
 * download's file still exists, and otherwise asks; a yes registers the download with the shared
 * manager, listens to it and resumes it. The listener callbacks keep only events for this app's ID
 * and type, drive a progress notification keyed by the same ID, and install the APK on completion.
 */
package co.jaldera.livewallpaper.ld906040.ui.dailog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.zendezo.DownloadListener;
import cn.zendezo.core.DownloadController;
import cn.zendezo.core.DownloadInfo;
import cn.zendezo.core.DownloadManager;
import cn.zendezo.core.DownloadStatus;
import co.jaldera.app.util.AppInstaller;
import co.jaldera.app.util.NotificationHelper;
import co.jaldera.livewallpaper.ld906040.R;
import co.jaldera.livewallpaper.ld906040.model.AppItem;

import java.io.File;

/**
 * 询问是否下载推荐应用; 下载时在通知栏显示进度, 完成后安装
 */
public class DownloadDialog implements DialogInterface.OnClickListener, DownloadListener {

    /**
     * Download type for app APKs; together with id it keys this download in the manager.
     */
    private static final int TYPE_APP = 1;

    private final Activity activity;
    private final AppItem item;
    private final long id;
    private final String savePath;

    public DownloadDialog(Activity activity, AppItem item) {
        this.activity = activity;
        this.item = item;
        // The ID is the package name's hash, so the same app always maps to the same download
        // record and notification, and every dialog for that app shares them.
        this.id = item.packageName.hashCode();
        // The APK is saved as the package name plus .apk in the app's external files directory.
        this.savePath = new File(activity.getExternalFilesDir(null), item.packageName + ".apk")
                .getPath();
    }

    public void show() {
        DownloadInfo info = DownloadManager.getInstance(activity).getDownload(id, TYPE_APP);
        if (info != null && info.state == DownloadStatus.Complete
                && new File(info.savePath).exists()) {
            AppInstaller.installApk(info.savePath);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(item.name)
                .setMessage(activity.getString(R.string.download_message, item.name))
                .setPositiveButton(R.string.dialog_yes, this)
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadController manager = DownloadManager.getInstance(activity);
        DownloadInfo old = manager.getDownload(id, TYPE_APP);
        if (old != null && old.state == DownloadStatus.Complete) {
            // show() found the finished file gone: drop the record so the download starts anew
            manager.delete(id, TYPE_APP);
        }
        manager.addDownload(new DownloadInfo(id, item.name, savePath, item.url, null, TYPE_APP,
                item.packageName, null, null));
        manager.addListener(this);
        // Resuming by ID and type starts the download that was just added.
        manager.resume(id, TYPE_APP);
    }

    /**
     * Manager listeners hear about every download, so each callback ignores events that carry
     * another ID or type.
     */
    private boolean isMine(DownloadInfo info) {
        return info.id == id && info.type == TYPE_APP;
    }

    private void showProgress(DownloadInfo info) {
        // Percent stays 0 until the total size is known; for example, 300 loaded of 1200 gives 25.
        int percent = info.size > 0 ? (int) (info.sizeLoaded * 100 / info.size) : 0;
        // The long ID is narrowed to int for the notification ID, the same cast the other
        // callbacks use.
        NotificationHelper.showProgressNotification((int) id, item.name,
                activity.getString(R.string.download_progress, percent), percent);
    }

    @Override
    public void onStart(DownloadInfo info) {
        if (isMine(info)) {
            showProgress(info);
        }
    }

    @Override
    public void onProgress(DownloadInfo info) {
        if (isMine(info)) {
            showProgress(info);
        }
    }

    @Override
    public void onComplete(DownloadInfo info) {
        if (isMine(info)) {
            NotificationHelper.cancelNotification((int) id);
            AppInstaller.installApk(info.savePath);
        }
    }

    @Override
    public void onError(DownloadInfo info) {
        if (isMine(info)) {
            NotificationHelper.showNotification((int) id,
                    activity.getString(R.string.download_failed, item.name));
        }
    }

    @Override
    public void onPause(DownloadInfo info) {
        if (isMine(info)) {
            NotificationHelper.cancelNotification((int) id);
        }
    }

    @Override
    public void onCancel(DownloadInfo info) {
        if (isMine(info)) {
            NotificationHelper.cancelNotification((int) id);
        }
    }
}
