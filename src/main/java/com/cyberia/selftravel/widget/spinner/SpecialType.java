package com.cyberia.selftravel.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.SpecialClassificaition;

import java.util.ArrayList;
import java.util.List;

/**
 * The category filter: loads the special classifications from the server and lists them, each
 * followed by its sub-categories (indented); tapping one tells the OnSelectListener.
 */
public class SpecialType extends FrameLayout {

    public interface OnSelectListener {
        void onSelected(SpecialClassificaition classification);
    }

    private final List<SpecialClassificaition> rows = new ArrayList<SpecialClassificaition>();
    private final ArrayAdapter<String> adapter;
    private OnSelectListener listener;

    public SpecialType(Context context) {
        this(context, null);
    }

    public SpecialType(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSelected(rows.get(position));
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The classification tree: a page whose list holds the top categories with their subs.
        RequestManager.getInstance().get(ServerAPI.getBaseUrl() + "api/special_classifications",
                SpecialClassificaition.SpecialClassificaitionList.class,
                new Response.Listener<SpecialClassificaition.SpecialClassificaitionList>() {
                    @Override
                    public void onResponse(SpecialClassificaition.SpecialClassificaitionList response) {
                        if (response != null && response.list != null) {
                            showClassifications(response.list);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list stays empty.
                    }
                }, this);
    }

    private void showClassifications(List<SpecialClassificaition> list) {
        rows.clear();
        adapter.clear();
        addRows(list, "");
    }

    private void addRows(List<SpecialClassificaition> list, String indent) {
        for (SpecialClassificaition classification : list) {
            rows.add(classification);
            adapter.add(indent + classification.name);
            if (classification.sub != null) {
                addRows(classification.sub, indent + "    ");
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
