/*
 * Supplies sticky section headers for a city list, keyed by the first character of each entry's
 * pinyin. The sticky-headers widget asks getHeaderId for each position, so rows whose pinyin
 * starts with the same character share one header. It then creates and binds that header, and
 * bindHeader writes the upper-cased first character into the label. The list passed to the
 * constructor or setItems is kept by reference and read on every call, so it must match the list
 * the headers decorate.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;

import java.util.List;
import java.util.Locale;

public class CityHeaderAdapter implements StickyHeadersAdapter<CityHeaderAdapter.CityHeaderViewHolder> {
    private List<CityItem> entries = null;

    public CityHeaderAdapter() {
    }

    public CityHeaderAdapter(List<CityItem> entries) {
        this();
        this.entries = entries;
    }

    public void setItems(List<CityItem> entries) {
        this.entries = entries;
    }

    @Override
    public CityHeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHeader(parent);
    }

    public CityHeaderViewHolder inflateHeader(ViewGroup parent) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_search_city_header, parent, false);
        CityHeaderViewHolder vh = new CityHeaderViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(CityHeaderViewHolder holder, int position) {
        bindHeader(holder, position);
    }

    public void bindHeader(CityHeaderViewHolder holder, int position) {
        // Upper-cases with the Chinese locale and keeps only the first character, so "beijing"
        // becomes "B".
        CharSequence pinyin = entries.get(position).getPinyin().toUpperCase(Locale.CHINESE).subSequence(0, 1);

        // The recommended row ("荐") and the footer ("_") of SearchCityAdapter pass through the
        // header flow but get no visible header.
        if("荐".equals(pinyin) ||
                "_".equals(pinyin)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because a recycled header may have been hidden by an earlier
        // bind.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.label.setText(pinyin);
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the char code of the upper-cased first character, e.g. 'B' gives 66, so every
        // entry starting with b or B maps to the same header.
        CharSequence pinyin = entries.get(position).getPinyin().toUpperCase(Locale.CHINESE);
        return pinyin.charAt(0);
    }

    public static class CityHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public CityHeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root is cast directly to TextView, so that layout must be a bare
            // TextView.
            label = (TextView) itemView;
        }
    }


}
