package com.cyberia.selftravel.model;

/**
 * Answer to a posted comment: the id the server gave it.
 */
public class CommentResponse {
    public int id;

    @Override
    public String toString() {
        return "CommentResponse [id=" + id + "]";
    }
}
