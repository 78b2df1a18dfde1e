/*
 * First step of password recovery: the user enters a phone number, asks for a verification code,
 * then submits the code to get a reset token. sendCode sends the code request.
 * SendCodeResponseListener then starts a Timer whose CountdownTask posts the remaining seconds to
 * countdownHandler, which updates sendCodeButton until it can be pressed again. submitCode checks
 * the input and calls verifyCode; its success listener opens ChangePasswordFragment with the phone
 * and token, and failures come back through handleError. onDestroy drops queued handler messages
 * and stops the timer.
 */
package com.cyberia.selftravel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.data.ResponseError;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.SendCodeResponse;
import com.cyberia.selftravel.model.TokenResponse;

import java.util.Timer;

public class ForgetPasswordFragment extends BaseFragment {
	/**
	 * Same tag value that ChangePasswordFragment uses for its requests.
	 */
	private final String tag = "user_forget";
	
	private EditText phoneEdit;
	/**
	 * codeEdit and sendCodeButton are package-visible so the click, countdown and error listeners
	 * in this package can use them.
	 */
	EditText codeEdit;
	TextView sendCodeButton;
	
	/**
	 * Set in onAttach, which needs a LoginActivity host, and cleared in onDetach; request starts
	 * and the listeners check it for null.
	 */
	LoginActivity activity;
	
