/*
 * Turns a list of maps into list-view rows, one row per map, each showing three of the map's
 * values in the winner-row layout. A row view is inflated once with a ViewHolder kept in its tag,
 * and recycled rows reuse that holder, so the three view lookups happen only on first inflation.
 */
package com.soldedor.free.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.free.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WinnerListAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Read live by getCount and getView, so changes made to it show once the adapter is told to
     * refresh.
     */
    public ArrayList<HashMap> list;

    public WinnerListAdapter(Activity activity, ArrayList<HashMap> list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        TextView nameView;
        TextView cityView;
        TextView monthView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.lv_winner_list_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.lv_winner_item_name);
            holder.cityView = (TextView) convertView.findViewById(R.id.lv_winner_item_city);
            holder.monthView = (TextView) convertView.findViewById(R.id.lv_winner_item_month);


            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        HashMap map = list.get(position);
        // Each map needs non-null values under exactly "NAME", "City" and "Month", and the keys
        // are case-sensitive; a missing one makes toString throw a NullPointerException.
        holder.nameView.setText(map.get("NAME").toString());
        holder.cityView.setText(map.get("City").toString());
        holder.monthView.setText(map.get("Month").toString());


        return convertView;
    }
}
