/*
 * Drives the city search list: an optional recommended row at position 0 holding a three-column
 * scenic grid, then the city entries, then a footer. The recommended row and the footer are
 * CityItem markers with pinyin "荐" and "_". CityHeaderAdapter uses these markers to hide their
 * sticky headers, and the SectionIndexer methods match sidebar letters against them like any other
 * entry. updateEntries and updateRecommended rebuild entries in place and preserve that order;
 * they and hasRecommended are synchronized on the adapter. Taps in the grid go through
 * ScenicClickListener, which reaches back into the activity field.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.SearchScenicActivity;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter to organize city list.
 *
 */
public class SearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SectionIndexer {

    /**
     * Null or empty means no recommended row; hasRecommended checks for both.
     */
    private List<Scenic> recommended = null;
    /**
     * Order is [recommended marker] + cities + footer marker, and each update method leaves the
     * footer marker last.
     */
    private List<CityItem> entries = new ArrayList<>();

    /**
     * Row types come from position alone in getItemViewType, not from entry content.
     */
    private static final int TYPE_RECOMMEND = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * Package-visible so that ScenicClickListener can check the activity's state and finish it
     * with a result.
     */
    SearchScenicActivity activity;

    public SearchCityAdapter(SearchScenicActivity searchActivity) {

        activity = searchActivity;
        // Ids come from getItemId, which returns the adapter position.
        setHasStableIds(true);
    }

    synchronized public void updateEntries(List<CityItem> data) {

        // Keeps the existing recommended marker at index 0, so the grid row survives a refresh of
        // the cities.
        if (hasRecommended()) {
            CityItem recommendEntry = entries.get(0);
            entries.clear();
            entries.add(recommendEntry);
        } else {
            entries.clear();
        }

        entries.addAll(data);

        // A new footer marker is appended each time, since the old one was cleared along with the
        // other entries.
        entries.add(createFooterEntry());

        // Every position may shift, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    private CityItem createFooterEntry() {
        CityItem footerEntry = new CityItem();
        footerEntry.setPinyin("_");
        return footerEntry;
    }

    public List<CityItem> getEntries() {
        return entries;
    }

    synchronized public void updateRecommended(List<Scenic> data) {

        // replace the old ones.
        if (hasRecommended()) {
            // The marker is already in place; only the grid's contents change, so only row 0 is
            // rebound.
            this.recommended = data;
            notifyItemChanged(0);
        }
        // insert the new ones.
        else {
            this.recommended = data;

            CityItem recommendedEntry = new CityItem();
            recommendedEntry.setPinyin("荐");
            entries.add(0, recommendedEntry);
            // Starting from an empty list, a footer marker is also added, giving [荐, _], so the
            // footer still ends the list.
            if (entries.size() == 1) {
                entries.add(createFooterEntry());
            }
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the recommended row when there is one; otherwise the last position is the
        // footer. E.g. [荐, Beijing, Chengdu, _] maps to RECOMMEND, ITEM, ITEM, FOOTER.
        if (hasRecommended() && position == 0) {
            return TYPE_RECOMMEND;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        if (viewType == TYPE_RECOMMEND) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_search_recommdation, parent, false);

            // The holder builds the grid's layout manager and decoration once; binding only
            // resizes the grid and swaps its adapter.
            RecommendViewHolder recommendViewHolder = new RecommendViewHolder(context, v);

            return recommendViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_search_city_footer, parent, false);
            FooterViewHolder vh = new FooterViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_search_city_item, parent, false);
            CityItemViewHolder vh = new CityItemViewHolder(v);
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_RECOMMEND:
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                RecyclerView recyclerView = recommendViewHolder.recyclerView;

                final int HORIZONTAL_SPACING = DisplayUtil.dipToPx(recyclerView.getContext(),
                        3);
                final int VERTICAL_SPACING = HORIZONTAL_SPACING;
                final int PADDING = DisplayUtil
                        .getDimension(recyclerView.getContext(), R.dimen.common_margin);
                final int IMAGE_SPACING = DisplayUtil.dipToPx(recyclerView.getContext(),
                        8);

                final int SPAN_COUNT = 3;

