package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A comment on a scenic area, trip or product. author is who wrote it; username and avatar are
 * the writer as a product comment names it, and star its rating there. rating is the score of a
 * scenic comment.
 */
public class Comment implements Parcelable {
    public int id;
    public String content;
    public String createTime;
    public Author author;
    public String username;
    public String avatar;
    public float rating;
    public float star;
    public int voteCount;
    public boolean isVoted;
    public ArrayList<CompoundImage> images = new ArrayList<CompoundImage>();

    public static class CommentList extends PageList<Comment> {
    }

    public static class CommentPage extends PageList<Comment> {
    }

    /**
     * Answer to a new comment: the id the server gave it.
     */
    public static class CommentPostResponse {
        public int commentId;

        @Override
        public String toString() {
            return "CommentPostResponse [commentId=" + commentId + "]";
        }
    }

    /**
     * Answer to an edited comment.
     */
    public static class CommentResponse extends com.cyberia.selftravel.model.CommentResponse {
    }

    /**
     * Answer to a vote: the vote count after it.
     */
    public static class VoteResult {
        public int voteCount;

        @Override
        public String toString() {
            return "VoteResult [voteCount=" + voteCount + "]";
        }
    }

    public static class CommentVoteResponse extends VoteResult {
    }

    public Comment() {
    }

    /**
     * Makes user the author of this comment.
     */
    public void setAuthor(User user) {
        this.author = Author.fromUser(user);
    }

    @Override
    public String toString() {
        return "Comment [id=" + id + ", content=" + content + ", createTime=" + createTime
                + ", author=" + author + ", voteCount=" + voteCount + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeParcelable(author, flags);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeFloat(rating);
        dest.writeFloat(star);
        dest.writeInt(voteCount);
        dest.writeByte(isVoted ? (byte) 1 : (byte) 0);
        dest.writeTypedList(images);
    }

    Comment(Parcel in) {
        id = in.readInt();
        content = in.readString();
        createTime = in.readString();
        author = in.readParcelable(Author.class.getClassLoader());
        username = in.readString();
        avatar = in.readString();
        rating = in.readFloat();
        star = in.readFloat();
        voteCount = in.readInt();
        isVoted = in.readByte() != 0;
        images = new ArrayList<CompoundImage>();
        in.readTypedList(images, CompoundImage.CREATOR);
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
