package com.cyberia.selftravel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A time capsule with who buried it and the comments on it, newest first.
 */
public class CapsuleDetailRes extends TimeCapsuleRes {
    private CapsuleDetailCommentUserRes user;
    private List<CapsuleDetailCommentRes> comments = new ArrayList<CapsuleDetailCommentRes>();

    public CapsuleDetailCommentUserRes getUser() {
        return user;
    }

    public List<CapsuleDetailCommentRes> getComments() {
        return comments;
    }
}