                // Width left for three cells after the gaps, padding and image spacing. E.g. take
                // a 1080px screen, 9px gaps, 48px padding and 24px image spacing: 1080 − 18 − 96 −
                // 24 = 942, so each item is 314px.
                final int availableWidth = DisplayUtil.getScreenWidth(recyclerView.getContext())
                        - HORIZONTAL_SPACING * (SPAN_COUNT - 1) - PADDING * 2 - IMAGE_SPACING;
                final int itemWidth = availableWidth / SPAN_COUNT;
                // recommended is non-empty here, since this row type is only returned while
                // hasRecommended holds.
                final int notPaddingCount = recommended.size();
                // Rounds up to whole rows, e.g. 7 scenics give 9 cells and 3 rows, while 6 stay at
                // 6 cells and 2 rows.
                final int itemCount = (notPaddingCount + SPAN_COUNT - 1) / SPAN_COUNT * SPAN_COUNT;
                int rows = itemCount / SPAN_COUNT;
                final int verticalSpace = VERTICAL_SPACING * (rows - 1);
                // Continuing the example: 314 × 3 + 96 + 9 × 2 = 1056px, since gaps fall only
                // between rows.
                final int gridHeight = itemWidth * rows + PADDING * 2 + verticalSpace;
                // Fixes the grid's height from the row count before its adapter is set.
                recyclerView.getLayoutParams().height = gridHeight;
                // A new ScenicAdapter is created on every bind, replacing the empty one the holder
                // created.
                recyclerView.setAdapter(new ScenicAdapter(recommended));

                ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ScenicClickListener(this));
                break;

            case TYPE_FOOTER:
                break;

            case TYPE_ITEM:
            default:
                CityItemViewHolder v = (CityItemViewHolder) holder;
                // Entries without a city are hidden rather than bound. This includes a recommended
                // marker left at index 0 after the recommendations become empty.
                if (entries.get(position).getCity() != null) {
                    v.itemView.setTag(true);
                    v.itemView.setVisibility(View.VISIBLE);
                    v.label.setText(entries.get(position).getCity().name);
                    attachClickListener(v, v.itemView, position);
                } else {
                    v.itemView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Makes the view clickable, so ItemClickSupport reports its taps.
     */
    private void attachClickListener(RecyclerView.ViewHolder holder, View view, int position) {
        view.setClickable(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * @return the first position in adapter items whose section value equals
     * to the section value.
     */
    @Override
    public int getPositionForSection(int section) {

        if (hasRecommended() && section == 0) {
            return 0;
        }

        // Linear scan for the first entry whose upper-cased pinyin starts with the section's char
        // code, e.g. section 67 ('C') finds the first city spelled with C; returns -1 if none
        // matches.
        for (int i = 0; i < entries.size(); i++) {
            CharSequence pinyin = entries.get(i).getPinyin().toUpperCase(Locale.CHINESE);
            if (pinyin.charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * @return pinyin first char as section value in sidebar.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Not upper-cased here, unlike getPositionForSection.
        CharSequence pinyin = entries.get(position).getPinyin();
        // Returns the raw char code of the first letter, e.g. 98 for "beijing".
        return pinyin.charAt(0);
    }

    synchronized private boolean hasRecommended() {
        // Null and empty lists both count as having no recommendations.
        return recommended != null && !recommended.isEmpty();
    }


    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public RecommendViewHolder(Context context, View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.hot_scenics);

            // Three columns, matching the SPAN_COUNT that onBindViewHolder uses to compute the
            // grid's height.
            GridLayoutManager gridLayoutManager
                    = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            int scenicImageSpace = DisplayUtil
                    .getDimension(context, R.dimen.scenic_image_spacing);
            // The same spacing is used both horizontally and vertically between scenic images.
            DividerItemDecoration dividerItemDecoration
                    = new DividerItemDecoration(scenicImageSpace, scenicImageSpace);
            dividerItemDecoration.initWithRecyclerView(recyclerView);
            recyclerView.addItemDecoration(dividerItemDecoration);

            ScenicAdapter scenicAdapter = new ScenicAdapter();
            recyclerView.setAdapter(scenicAdapter);

        }
    }

    public static class CityItemViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public CityItemViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
