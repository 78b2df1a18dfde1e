/*
 * Holds one comment row's views and binds a Comment to them, turning its pictures into a
 * horizontal gallery with its own ImageGalleryAdapter for each row. Clicks on the gallery go to
 * the listener given by the creator. The comment object is set as the tag of both the row and the
 * vote count.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.CompoundImage;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment row: author, rating, time, text, vote count and a strip of its pictures. The strip's
 * tag is its list of TextImage, which the picture click listeners read.
 */
class CommentRowHolder extends RecyclerView.ViewHolder {
    private static final String TIME_FORMAT = "yyyy-MM-dd kk:mm";

    final TextView authorName;
    final RatingBar rating;
    final TextView time;
    final TextView content;
    final TextView voteCount;
    final RecyclerView images;
    private final ImageGalleryAdapter imageAdapter;

    /**
     * Each holder makes its own adapter, so binding a recycled row replaces only that row's
     * pictures.
     */
    CommentRowHolder(View itemView, Activity activity, ItemClickSupport.OnItemClickListener imageClickListener) {
        super(itemView);
        authorName = (TextView) itemView.findViewById(R.id.comment_author_name);
        rating = (RatingBar) itemView.findViewById(R.id.comment_rating);
        time = (TextView) itemView.findViewById(R.id.comment_time);
        content = (TextView) itemView.findViewById(R.id.comment_content);
        voteCount = (TextView) itemView.findViewById(R.id.comment_vote_count);
        images = (RecyclerView) itemView.findViewById(R.id.image_container);
        images.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageGalleryAdapter(activity);
        images.setAdapter(imageAdapter);
        ItemClickSupport.addTo(images).setOnItemClickListener(imageClickListener);
    }

    void bind(Comment comment) {
        itemView.setTag(comment);
        // Shows the author's name when author is present, otherwise the plain username.
        authorName.setText(comment.author == null ? comment.username : comment.author.name);
        rating.setRating(comment.rating);
        time.setText(DateUtils.formatTime(comment.createTime, TIME_FORMAT));
        content.setText(comment.content);
        // The vote count carries its comment too, for whatever handles taps on it.
        voteCount.setTag(comment);
        voteCount.setText(String.valueOf(comment.voteCount));
        // Level 2 marks a comment the user has voted for.
        if (voteCount.getCompoundDrawables()[0] != null) {
            voteCount.getCompoundDrawables()[0].setLevel(comment.isVoted ? 2 : 1);
        }
        // Disabled once voted, so a comment cannot be voted for twice from this row.
        voteCount.setEnabled(!comment.isVoted);

        // A new list is made on each bind, and every CompoundImage is wrapped with the comment's
        // createTime. A null images list gives an empty list, which hides the strip below.
        List<CompoundImage.TextImage> pictures = new ArrayList<CompoundImage.TextImage>();
        if (comment.images != null) {
            for (CompoundImage image : comment.images) {
                CompoundImage.TextImage picture = new CompoundImage.TextImage();
                picture.image = image;
                picture.createTime = comment.createTime;
                pictures.add(picture);
            }
        }
        images.setTag(pictures);
        images.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        imageAdapter.setDataItems(pictures);
    }
}
