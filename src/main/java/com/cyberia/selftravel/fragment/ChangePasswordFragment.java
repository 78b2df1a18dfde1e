/*
 * Collects a new password and its confirmation, checks them locally, and sends a reset-password
 * request using the phone number and token passed in as fragment arguments.
 * ChangePasswordClickListener starts the submission. The outcome comes back through
 * ChangePasswordResponseListener on success or through ChangePasswordErrorListener, which calls
 * handleError. The activity field is set in onAttach and cleared in onDetach; it is null-checked
 * before a request starts and before the host's progress view is touched, so replies that arrive
 * after detach do not reach the activity.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.data.ResponseError;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.ChangePasswordResponse;
import com.cyberia.selftravel.model.User;

public class ChangePasswordFragment extends BaseFragment {
	/**
	 * Request tag passed to RequestManager with each request from this fragment;
	 * ForgetPasswordFragment uses the same value.
	 */
	private final String tag = "user_forget";
	
	private EditText passwordEdit;
	/**
	 * Package-visible so ChangePasswordClickListener can hide the soft keyboard from this field.
	 */
	EditText confirmEdit;
	private String password, confirmPassword;
	
	/**
	 * The host cast in onAttach, so this fragment must be attached to a LoginActivity; it is null
	 * after onDetach, and the response listeners check it before acting.
	 */
	LoginActivity activity;
	
    /**
     * Creates the fragment without arguments. The caller must set a bundle with "args_phone" and
     * "args_token", as VerifyCodeResponseListener does, because resetPassword reads both.
     */
    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }
    
    public ChangePasswordFragment() {
    	
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View root = inflater.inflate(R.layout.fragment_user_change_password,
				container, false);
		
		passwordEdit = (EditText)root.findViewById(R.id.et_password);
		confirmEdit = (EditText)root.findViewById(R.id.et_password_confirm);
		
		root.findViewById(R.id.tv_next).setOnClickListener(new ChangePasswordClickListener(this));

		return root;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Throws ClassCastException if the host is not a LoginActivity.
        this.activity = (LoginActivity)activity;
        this.activity.setActionBarTitle(getString(R.string.action_bar_title_change_pwd));
	}
	
	@Override
	public void onDetach() {
		// Clears the title set in onAttach before the reference is dropped.
		activity.setActionBarTitle("");
		activity = null;
		super.onDetach();
	}
	
	/**
	 * Checks both fields, putting every message on the password field, and starts the reset
	 * request only when both checks pass.
	 */
	public void submit() {
        boolean cancel = false;
        View focusView = null;

        clearErrors();
        
        password = passwordEdit.getText().toString();
        confirmPassword = confirmEdit.getText().toString();

        // Check for a valid password, if the user entered one.
        if (password.length() < 6) {
        	// Length 0 gets the empty-field message and lengths 1 to 5 get the too-short message;
        	// for example, "abc" fails here.
        	passwordEdit.setError(getString(password.length() == 0 ? R.string.error_password_empty : R.string.error_invalid_password_short));
            focusView = passwordEdit;
            cancel = true;
        }
        
        // This check runs even after a length failure and overwrites that message, so a short
        // password that also differs from the confirmation shows only the mismatch error.
        if (!password.equals(confirmPassword)) {
            passwordEdit.setError(getString(R.string.error_mismatch_password));
            focusView = passwordEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the request and focus the
            // form field with the error.
            focusView.requestFocus();
        } else {
            resetPassword();
        }
	}
	
    /**
     * Sends nothing while detached or while either argument is missing or empty; in that case the
     * progress view is never shown.
     */
    private void resetPassword() {
    	Bundle args = getArguments();
    	String phone = args.getString("args_phone");
    	String token = args.getString("args_token");
    	
    	if (activity!=null && !TextUtils.isEmpty(phone)
    			&& !TextUtils.isEmpty(token)) {
    		// Progress is shown before the request. handleError hides it on failure, and on
    		// success ChangePasswordResponseListener replaces this fragment with LoginFragment.
    		activity.showLoginProgressRetry();
    		RequestManager.getInstance().requestWithParams(ServerAPI.User.resetPasswordUrl(),
    		                ChangePasswordResponse.class,
    		                new ChangePasswordResponseListener(this),
    		                new ChangePasswordErrorListener(this),
    		                false,
    		                ServerAPI.User.resetPasswordParams(phone, password, token),
    		                tag);
    	}
    }
    
	private void loadUser() {
        RequestManager.getInstance().request(ServerAPI.User.userInfoUrl(),
                        User.class,
                        new LoadUserResponseListener(this),
                        new LoadUserErrorListener(this),
                        tag);
	}

	/**
	 * Forwards a loaded user profile to the activity's login-success handling, but only while
	 * still attached; LoadUserResponseListener calls it after saving the user.
	 */
	void handleUser(User userInfo) {
    	if (activity!=null)
    		activity.onLoginSuccess(userInfo);
	}
	
    /**
     * Shared failure path: it hides the progress view if attached, then maps server error codes
     * onto the form and falls back to a generic toast.
     */
    void handleError(VolleyError error) {
    	if (activity != null)
    		activity.hideLoginProgress();
    	
    	// ResponseError carries the server's numeric errorCode; any other VolleyError, such as a
    	// connection or timeout error, goes straight to the generic toast.
    	if (error instanceof ResponseError) {
    		ResponseError respErr = (ResponseError)error;
    		
    		switch (respErr.errorCode) {
    		// 20335 is shown as an invalid-password error on the password field, the same way
    		// LoginFragment maps it.
    		case 20335:
    			passwordEdit.setError(getString(R.string.error_invalid_password));
    			passwordEdit.requestFocus();
    			break;
    			
    		default:
    			ToastUtils.show(activity, R.string.error_unknown);
    			break;
    		}
    	} else {
		    ToastUtils.show(activity, R.string.error_unknown);
    	}
    }
    
    /**
     * Removes error marks from a previous attempt so that only this attempt's messages show.
     */
    private void clearErrors() {
    	passwordEdit.setError(null);
    	confirmEdit.setError(null);
    }
}
