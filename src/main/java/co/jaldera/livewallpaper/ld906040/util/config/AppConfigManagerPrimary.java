/*
 * App list read once, in the constructor, from the apps_primary.json asset; getAppList returns
 * that same list object each time, and it is empty if reading failed.
 */
package co.jaldera.livewallpaper.ld906040.util.config;

import android.content.Context;

import co.jaldera.livewallpaper.ld906040.model.AppItem;

import java.util.List;

/**
 * 读取 assets/apps_primary.json 中的应用列表
 */
public class AppConfigManagerPrimary extends AppConfigManager {

    public static AppConfigManagerPrimary instance;

    private final List<AppItem> appList;

    public AppConfigManagerPrimary(Context context) {
        appList = readAppList(context, "apps_primary.json");
    }

    @Override
    public List<AppItem> getAppList() {
        return appList;
    }
}
