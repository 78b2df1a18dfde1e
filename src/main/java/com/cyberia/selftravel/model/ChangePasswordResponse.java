package com.cyberia.selftravel.model;

/**
 * Answer to a password change.
 */
public class ChangePasswordResponse extends BaseResponse {
}
