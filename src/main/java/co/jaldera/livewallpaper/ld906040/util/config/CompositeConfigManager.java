/*
 * Joins two sources into a new list on each call, primary apps first and then secondary ones,
 * keeping duplicates; the context argument is not used.
 */
package co.jaldera.livewallpaper.ld906040.util.config;

import android.content.Context;

import co.jaldera.livewallpaper.ld906040.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 先列出主配置的应用, 再列出次配置的应用
 */
public class CompositeConfigManager extends AppConfigManager {

    public static CompositeConfigManager instance;

    private final AppConfigManager primary;
    private final AppConfigManager secondary;

    public CompositeConfigManager(Context context, AppConfigManager primary,
            AppConfigManager secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public List<AppItem> getAppList() {
        // Copying into a fresh list keeps addAll from changing the primary source's own list.
        List<AppItem> list = new ArrayList<AppItem>(primary.getAppList());
        list.addAll(secondary.getAppList());
        return list;
    }
}
