/*
 * Turns the list of TITLE/TEXT maps built by UpdatesActivity into list rows. A row layout is
 * inflated only when no view is offered for reuse, and its two text views are cached in a holder
 * stored as the view's tag.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.free.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdatesAdapter extends BaseAdapter {

    Activity activity;
    /**
     * The caller's list is kept as given, not copied, so later changes to it show once the
     * ListView refreshes.
     */
    public ArrayList<HashMap> list;

    public UpdatesAdapter(Activity activity, ArrayList<HashMap> list) {
        this.activity = activity;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null convertView means no row is free for reuse. The holder is made once here and
        // found again through the tag on reuse, which avoids repeated findViewById calls.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.lv_updates_list_item, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.lv_updates_item_name);
            holder.text = (TextView) convertView.findViewById(R.id.lv_updates_item_text);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        HashMap currentEntry = list.get(position);
        // Both keys must be present in every map, because toString on a missing value would throw.
        holder.title.setText(currentEntry.get("TITLE").toString());
        holder.text.setText(currentEntry.get("TEXT").toString());

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView text;
    }
}
