package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.Comment;

import java.util.Comparator;

/**
 * Orders comments by createTime, newest first. The activity reference is stored but plays no part
 * in the ordering.
 */
class CommentTimeComparator implements Comparator<Comment> {

    CommentTimeComparator(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Comment lhs, Comment rhs) {
        return compareCreateTime(lhs, rhs);
    }

    // Newest comments first
    public int compareCreateTime(Comment lhs, Comment rhs) {
        // Compares rhs with lhs. For example, lhs at 2000 ms and rhs at 1000 ms gives a negative
        // result, so lhs sorts first.
        return Long.compare(DateUtils.toMillis(rhs.createTime), DateUtils.toMillis(lhs.createTime));
    }

    final CommentListActivity activity;
}
