/*
 * Base for drop-down lists filled from the server. The constructor builds a full-size ListView and
 * starts a GET for url, parsed as responseClass, through RequestManager. In showResponse,
 * subclasses turn the answer into rows by calling addRow, which keeps items and labels in two
 * lists at the same index; the item of a tapped row reaches onRowSelected.
 */
package com.cyberia.selftravel.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.data.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter list loaded from the server: the answer R becomes rows of items T, and tapping a row
 * hands its item to onRowSelected.
 */
abstract class RemoteListView<T, R> extends FrameLayout {
    /**
     * Rows and adapter labels must stay at matching indexes; addRow is the one place that adds to
     * both.
     */
    private final List<T> rows = new ArrayList<T>();
    private final ArrayAdapter<String> adapter;

    RemoteListView(Context context, AttributeSet attrs, String url, Class<R> responseClass) {
        super(context, attrs);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes rows as it does the labels.
                onRowSelected(rows.get(position));
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RequestManager.getInstance().get(url, responseClass, new Response.Listener<R>() {
            @Override
            public void onResponse(R response) {
                // A null answer leaves the list empty and shows no message.
                if (response != null) {
                    showResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays empty; tell the user that loading failed.
                Toast.makeText(getContext(), com.cyberia.selftravel.R.string.loading_failed, Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    abstract void showResponse(R response);

    abstract void onRowSelected(T item);

    /**
     * Final, so subclasses cannot add a label without its item.
     */
    final void addRow(T item, String label) {
        rows.add(item);
        adapter.add(label);
    }
}
