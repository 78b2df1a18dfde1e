package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user who wrote a comment, as stored on the comment.
 */
public class Author extends User {

    public Author() {
    }

    /**
     * Copies the user's fields; a null user gives null.
     */
    public static Author fromUser(User user) {
        if (user == null) {
            return null;
        }
        Author author = new Author();
        author.uid = user.uid;
        author.name = user.name;
        author.phone = user.phone;
        author.avatarUrl = user.avatarUrl;
        return author;
    }

    Author(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
