/*
 * Asks whether to get one fixed app whose name and URL come from string resources. On yes, it
 * builds an AppItem for PACKAGE_NAME and hands it to DownloadDialog, which either installs an
 * already finished download or asks again before downloading.
 */
package co.jaldera.livewallpaper.ld906040.ui.dailog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import co.jaldera.livewallpaper.ld906040.R;
import co.jaldera.livewallpaper.ld906040.model.AppItem;

/**
 * 推荐下载品牌应用
 */
public class JaldeRaDialog implements DialogInterface.OnClickListener {

    public static final String PACKAGE_NAME = "co.jaldera.showshow";

    private final Activity activity;

    public JaldeRaDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle(R.string.jaldera_app_name)
                .setMessage(R.string.jaldera_message)
                .setPositiveButton(R.string.dialog_yes, this)
                .setNegativeButton(R.string.dialog_no, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the yes button reaches this method, because the no button has no listener, so which
        // is not checked.
        AppItem item = new AppItem();
        item.name = activity.getString(R.string.jaldera_app_name);
        item.packageName = PACKAGE_NAME;
        item.url = activity.getString(R.string.jaldera_app_url);
        new DownloadDialog(activity, item).show();
    }
}
