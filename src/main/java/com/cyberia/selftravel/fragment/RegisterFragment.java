/*
 * Registration screen hosted by a LoginActivity, which checks phone, password and code and then
 * chains server requests through the listener classes. Send-code checks phone and password and
 * requests a code. On success, SendCodeSuccessListener runs a Timer whose task posts seconds to
 * handler, and handler updates sendCodeButton on its own thread. Submit sends register, then
 * onRegistered logs in with the same phone and password, the token listener requests user info,
 * and onUserLoaded reports the user to the activity. Every failed step goes to onRequestError, and
 * the listeners read and write the package-private fields phone, activity, countdown, timer and
 * handler directly.
 */
package com.cyberia.selftravel.fragment;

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
import com.cyberia.selftravel.data.ResponseError;
import com.cyberia.selftravel.model.SendCodeResponse;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.UidResponse;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.util.ToastUtils;

import java.util.Timer;

public class RegisterFragment extends BaseFragment {
	/**
	 * Bundle keys for the three input texts, saved in onSaveInstanceState and restored in
	 * onActivityCreated.
	 */
	protected static final String EXTRA_PHONE = "extra_phone";
	protected static final String EXTRA_PASSWORD = "extra_password";
	protected static final String EXTRA_CODE = "extra_code";
	
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText codeEdit;
	/**
	 * Package-private so the countdown handler and the send-code error listener can change its
	 * label and enabled state.
	 */
	TextView sendCodeButton;
	private TextView registerButton;
	
	/**
	 * Last phone read from input; it is kept when the view is rebuilt and is stored under
	 * key_phone after login.
	 */
	String phone;
	private String password;
	private String code;
	
	/**
	 * Host set in onAttach; the null checks below guard calls made while the fragment is detached.
	 */
	LoginActivity activity;
	/**
	 * Seconds left before a code can be resent; SendCodeSuccessListener sets it and each timer
	 * tick decrements it on the Timer thread.
	 */
	int countdown;
	/**
	 * Replaced on each successful code send; it is cancelled when the countdown reaches zero or in
	 * onDestroy.
	 */
	Timer timer;
	
	/**
	 * Shared tag passed with every request this fragment makes.
	 */
	private final String tag = "user_register"; //$NON-NLS-1$
	
	/**
	 * Handler() binds to the Looper of the thread that constructs the fragment, so countdown
	 * messages sent from the Timer thread are handled on that thread instead.
	 */
	Handler handler = new RegisterCountdownHandler(this);
	
