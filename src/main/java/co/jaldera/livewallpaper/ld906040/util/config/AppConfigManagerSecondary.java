/*
 * Reads the apps_secondary.json asset once, when constructed, and getAppList hands back that same
 * list every time; a failed read leaves it empty.
 */
package co.jaldera.livewallpaper.ld906040.util.config;

import android.content.Context;

import co.jaldera.livewallpaper.ld906040.model.AppItem;

import java.util.List;

/**
 * 读取 assets/apps_secondary.json 中的应用列表
 */
public class AppConfigManagerSecondary extends AppConfigManager {

    public static AppConfigManagerSecondary instance;

    private final List<AppItem> appList;

    public AppConfigManagerSecondary(Context context) {
        appList = readAppList(context, "apps_secondary.json");
    }

    @Override
    public List<AppItem> getAppList() {
        return appList;
    }
}
