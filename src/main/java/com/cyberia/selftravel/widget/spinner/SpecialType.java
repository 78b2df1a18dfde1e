package com.cyberia.selftravel.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.model.SpecialClassificaition;

import java.util.List;

/**
 * The category filter: loads the special classifications from the server and lists them, each
 * followed by its sub-categories (indented); tapping one tells the OnSelectListener.
 */
public class SpecialType
        extends RemoteListView<SpecialClassificaition, SpecialClassificaition.SpecialClassificaitionList> {

    public interface OnSelectListener {
        void onSelected(SpecialClassificaition classification);
    }

    private OnSelectListener listener;

    public SpecialType(Context context) {
        this(context, null);
    }

    public SpecialType(Context context, AttributeSet attrs) {
        // The classification tree: a page whose list holds the top categories with their subs.
        super(context, attrs, ServerAPI.getBaseUrl() + "api/special_classifications",
                SpecialClassificaition.SpecialClassificaitionList.class);
    }

    @Override
    void showResponse(SpecialClassificaition.SpecialClassificaitionList response) {
        if (response.list != null) {
            addRows(response.list, "");
        }
    }

    private void addRows(List<SpecialClassificaition> list, String indent) {
        for (SpecialClassificaition classification : list) {
            addRow(classification, indent + classification.name);
            if (classification.sub != null) {
                addRows(classification.sub, indent + "    ");
            }
        }
    }

    @Override
    void onRowSelected(SpecialClassificaition classification) {
        if (listener != null) {
            listener.onSelected(classification);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
