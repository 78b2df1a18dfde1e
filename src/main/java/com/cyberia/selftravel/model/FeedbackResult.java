package com.cyberia.selftravel.model;

/**
 * Answer to a post (feedback, profile change, trip day, video); callers only need it to arrive.
 */
public class FeedbackResult extends BaseResponse {
}