	/**
	 * Created by SendCodeResponseListener for each successful code request, after it cancels any
	 * earlier timer; it is cancelled when the countdown reaches zero or on destroy.
	 */
	Timer countdownTimer;
	/**
	 * Phone from the last send or submit; VerifyCodeResponseListener passes it on to
	 * ChangePasswordFragment.
	 */
	String phone;
	private String code;
	/**
	 * Seconds left before the resend button is enabled again; it is set from the server's
	 * nextSendDelay and decremented by CountdownTask on the timer thread.
	 */
	int countdown;
	
    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        return fragment;
    }
    
    public ForgetPasswordFragment() {
    	
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View root = inflater.inflate(R.layout.fragment_user_forget,
				container, false);
		
		phoneEdit = (EditText)root.findViewById(R.id.et_login_phone);

		codeEdit = (EditText)root.findViewById(R.id.et_login_code);
		
		// Prefills the field with the phone stored under LoginFragment's preference key.
		phone = PrefUtils.getString(getActivity(), LoginFragment.KEY_PHONE);
		phoneEdit.setText(phone);

		sendCodeButton = (TextView)root.findViewById(R.id.tv_send);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		
		root.findViewById(R.id.tv_next).setOnClickListener(new SubmitCodeClickListener(this));

		return root;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Throws ClassCastException if the host is not a LoginActivity.
        this.activity = (LoginActivity)activity;
        this.activity.setActionBarTitle(getString(R.string.action_bar_title_forget_pwd));
	}
	
	@Override
	public void onDetach() {
		activity.setActionBarTitle("");
		activity = null;
		super.onDetach();
	}

    @Override
    public void onDestroy() {
        // Passing null removes every queued message and callback, so ticks that were already
        // posted never reach the destroyed views.
        countdownHandler.removeCallbacksAndMessages(null);

        if (countdownTimer != null) {
            // Stops further CountdownTask runs; setting the field to null marks that no timer is
            // active.
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Requires a non-empty phone of exactly 11 characters; for example, a 10-character entry gets
     * the invalid-phone error. Only then does it disable the send button and ask the server for a
     * reset code.
     */
    protected void sendCode() {
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
    	clearErrors();

    	phone = phoneEdit.getText().toString();

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
    	    phoneEdit.setError(getString(R.string.error_phone_empty));
	        focusView = phoneEdit;
        	cancel = true;
        } else if (phone.length() != 11) {
        	phoneEdit.setError(getString(R.string.error_invalid_phone));
        	focusView = phoneEdit;
        	cancel = true;
        }

        if (cancel) {
            // There was an error; don't send the code and focus the
            // form field with the error.
            focusView.requestFocus();
        } else {
        	// The button stays disabled until SendCodeErrorListener restores it or the countdown
        	// reaches zero, so it cannot start a second request while one is pending.
        	sendCodeButton.setEnabled(false);
        	sendCodeButton.setText(R.string.register_btn_security_code_sending);
            RequestManager.getInstance().requestWithParams(ServerAPI.User.verifyCodeUrl(),
		                    SendCodeResponse.class,
		                    new SendCodeResponseListener(this),
		                    new SendCodeErrorListener(this),
		                    false,
		                    ServerAPI.User.verifyCodeParams(phone, ServerAPI.User.VerifyCodeType.RESET_PASSWORD),
		                    tag);
        }
	}

    /**
     * Created when the fragment is constructed, so it uses that thread's looper; CountdownTask
     * posts to it from the Timer thread.
     */
    @SuppressLint("HandlerLeak")
	final Handler countdownHandler = new CountdownHandler(this);
    
    /**
     * Unlike sendCode, this only rejects a phone shorter than 11 characters, and the code needs at
     * least 4. Both fields are checked, and focus goes to the last field that failed, which is the
     * code field when both fail.
     */
    public void submitCode() {
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        clearErrors();
        
        // Store values at the time of the submit attempt.
        phone = phoneEdit.getText().toString();
        code = codeEdit.getText().toString();
        
        if (phone.length() < 11) {
        	phoneEdit.setError(getString(phone.length()==0 ?
        			R.string.error_phone_empty : R.string.error_invalid_phone));
            focusView = phoneEdit;
            cancel = true;
        }
        
        if (code.length() < 4) {
        	// An empty code gets the required message; 1 to 3 characters get the invalid-code
        	// message.
        	codeEdit.setError(getString(code.length()==0 ?
        			R.string.error_confirm_code_required : R.string.error_invalid_confirm_code));
        	focusView = codeEdit;
        	cancel = true;
        }

        if (cancel) {
            // There was an error; don't verify the code and focus the
            // last form field with an error.
            focusView.requestFocus();
        } else {
            verifyCode();
        }
        
    }
    
    /**
     * Skips the request entirely while detached. Otherwise it shows progress first, so that
     * handleError can hide it on failure.
     */
    private void verifyCode() {
    	if (activity!=null) {
    		activity.showLoginProgressRetry();
            RequestManager.getInstance().requestWithParams(ServerAPI.User.checkCodeUrl(),
						            TokenResponse.class,
						            new VerifyCodeResponseListener(this),
						            new VerifyCodeErrorListener(this),
						            false,
						            ServerAPI.User.checkCodeParams(phone, code),
						            tag);
    	}
    }

	/**
	 * Failure path for the code check, reached through VerifyCodeErrorListener. Send-code failures
	 * go instead to SendCodeErrorListener, which only resets the button.
	 */
	final void handleError(VolleyError error) {
    	if (activity != null)
    		activity.hideLoginProgress();
    	
    	if (error instanceof ResponseError) {
    		ResponseError respErr = (ResponseError)error;
    		
    		// 20331 and 20332 mark the phone field and 20333 marks the code field; any other code
    		// gets the generic toast.
    		switch (respErr.errorCode) {
    		case 20331:
    			phoneEdit.setError(getString(R.string.error_phone_not_exist));
    			phoneEdit.requestFocus();
				break;
    		case 20332:
    			phoneEdit.setError(getString(R.string.error_invalid_phone));
    			phoneEdit.requestFocus();
    			break;
    		case 20333:
    			codeEdit.setError(getString(R.string.error_invalid_confirm_code));
    			codeEdit.requestFocus();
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
     * Removes error marks from the previous attempt before new checks run.
     */
    private void clearErrors() {
    	phoneEdit.setError(null);
    	codeEdit.setError(null);
    }
}
