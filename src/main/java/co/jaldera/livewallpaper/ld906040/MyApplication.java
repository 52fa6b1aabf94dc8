package co.jaldera.livewallpaper.ld906040;

import android.app.Application;

import cn.zendezo.core.DownloadManager;
import co.jaldera.app.util.ContextHolder;

public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This must be set before any helper that reads ContextHolder runs.
        ContextHolder.context = this;
        // the download lists load in the background now, before a download is added
        DownloadManager.getInstance(this);
    }
}
