/*
 * Adapts a list of recommended apps to a grid, one cell per item showing the app's name. It holds
 * the caller's list itself, not a copy, so its count and cells follow that list.
 */
package co.jaldera.livewallpaper.ld906040.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.livewallpaper.ld906040.R;
import co.jaldera.livewallpaper.ld906040.model.AppItem;

import java.util.List;

/**
 * 推荐应用网格, 每格显示应用名称
 */
public class AppGridAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<AppItem> list;

    public AppGridAdapter(Context context, List<AppItem> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only its name text is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_app_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_app_name)).setText(list.get(position).name);
        return convertView;
    }
}
