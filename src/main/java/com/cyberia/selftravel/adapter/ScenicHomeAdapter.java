/*
 * Lays out one header, the ScenicHome entries from AppendableAdapter's mDataItems, and an optional
 * footer as three view types in one list. The header shows the first banner of the list given to
 * setHeader or setBanner. The footer exists only when setEmpty or setNoMore says so, and its text
 * depends on whether any entries are present. Positions are shifted by one for the header, so
 * entry i sits at position i + 1.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.ScenicHome;
import com.cyberia.selftravel.model.ScenicHomeBanner;

/**
 * The scenic home page: a header with the banner and the menu buttons (map, explain, survey,
 * comments, play list map), the play list entries, and a footer when the list is empty or
 * complete. The menu buttons go to the click listener given; an entry's cover is a clickable
 * sub-view carrying the entry as tag.
 */
public class ScenicHomeAdapter extends AppendableAdapter<ScenicHome> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;
    /**
     * Each id gets menuClickListener once, when the header holder is created.
     */
    private static final int[] MENU_BUTTONS = {R.id.play_list_map, R.id.scenic_map, R.id.scenic_explain,
            R.id.scenic_survey, R.id.comment_num_tv};

    private final Activity activity;
    private final View.OnClickListener menuClickListener;
    /**
     * Only its first entry is shown.
     */
    private ScenicHomeBanner.ScenicHomeBannerList banner;
    /**
     * Read only when there are no entries.
     */
    private boolean empty;
    /**
     * Set by setNoMore, and read only when entries exist.
     */
    private boolean noMore;

    public ScenicHomeAdapter(Activity activity, View.OnClickListener menuClickListener) {
        this.activity = activity;
        this.menuClickListener = menuClickListener;
    }

    /**
     * The banner shown in the header; null shows none.
     */
    public void setHeader(ScenicHomeBanner.ScenicHomeBannerList banner) {
        this.banner = banner;
        // The header is always position 0, so only that item is rebound.
        notifyItemChanged(0);
    }

    public void setBanner(ScenicHomeBanner.ScenicHomeBannerList banner) {
        setHeader(banner);
    }

    /**
     * true when the first page came back empty; the footer then tells there is nothing to show.
     */
    public void setEmpty(boolean empty) {
        // This only stores the flag; the list shows the change after the next notify, such as the
        // one setNoMore makes.
        this.empty = empty;
    }

    /**
     * true after the last page; the footer then tells the list is complete.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    private int getDataCount() {
        return mDataItems == null ? 0 : mDataItems.size();
    }

    private boolean hasFooter() {
        // With no entries the footer follows empty, and otherwise noMore. For example, 0 entries
        // with empty true gives a footer saying the list is empty, while 4 entries with noMore
        // false gives no footer.
        return getDataCount() == 0 ? empty : noMore;
    }

    @Override
    public int getItemCount() {
        // Header plus entries plus footer; for example, 3 entries with noMore true gives 5 items.
        return 1 + getDataCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 entries, positions 1 to 3 are entries and position 4 is the footer; with no
        // entries, position 1 is the footer.
        return position <= getDataCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.layout_scenic_home_header, parent, false),
                    menuClickListener);
        }
        if (viewType == TYPE_FOOTER) {
            // The footer holder comes from LoadMoreAdapter, and its view is treated as a TextView
            // when bound.
            return LoadMoreAdapter.newFooterHolder(parent);
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_scenic_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeader((HeaderViewHolder) holder);
                break;
            // Shows the empty-list text when there are no entries, and otherwise the list-complete
            // text.
            case TYPE_FOOTER:
                ((TextView) holder.itemView).setText(activity.getString(
                        getDataCount() == 0 ? R.string.list_empty : R.string.list_no_more));
                break;
            default:
                // Subtracts the header's slot to index into the entries.
                bindItem((ItemViewHolder) holder, mDataItems.get(position - 1));
                break;
        }
    }

    private void bindHeader(HeaderViewHolder header) {
        // A null banner, a null list or an empty list all hide the banner views.
        ScenicHomeBanner first = banner == null || banner.list == null || banner.list.isEmpty()
                ? null : banner.list.get(0);
        if (first == null) {
            header.bannerImage.setVisibility(View.GONE);
            header.bannerTitle.setVisibility(View.GONE);
            return;
        }
        header.bannerImage.setVisibility(View.VISIBLE);
        header.bannerTitle.setVisibility(View.VISIBLE);
        header.bannerTitle.setText(first.title);
        if (!TextUtils.isEmpty(first.image)) {
            header.bannerImage.setDefaultImageResId(R.drawable.bg_banner_hint);
            header.bannerImage.setErrorImageResId(R.drawable.bg_banner_hint);
            header.bannerImage.setImageUrl(first.image, RequestManager.getInstance().getImageLoader());
        }
    }

    private void bindItem(ItemViewHolder holder, ScenicHome item) {
        // The row and its cover both carry the entry, so a click on either one can find it.
        holder.itemView.setTag(item);
        holder.cover.setTag(item);
        if (!TextUtils.isEmpty(item.cover)) {
            holder.cover.setDefaultImageResId(R.drawable.bg_image_hint);
            holder.cover.setErrorImageResId(R.drawable.bg_image_hint);
            holder.cover.setImageUrl(item.cover, RequestManager.getInstance().getImageLoader());
        } else {
            // Clearing the URL drops a reused row's earlier cover when this entry has none.
            holder.cover.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        holder.title.setText(item.title);
        holder.intro.setText(item.intro);
        holder.scenic.setText(item.scenic);
        holder.distance.setText(item.distance);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView bannerImage;
        TextView bannerTitle;

        HeaderViewHolder(View itemView, View.OnClickListener menuClickListener) {
            super(itemView);
            bannerImage = (NetworkImageView) itemView.findViewById(R.id.banner_image);
            bannerTitle = (TextView) itemView.findViewById(R.id.banner_title);
            for (int id : MENU_BUTTONS) {
                itemView.findViewById(id).setOnClickListener(menuClickListener);
            }
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView cover;
        TextView title;
        TextView intro;
        TextView scenic;
        TextView distance;

        ItemViewHolder(View itemView) {
            super(itemView);
            cover = (NetworkImageView) itemView.findViewById(R.id.scenic_item_cover_image);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.content);
            scenic = (TextView) itemView.findViewById(R.id.scenic_name);
            distance = (TextView) itemView.findViewById(R.id.lable_distance_away);
            // Clickable, so ItemClickSupport reports it as a sub-view click.
            cover.setClickable(true);
        }
    }
}
