/*
 * Feeds a ListView with rows built in code, each a vertical layout holding a letter header over a
 * city name, reused through a ViewHolder kept in the row's tag. A row shows its header only when
 * it is the first row whose sort letter starts with the same char; getView finds this by calling
 * getSectionForPosition and then getPositionForSection. The same two methods let a side bar jump
 * from a letter's char to its first row. Because the header marks only a letter's first row, rows
 * of one letter appear grouped only when the list is sorted by letter.
 */
package com.cyberia.selftravel.widget.pinyinsidebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyberia.selftravel.R;

import java.util.List;

/**
 * ListView adapter for city items sorted by letter. The first city under each letter shows the
 * letter above its name. Sections are the letters' chars, for the pinyin side bar.
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    private List<CityItem> items;

    public CityListAdapter(Context context, List<CityItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Shows a new list; the adapter keeps the list itself, not a copy. */
    public void updateList(List<CityItem> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // The id is the position, so it belongs to the place in the list and not to the city, and
        // it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Padding is 12dp in pixels: at density 2.0 it is 24 px, and the header gets a third
            // of that, 8 px, above and below.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            holder.letter = new TextView(context);
            holder.letter.setPadding(padding, padding / 3, padding, padding / 3);
            holder.letter.setBackgroundResource(R.color.base_grey_line);
            holder.letter.setTextColor(context.getResources().getColor(R.color.more_item_text));
            row.addView(holder.letter);
            holder.name = new TextView(context);
            holder.name.setPadding(padding, padding, padding, padding);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setTextColor(context.getResources().getColor(R.color.default_text_color));
            row.addView(holder.name);
            // A recycled row is found again through this tag, so its views are not built twice.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityItem item = items.get(position);
        // With rows A(0), A(1), B(2), position 1 maps to section 'A', whose first position is 0,
        // so its header hides; position 2 maps to 'B', first at 2, so it shows. Both branches set
        // visibility because a recycled row keeps its old state.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(item.getSortLetter());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(item.getCity().name);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first position filed under the letter whose char is section, or -1. */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each call costs up to the list's length, and getView
        // makes one call for every row it binds.
        for (int i = 0; i < items.size(); i++) {
            String letter = items.get(i).getSortLetter();
            if (letter != null && letter.length() > 0 && letter.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char of the first letter, e.g. "B" gives 66; the sort letter must be
        // non-null and non-empty.
        return items.get(position).getSortLetter().charAt(0);
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
