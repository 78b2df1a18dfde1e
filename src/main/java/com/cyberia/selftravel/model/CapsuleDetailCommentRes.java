/*
 * Holds one comment on a time capsule as read from JSON, with create_time mapped to createTime.
 * The fields are private and have only getters, so they are set by Gson's reflection or by the
 * full constructor.
 */
package com.cyberia.selftravel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a time capsule.
 */
public class CapsuleDetailCommentRes {
    private int id;
    private CapsuleDetailCommentUserRes user;
    @SerializedName("create_time")
    private String createTime;
    private String content;

    public CapsuleDetailCommentRes() {
    }

    /**
     * The argument order differs from the field order: id comes last.
     */
    public CapsuleDetailCommentRes(CapsuleDetailCommentUserRes user, String createTime,
            String content, int id) {
        this.user = user;
        this.createTime = createTime;
        this.content = content;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public CapsuleDetailCommentUserRes getUser() {
        return user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // The user part prints through its own toString, which shows only id and nickname.
        return "CapsuleDetailCommentRes [id=" + id + ", user=" + user + ", createTime="
                + createTime + ", content=" + content + "]";
    }
}
