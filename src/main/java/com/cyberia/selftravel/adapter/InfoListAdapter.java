/*
 * Holds the rows that subclasses add in their constructors and shows each one in the platform's
 * two-line list item, with the label on the first line and the value on the second.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A short list of label and value rows, such as an order's information.
 */
abstract class InfoListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String[]> rows = new ArrayList<String[]>();

    InfoListAdapter(Context context) {
        this.context = context;
    }

    final void addRow(String label, String value) {
        // Each row is a two-element array; a null value is stored as an empty string, so the
        // second line is blank instead of showing null.
        rows.add(new String[]{label, value == null ? "" : value});
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String[] getItem(int position) {
        // Returns the stored array itself, so changing it changes the row.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        String[] row = rows.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(row[0]);
        ((TextView) view.findViewById(android.R.id.text2)).setText(row[1]);
        return view;
    }
}
