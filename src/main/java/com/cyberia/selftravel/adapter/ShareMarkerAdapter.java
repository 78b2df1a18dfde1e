/*
 * Holds its own list of ShareMode entries, which loadShareMarker replaces as a whole. Each entry
 * is bound to an avatar cell that loads from a URL through the shared Volley image loader. A share
 * without a user, or a user without an avatar URL, gets the hint avatar instead.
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
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.ShareMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The people sharing their position on the map, as a row of avatars with names. Each cell's tag is
 * its ShareMode.
 */
public class ShareMarkerAdapter extends RecyclerView.Adapter<ShareMarkerAdapter.MarkerViewHolder> {
    private final Activity activity;
    private final List<ShareMode> shares = new ArrayList<ShareMode>();

    public ShareMarkerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the shown people with a copy of the given list.
     */
    public void loadShareMarker(List<ShareMode> shareModes) {
        // The list is cleared first, so a null list leaves the row empty instead of keeping the
        // old people.
        shares.clear();
        if (shareModes != null) {
            shares.addAll(shareModes);
        }
        // Uses a whole-set notify, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shares.size();
    }

    @Override
    public MarkerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_share_marker, parent, false);
        return new MarkerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarkerViewHolder holder, int position) {
        ShareMode share = shares.get(position);
        // The tag lets a click handler read the share.
        holder.itemView.setTag(share);
        if (share.user == null) {
            holder.name.setText("");
            // The URL is cleared before the hint is set, so a reused cell stops loading its
            // previous avatar before the hint is put in.
            holder.avatar.setImageUrl(null, RequestManager.getInstance().getImageLoader());
            holder.avatar.setImageResource(R.drawable.bg_avata_hint);
            return;
        }
        holder.name.setText(share.user.name);
        if (TextUtils.isEmpty(share.user.avatarUrl)) {
            holder.avatar.setImageUrl(null, RequestManager.getInstance().getImageLoader());
            holder.avatar.setImageResource(R.drawable.bg_avata_hint);
        } else {
            // The hint shows while the avatar loads and if the load fails.
            holder.avatar.setDefaultImageResId(R.drawable.bg_avata_hint);
            holder.avatar.setErrorImageResId(R.drawable.bg_avata_hint);
            holder.avatar.setImageUrl(share.user.avatarUrl, RequestManager.getInstance().getImageLoader());
        }
    }

    static class MarkerViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView avatar;
        TextView name;

        MarkerViewHolder(View itemView) {
            super(itemView);
            avatar = (NetworkImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
