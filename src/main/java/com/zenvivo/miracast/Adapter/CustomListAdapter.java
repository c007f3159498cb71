/*
 * Feeds a ListView from the caller's LVItem list, which is read live on each call rather than
 * copied. getView fills a list_row layout with an item's name and the resolutions array entry at
 * the item's position.
 */
package com.zenvivo.miracast.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivo.miracast.LVItem;
import com.zenvivo.miracast.R;

import java.util.ArrayList;

/**
 * Profile rows: each LVItem's name and the resolution its position names.
 */
public class CustomListAdapter extends BaseAdapter {

    private ArrayList<LVItem> items;
    private Context context;

    public CustomListAdapter(ArrayList<LVItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an item's id changes when rows before it are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row is reused, and both of its texts are
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
        }
        // getPos indexes the resolutions array directly, so it must be in range or the lookup
        // throws. In the tests, position 2 shows as 1920x1080 and position 0 as 640x480.
        LVItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.row_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.row_resolution))
                .setText(context.getResources().getStringArray(R.array.resolutions)[item.getPos()]);
        return convertView;
    }
}