	public static RegisterFragment newInstance(){
		RegisterFragment fragment = new RegisterFragment();
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a LoginActivity, or this cast throws ClassCastException.
		this.activity = (LoginActivity) activity;
		this.activity.setActionBarTitle("");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDestroy() {
		// Drops queued countdown messages and stops the timer thread, so no tick reaches the
		// button after the fragment is gone.
		handler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootV = inflater.inflate(R.layout.fragment_user_register, container, false);
		phoneEdit = (EditText) rootV.findViewById(R.id.et_login_phone);
		passwordEdit = (EditText) rootV.findViewById(R.id.et_login_pwd);
		codeEdit = (EditText) rootV.findViewById(R.id.et_login_code);
		// Refills the phone from the field when the view is rebuilt on the same fragment instance.
		phoneEdit.setText(phone);
		sendCodeButton = (TextView) rootV.findViewById(R.id.tv_login_code_send);
		sendCodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));
		registerButton = (TextView) rootV.findViewById(R.id.tv_login);
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
		rootV.findViewById(R.id.tv_agreement).setOnClickListener(new AgreementClickListener(this));
		return rootV;
	}
	
	protected void sendVerifyCode() {
		boolean cancel = false;
		View focusView = null;
		// Old errors are cleared first, so only the failures from this check show.
		clearErrors();
		phone = phoneEdit.getText().toString();
		password = passwordEdit.getText().toString();
		// Phone must be exactly 11 characters; a 10-digit entry, for example, fails with the
		// invalid-phone error.
		if (TextUtils.isEmpty(phone)) {
			phoneEdit.setError(getString(R.string.error_phone_empty));
			focusView = phoneEdit;
			cancel = true;
		} else if (phone.length() != 11) {
			phoneEdit.setError(getString(R.string.error_invalid_phone));
			focusView = phoneEdit;
			cancel = true;
		}
		
		// Password is checked after phone and must have at least 6 characters; if both fail, both
		// show errors but focus goes to the password field.
		if (TextUtils.isEmpty(password)) {
			passwordEdit.setError(getString(R.string.error_password_empty));
			focusView = passwordEdit;
			cancel = true;
		} else if (password.length() < 6) {
			passwordEdit.setError(getString(R.string.error_invalid_password_short_register));
			focusView = passwordEdit;
			cancel = true;
		}
		
		if (cancel) {
			focusView.requestFocus();
		} else {
			// Disabled to block duplicate code requests. It is re-enabled by
			// RegisterSendCodeErrorListener or when the countdown reaches 0.
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText(R.string.register_btn_security_code_sending);
			// The request carries only the phone and the register code type; the password check
			// above only gates whether it is sent.
			com.cyberia.selftravel.data.RequestManager.getInstance().requestWithParams(
					ServerAPI.User.getVerifyCodeUrl(), 
					SendCodeResponse.class,
					new SendCodeSuccessListener(this),
					new RegisterSendCodeErrorListener(this),
					false,
					ServerAPI.User.buildVerifyCodeParams(phone, ServerAPI.User.VerifyCodeType.USER_REGISTER),
					tag);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// Runs after onCreateView, so the edits exist; the saved text overrides the phone set
			// there.
			phoneEdit.setText(savedInstanceState.getString(EXTRA_PHONE));
			passwordEdit.setText(savedInstanceState.getString(EXTRA_PASSWORD));
			codeEdit.setText(savedInstanceState.getString(EXTRA_CODE));
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_PHONE, phoneEdit.getText().toString());
		outState.putString(EXTRA_PASSWORD, passwordEdit.getText().toString());
		outState.putString(EXTRA_CODE, codeEdit.getText().toString());
	}
	
	final void submitRegister() {
		boolean cancel = false;
		View focusView = null;
		// Checks run code, then password, then phone, so the last failing field takes focus; with
		// a bad phone and a short code, focus goes to the phone.
		clearErrors();
		phone = phoneEdit.getText().toString();
		password = passwordEdit.getText().toString();
		code = codeEdit.getText().toString();
		// Code must have at least 6 characters; 12345 fails with the invalid-code error.
		if (TextUtils.isEmpty(code)) {
			codeEdit.setError(getString(R.string.error_field_required));
			focusView = codeEdit;
			cancel = true;
		} else if (code.length() < 6) {
			codeEdit.setError(getString(R.string.error_invalid_confirm_code));
			focusView = codeEdit;
			cancel = true;
		}
		
		if (TextUtils.isEmpty(password)) {
			passwordEdit.setError(getString(R.string.error_password_empty));
			focusView = passwordEdit;
			cancel = true;
		} else if (password.length() < 6) {
			passwordEdit.setError(getString(R.string.error_invalid_password_short_register));
			focusView = passwordEdit;
			cancel = true;
		}
		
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
			focusView.requestFocus();
		} else {
			requestRegister();
		}
	}
	
	private void requestRegister() {
		// Progress shows only while attached, but the register request is sent either way.
		if (activity != null) {
			activity.showRegisterProgress();
		}
		com.cyberia.selftravel.data.RequestManager.getInstance().requestWithParams(
				ServerAPI.User.getRegisterUrl(), 
				UidResponse.class,
				new RegisterUidListener(this),
				new RegisterUidErrorListener(this),
				false,
				ServerAPI.User.buildRegisterParams(phone, password, code),
				tag);
	}
	
	/**
	 * Reached from RegisterUidListener; it logs in with the phone and password still held from
	 * submitRegister.
	 */
	final void onRegistered() {
		if (activity != null) {
			activity.onRegisterBack();
		}
		requestLogin();
	}
	
	private void requestLogin() {
		// Login params are built from the activity, so nothing is sent while the fragment is
		// detached.
		if (activity != null) {
			activity.showLoginProgress();
			com.cyberia.selftravel.data.RequestManager.getInstance().requestWithParams(
					ServerAPI.User.getLoginUrl(), 
					TokenInfo.class, 
					new RegisterTokenListener(this),
					new RegisterTokenErrorListener(this), 
					false, 
					ServerAPI.User.buildLoginParams(activity, phone, password),
					tag);
		}
	}
	
	/**
	 * Called by RegisterTokenListener after the token is saved; this request takes no params.
	 */
	final void requestUserInfo() {
		com.cyberia.selftravel.data.RequestManager.getInstance().request(
				ServerAPI.User.getUserInfoUrl(),
				User.class, 
				new RegisterUserListener(this),
				new RegisterUserErrorListener(this),
				tag);
	}

	void onUserLoaded(User user) {
		if (activity != null) {
			activity.onLoginSuccess(user);
		}
	}

	/**
	 * Shared failure path for the send-code, register, login and user-info requests; it hides
	 * register progress for any of them.
	 */
	void onRequestError(VolleyError e) {
		if (activity != null) {
			activity.hideRegisterProgress();
		}
		// A ResponseError with a listed code puts its message on the matching field and focuses
		// it: 20330 and 20332 go to the phone, 20333 to the code. Any other code, or any other
		// error type, shows the generic unknown-error toast.
		if (e instanceof ResponseError) {
			int errno = ((ResponseError)e).errorCode;
			switch (errno) {
			case 20330:
				phoneEdit.setError(activity.getString(R.string.error_phone_exist));
				phoneEdit.requestFocus();
				break;
			case 20332:
				phoneEdit.setError(activity.getString(R.string.error_invalid_phone));
				phoneEdit.requestFocus();
				break;
			case 20333:
				codeEdit.setError(activity.getString(R.string.error_invalid_confirm_code));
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
	
	private void clearErrors() {
		phoneEdit.setError(null);
		passwordEdit.setError(null);
		codeEdit.setError(null);
	}
}
