/*
 * Base for sources of recommended apps: subclasses return a list, and readAppList builds one from
 * a JSON array asset, one AppItem per object.
 */
package co.jaldera.livewallpaper.ld906040.util.config;

import android.content.Context;

import co.jaldera.livewallpaper.ld906040.model.AppItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用列表
 */
public abstract class AppConfigManager {

    public abstract List<AppItem> getAppList();

    /**
     * 读取 assets 中的应用列表: [{"name", "packageName", "url"}]; 读不到时为空列表
     */
    protected static List<AppItem> readAppList(Context context, String assetName) {
        // The list is created first, so any failure, from a missing asset to an object without one
        // of the three keys, returns the items parsed so far, possibly none.
        List<AppItem> list = new ArrayList<AppItem>();
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // The whole asset is buffered and decoded as UTF-8 before the JSON is parsed.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AppItem item = new AppItem();
                item.name = object.getString("name");
                item.packageName = object.getString("packageName");
                item.url = object.getString("url");
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
