/*
 * Phone-and-password login form hosted by LoginActivity. submit checks both fields and, if they
 * pass, login posts the credentials to LoginTokenListener and LoginErrorListener. loadUser
 * requests the user profile, and handleUser forwards a profile to the activity's login-success
 * handling. handleError hides the progress view and maps server error codes onto the fields. Typed
 * text is kept across recreation in the instance state bundle, and the forgot-password and
 * register links open those fragments in the same activity.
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
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;

public class LoginFragment extends BaseFragment {
	/**
	 * Preference key for the remembered phone number; ForgetPasswordFragment reads the same key to
	 * prefill its field.
	 */
	public static final String KEY_PHONE = "key_phone";
	/**
	 * EXTRA_USERNAME and EXTRA_PASSWORD are the keys that onSaveInstanceState writes and
	 * onActivityCreated reads back.
	 */
	public static final String EXTRA_USERNAME = "extra_username";
	public static final String EXTRA_PASSWORD = "extra_password";
	
	private EditText phoneEdit, passwordEdit;
	
	/**
	 * Request tag passed to RequestManager with each request from this fragment.
	 */
	private final String tag = "user_login";
	
	/**
	 * Package-visible phone from the last submit.
	 */
	String phone;
	private String password;

	/**
	 * Set in onAttach and cleared in onDetach; the click listeners and login check it for null.
	 */
	LoginActivity activity;
	
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }
    
    public LoginFragment() {
    	
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View root = inflater.inflate(R.layout.fragment_user_login,
				container, false);
		
		phoneEdit = (EditText)root.findViewById(R.id.et_login_phone);
		
		// Reads preferences through the activity reference, which onAttach has already set because
		// attach happens before view creation.
		phone = PrefUtils.getString(activity, KEY_PHONE);
		phoneEdit.setText(phone);
		passwordEdit = (EditText)root.findViewById(R.id.et_login_pwd);
		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		
		root.findViewById(R.id.tv_login).setOnClickListener(new LoginClickListener(this));
		
		root.findViewById(R.id.tv_forget).setOnClickListener(new ForgetClickListener(this));
		
		root.findViewById(R.id.tv_register).setOnClickListener(new RegisterClickListener(this));

		return root;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The cast requires a LoginActivity host; the title is cleared for the login screen.
        this.activity = (LoginActivity)activity;
        this.activity.setActionBarTitle("");
	}
	
	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            phoneEdit.setText(savedInstanceState.getString(EXTRA_USERNAME));
            passwordEdit.setText(savedInstanceState.getString(EXTRA_PASSWORD));
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the phone and the typed password are stored in the instance state bundle.
        outState.putString(EXTRA_USERNAME, phoneEdit.getText().toString());
        outState.putString(EXTRA_PASSWORD, passwordEdit.getText().toString());
    }
    
    /**
     * Checks the password first and the phone second, so focus ends on the phone field when both
     * fail. For example, phone "123" with an empty password marks both fields and focuses the
     * phone.
     */
    final void submit() {
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        clearErrors();

        // Store values at the time of the login attempt.
        phone = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            passwordEdit.setError(getString(R.string.error_password_empty));
            focusView = passwordEdit;
            cancel = true;
        } else if (password.length() < 6) {
            // Passwords of 1 to 5 characters get the invalid-password message.
            passwordEdit.setError(getString(R.string.error_invalid_password));
            focusView = passwordEdit;
            cancel = true;
        }

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError(getString(R.string.error_phone_empty));
            focusView = phoneEdit;
            cancel = true;
        } else if (phone.length() != 11) {
            // Only exactly 11 characters pass; 10 or 12 get the invalid-phone error.
            phoneEdit.setError(getString(R.string.error_invalid_phone));
            focusView = phoneEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
        	login();
        }
	}

    /**
     * Does nothing while detached. Otherwise it shows the plain login progress before posting, and
     * the reply is parsed as TokenInfo.
     */
    private void login() {
    	if (activity!=null) {
    		activity.showLoginProgress();
            RequestManager.getInstance().requestWithParams(ServerAPI.User.loginUrl(),
		                    TokenInfo.class,
		                    new LoginTokenListener(this),
		                    new LoginErrorListener(this),
		                    false,
		                    ServerAPI.User.loginParams(activity, phone, password),
		                    tag);
    	}
    }

	/**
	 * GET-style request with no extra parameters; LoginUserListener receives the User and
	 * LoginUserErrorListener receives any failure.
	 */
	final void loadUser() {
        RequestManager.getInstance().request(ServerAPI.User.userInfoUrl(),
                        User.class,
                        new LoginUserListener(this),
                        new LoginUserErrorListener(this),
                        tag);
	}
	
	/**
	 * Passes the profile to the activity only while attached, so a late reply is dropped.
	 */
	void handleUser(User userInfo) {
    	if (activity!=null)
    		activity.onLoginSuccess(userInfo);
	}
	
	/**
	 * Hides progress if attached. 20331 and 20332 go to the phone field, 20335 goes to the
	 * password field, and anything else, including errors that are not a ResponseError, gets a
	 * generic toast.
	 */
	void handleError(VolleyError error) {
    	if (activity != null)
    		activity.hideLoginProgress();
    	
    	if (error instanceof ResponseError) {
    		ResponseError respErr = (ResponseError)error;

    		switch (respErr.errorCode) {
    		case 20331:
    			phoneEdit.setError(getString(R.string.error_phone_not_exist));
    			phoneEdit.requestFocus();
				break;
    		case 20332:
    			phoneEdit.setError(getString(R.string.error_invalid_phone));
    			phoneEdit.requestFocus();
    			break;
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
     * Removes error marks from the previous attempt before the new checks run.
     */
    private void clearErrors() {
    	phoneEdit.setError(null);
    	passwordEdit.setError(null);
    }
}
