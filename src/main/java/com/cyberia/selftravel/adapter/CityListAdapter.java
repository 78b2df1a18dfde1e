package com.cyberia.selftravel.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.CityListActivity;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The city chooser's list: city rows sorted by pinyin, headed by a grid of scenic areas once those
 * are given. The grid row is a CityItem with the sort letter "荐" and no city, so the sticky
 * header adapter, which reads the same list, shows no header for it. Tapping a scenic area returns
 * it to the activity's caller.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SCENICS = 1;
    private static final int TYPE_CITY = 2;
    private static final int SPAN_COUNT = 3;
    private static final String RECOMMEND_LETTER = "荐";

    private final CityListActivity activity;
    private List<CityItem> items = new ArrayList<CityItem>();
    private List<Scenic> scenics;

    public CityListAdapter(CityListActivity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept as given, not copied.
     */
    public void setItems(List<CityItem> items) {
        this.items = items == null ? new ArrayList<CityItem>() : items;
        if (hasScenics()) {
            this.items.add(0, createScenicEntry());
        }
        notifyDataSetChanged();
    }

    public List<CityItem> getItems() {
        return items;
    }

    /**
     * Shows the scenic areas in the first row, adding that row when it is not there yet.
     */
    public void setScenics(List<Scenic> scenics) {
        boolean hadScenics = hasScenics();
        this.scenics = scenics;
        if (hasScenics() && !hadScenics) {
            items.add(0, createScenicEntry());
        } else if (!hasScenics() && hadScenics) {
            items.remove(0);
        }
        notifyDataSetChanged();
    }

    private boolean hasScenics() {
        return scenics != null && !scenics.isEmpty();
    }

    private CityItem createScenicEntry() {
        CityItem entry = new CityItem();
        entry.setPinyin(RECOMMEND_LETTER);
        entry.setSortLetter(RECOMMEND_LETTER);
        return entry;
    }

    @Override
    public int getItemViewType(int position) {
        return hasScenics() && position == 0 ? TYPE_SCENICS : TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SCENICS) {
            View view = inflater.inflate(R.layout.fragment_search_recommdation, parent, false);
            return new ScenicsViewHolder(view);
        }
        View view = inflater.inflate(R.layout.layout_search_city_item, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SCENICS) {
            ScenicsViewHolder scenicsHolder = (ScenicsViewHolder) holder;
            scenicsHolder.grid.setAdapter(new ScenicAdapter(scenics));
            return;
        }
        CityViewHolder cityHolder = (CityViewHolder) holder;
        CityItem item = items.get(position);
        cityHolder.itemView.setTag(item);
        cityHolder.label.setText(item.getCity() == null ? "" : item.getCity().name);
    }

    class ScenicsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView grid;

        ScenicsViewHolder(View itemView) {
            super(itemView);
            grid = (RecyclerView) itemView.findViewById(R.id.hot_scenics);
            grid.setLayoutManager(new GridLayoutManager(itemView.getContext(), SPAN_COUNT));
            ItemClickSupport.addTo(grid).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    // ScenicAdapter tags each cell with its Scenic.
                    Scenic scenic = (Scenic) view.getTag();
                    if (scenic != null && !activity.isFinishing()) {
                        activity.returnSelection(scenic);
                    }
                }
            });
        }
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        CityViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }
    }
}
