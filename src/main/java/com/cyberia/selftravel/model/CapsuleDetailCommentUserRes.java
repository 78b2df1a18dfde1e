/*
 * Holds a user's id, nickname and avatar URL as read from JSON, with avatar_url mapped to
 * avatarUrl; unlike the comment class, it has setters, so callers can change it.
 */
package com.cyberia.selftravel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user behind a time capsule or one of its comments.
 */
public class CapsuleDetailCommentUserRes {
    private int id;
    private String nickname;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String toString() {
        // avatarUrl is left out of this text.
        return "CapsuleDetailCommentUserRes [id=" + id + ", nickname=" + nickname + "]";
    }
}
