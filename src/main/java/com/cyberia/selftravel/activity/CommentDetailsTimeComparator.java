/*
 * Raw Comparator that orders comments by creation time, newest first. Each argument is cast to
 * Comment, so any other type in the list throws ClassCastException.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.Comment;

import java.util.Comparator;

class CommentDetailsTimeComparator implements Comparator {

    final CommentDetailsActivity activity;

    CommentDetailsTimeComparator(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByCreateTime((Comment) object1, (Comment) object2);
    }

    // Newest comments first
    public int compareByCreateTime(Comment icon1, Comment icon2) {
        final long t2 = DateUtils.parseTime(icon2.createTime);
        final long t1 = DateUtils.parseTime(icon1.createTime);
        // t2 is compared against t1 to reverse the order: with t1 = 100 and t2 = 200 it returns 1,
        // which places the older icon1 after icon2.
        return t2 > t1 ? 1 : (t2 < t1 ? -1 : 0);
    }
}
