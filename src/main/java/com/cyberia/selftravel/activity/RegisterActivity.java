/*
 * Runs phone-number registration: the user enters a phone number, requests a verification code,
 * then submits code, password and an optional invitation code to the server. Text changes drive
 * updateButtons, which enables the send-code and register buttons. sendValidCode and login
 * validate the fields and send requests through RequestManager, and both error paths end in
 * handleRegisterError. countdownSeconds and timer are shared by the send-code success listener,
 * the handler, updateButtons and onDestroy, which together keep the send-code button off for 120
 * seconds after a code is sent.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.data.ResponseError;
import com.cyberia.selftravel.model.BaseResponse;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.util.PreferenceUtil;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.circularprogressbar.CircularProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

	private static final String KEY_PHONE = "key_phone";
	/**
	 * The EXTRA_* keys are used only in the saved-instance bundle, while KEY_PHONE is a preference
	 * key read in onCreate.
	 */
	private static final String EXTRA_PHONE = "extra_phone";
	private static final String EXTRA_CODE = "extra_code";
	private static final String EXTRA_PASSWORD = "extra_password";

	@InjectView(R.id.action_bar_progress) CircularProgressBar progressBar;
	@InjectView(R.id.et_login_phone) EditText phoneEditText;
	@InjectView(R.id.et_login_password) TextView newpassword;
	@InjectView(R.id.tv_login_valid_code) TextView sendValidCode;
	@InjectView(R.id.et_login_pwd) EditText confirmCodeEditText;
	@InjectView(R.id.tv_login) TextView activiteButton;
	@InjectView(R.id.et_login_invationg_code) EditText invationgCodeBtn;

	Context context;

	String phone;
	private String confirmCode;
	String password;
	private String invitationCode;

	/**
	 * Seconds left before another code may be requested; zero or less means no wait is pending. It
	 * changes only on the main thread: the success listener sets it and the handler decrements it.
	 */
	int countdownSeconds;
	/**
	 * Ticks once a second on its own thread and only posts a message to handler, so all view work
	 * stays on the main thread.
	 */
	Timer timer;

	/**
	 * Counts down the wait before another valid code may be requested
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick removes one second. After 120 ticks from a fresh send, the timer is
			// stopped and the button's text and enabled state are reset; intermediate ticks leave
			// the text unchanged.
			countdownSeconds--;
			if (countdownSeconds <= 0) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				sendValidCode.setText(R.string.register_btn_security_code);
				updateButtons(phoneEditText.getText(), confirmCodeEditText.getText(), newpassword.getText());
			}
		}
	};

	@OnTextChanged(R.id.et_login_phone) void onPhoneChanged(CharSequence s) {
		updateButtons(s, confirmCodeEditText.getText(), newpassword.getText());
	}

	@OnTextChanged(R.id.et_login_pwd) void onConfirmCodeChanged(CharSequence s) {
		updateButtons(phoneEditText.getText(), s, newpassword.getText());
	}

	@OnTextChanged(R.id.et_login_password) void onPasswordChanged(CharSequence s) {
		updateButtons(phoneEditText.getText(), confirmCodeEditText.getText(), s);
	}

	private void updateButtons(CharSequence phone, CharSequence confirmCode, CharSequence password) {
		// The phone counts as complete at exactly 11 characters after trimming. With an 11-digit
		// phone, a 6-character code and a 7-character password, both buttons enable, though
		// send-code enables only when no countdown is running. Any other phone length disables
		// both buttons.
		if (TextUtils.getTrimmedLength(phone) == 11) {
			if (countdownSeconds <= 0) {
				sendValidCode.setEnabled(true);
			}
			if (TextUtils.getTrimmedLength(confirmCode) ==6
					&& password.length() >= 6) {
				activiteButton.setEnabled(true);
			}  else {
				activiteButton.setEnabled(false);
			}
		} else {
			sendValidCode.setEnabled(false);
			activiteButton.setEnabled(false);
		}
	}

	// -------------- Initialization methods  -------------- //

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		phone = PreferenceUtil.getString(context, KEY_PHONE);
		phoneEditText.setText(phone);
		// The length filters cap input at the 4 and 6 characters that login() requires, so longer
		// values cannot be typed.
		invationgCodeBtn.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		confirmCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate, so the injected fields exist, and the restored texts overwrite
		// the preference phone set there.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			phoneEditText.setText(savedInstanceState.getString(EXTRA_PHONE));
			confirmCodeEditText.setText(savedInstanceState.getString(EXTRA_CODE));
			newpassword.setText(savedInstanceState.getString(EXTRA_PASSWORD));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString(EXTRA_PHONE, phoneEditText.getText().toString());
		savedInstanceState.putString(EXTRA_CODE, confirmCodeEditText.getText().toString());
		savedInstanceState.putString(EXTRA_PASSWORD, newpassword.getText().toString());
	}

	@Override public void onDestroy() {
		// Dropping queued ticks keeps handleMessage from touching views after destroy, and
		// stopping the timer ensures no new ticks arrive.
		handler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	// -------------- View Event  -------------- //

	@OnClick(R.id.action_bar_left)
	void onBackClick() {
		finish();
	}

	/**
	 * Send Valid Code
	 */
	@OnClick(R.id.tv_login_valid_code)
	void sendValidCode() {
		clearErrors();
		boolean cancel = false;
		View focusView = null;
		// phone is kept in the field because the request parameters below are built from it.
		phone = phoneEditText.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			phoneEditText.setError(getString(R.string.error_phone_empty));
			focusView = phoneEditText;
			cancel = true;
		} else if (phone.length() != 11) {
			phoneEditText.setError(getString(R.string.error_invalid_phone));
			focusView = phoneEditText;
			cancel = true;
		} else if (!ValidationUtils.isPhoneNumber(phone)) {
			phoneEditText.setError(getString(R.string.error_invalid_phone));
			focusView = phoneEditText;
			cancel = true;
		}

		if (cancel) {
			// Only one branch of the if/else chain can fail, so focusView is set whenever cancel
			// is true.
			focusView.requestFocus();
		} else {
			// The button is disabled before the request so a second tap cannot send another code.
			// It comes back on through the error listener, or through updateButtons once the
			// countdown is over.
			sendValidCode.setEnabled(false);
			sendValidCode.setText(R.string.register_btn_security_code_sending);
			progressBar.setVisibility(View.VISIBLE);
			RequestManager.getInstance().addRequest(ServerAPI.User.getVerifyCodeUrl(),
					BaseResponse.class,
					new Response.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							RegisterActivity.this.progressBar.setVisibility(View.GONE);
							RegisterActivity.this.sendValidCode.setText(R.string.register_btn_security_code_sent);
							// A new send restarts the 120-second wait, and any earlier timer is
							// cancelled first so only one timer feeds handler. The first tick
							// comes after 1000 ms, then one every 1000 ms.
							countdownSeconds = 120;
							if (timer != null) {
								timer.cancel();
							}
							timer = new Timer("Send_Valid_Code_Timer");
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									handler.sendEmptyMessage(0);
								}
							}, 1000, 1000);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							RegisterActivity.this.progressBar.setVisibility(View.GONE);
							RegisterActivity.this.sendValidCode.setEnabled(true);
							RegisterActivity.this.sendValidCode.setText(R.string.register_btn_security_code);
							handleRegisterError(volleyError);
						}
					}, false,ServerAPI.User.buildVerifyCodeParams(phone, ServerAPI.User.VerifyCodeType.USER_REGISTER), requestTag);
		}
	}

	/**
	 * Register
	 */
	@OnClick(R.id.tv_login)
	void login() {
		clearErrors();
		boolean cancel = false;
		View focusView = null;

		phone = phoneEditText.getText().toString();
		confirmCode = confirmCodeEditText.getText().toString();
		password = newpassword.getText().toString();
		invitationCode = invationgCodeBtn.getText().toString();

		// Code and password form one chain, so only the first of their problems is reported; the
		// phone chain and the invitation check still run after it. A later failing field
		// overwrites focusView, so focus lands on the last failing field. For example, an empty
		// code with a 10-digit phone marks both fields and focuses the phone.
		if (TextUtils.isEmpty(confirmCode)) {
			confirmCodeEditText.setError(getString(R.string.error_field_required));
			focusView = confirmCodeEditText;
			cancel = true;
		} else if (confirmCode.length() != 6) {
			confirmCodeEditText.setError(getString(R.string.error_invalid_confirm_code));
			focusView = confirmCodeEditText;
			cancel = true;
		}else if(password.length()<6){
			newpassword.setError(getString(R.string.error_invalid_password_short_register));
			focusView = newpassword;
			cancel = true;
		}
		if (TextUtils.isEmpty(phone)) {
			phoneEditText.setError(getString(R.string.error_phone_empty));
			focusView = phoneEditText;
			cancel = true;
		} else if (phone.length() != 11) {
			phoneEditText.setError(getString(R.string.error_invalid_phone));
			focusView = phoneEditText;
			cancel = true;
		} else if (!ValidationUtils.isPhoneNumber(phone)) {
			phoneEditText.setError(getString(R.string.error_invalid_phone));
			focusView = phoneEditText;
			cancel = true;
		}

		// The invitation code is optional: empty passes, otherwise it must be exactly 4
		// characters.
		if (!TextUtils.isEmpty(invitationCode) && invitationCode.length() != 4) {
			invationgCodeBtn.setError(getString(R.string.error_invatiogn_code));
			focusView = invationgCodeBtn;
			cancel = true;
		}
		if (cancel) {
			focusView.requestFocus();
		} else {
			doRegister();
		}
	}

	private void doRegister() {
		// Both outcomes hide the progress bar: the success listener does it directly, and the
		// error path does it through handleRegisterError.
		progressBar.setVisibility(View.VISIBLE);
		RequestManager.getInstance().addRequest(ServerAPI.User.getRegisterUrl(),
				TokenInfo.class,
				new Response.Listener<TokenInfo>() {
					@Override
					public void onResponse(TokenInfo response) {
						progressBar.setVisibility(View.GONE);
						Intent intent = new Intent(RegisterActivity.this, IndexActivity.class);
						// Clears any activities above an existing IndexActivity in the task.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						// Finishing after starting IndexActivity removes this screen, so back does
						// not return to it.
						finish();
					}
				}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				handleRegisterError(error);
			}
		}, false,ServerAPI.User.buildRegisterParams(context, phone, confirmCode, password, invitationCode), requestTag);
	}

	/**
	 * ResponseError codes 20332, 20333 and 20334 put an error on the phone or code field and move
	 * focus there. Any other code, and any other VolleyError, only shows a generic toast.
	 */
	final void handleRegisterError(VolleyError error) {
		progressBar.setVisibility(View.GONE);
		if (error instanceof ResponseError) {
			switch (((ResponseError) error).errorCode) {
				case 20332:
					phoneEditText.setError(getString(R.string.error_invalid_phone));
					phoneEditText.requestFocus();
					break;
				case 20333:
					confirmCodeEditText.setError(getString(R.string.error_invalid_confirm_code));
					confirmCodeEditText.requestFocus();
					break;
				case 20334:
					confirmCodeEditText.setError(getString(R.string.error_security_code_expire));
					confirmCodeEditText.requestFocus();
					break;
				default:
					ToastUtils.show(context, R.string.error_unknown);
					break;
			}
		} else {
			ToastUtils.show(context, R.string.error_unknown);
		}
	}

	private void clearErrors() {
		phoneEditText.setError(null);
		confirmCodeEditText.setError(null);
	}
}
