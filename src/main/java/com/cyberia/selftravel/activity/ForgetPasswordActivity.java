/*
 * Lets a user reset a forgotten password by phone: it requests a verification code, then submits
 * phone, code and new password, and closes once user info loads. Text changes on the four fields
 * feed updateButtonStates, which enables the send and submit buttons; clicks run fuller validation
 * in sendValidCode and login. A successful code request starts a one-second Timer, and its ticks
 * go to handler, which counts countdown down and re-enables the send button at zero. Form text
 * survives recreation through the saved-state bundle, and onDestroy stops the timer and drops
 * pending ticks.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cyberia.selftravel.util.PreferenceUtil;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.model.BaseResponse;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.widget.circularprogressbar.CircularProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Runs on the thread that created the activity, so it may touch views, which the Timer thread
     * must not. Each tick lowers countdown by one: from 60 the label counts down to 1, and the
     * 60th tick, about a minute later, reaches 0, re-enables the button and cancels the timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdown--;
            if (countdown > 0) {
                sendValidCode.setEnabled(false);
                sendValidCode.setText(getString(R.string.register_btn_security_code_wait, "" + countdown));
            } else {
                sendValidCode.setEnabled(true);
                sendValidCode.setText(R.string.register_btn_security_code_resend);
                // A tick queued before the cancel still arrives, takes countdown below zero and
                // lands here; the null check keeps it from touching the cleared timer.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer.purge();
                    countdownTimer = null;
                }
            }
        }
    };
    Context appContext;
    @InjectView(R.id.tv_login)
    TextView                 activiteButton;
    @InjectView(R.id.et_login_confirm_password)
    TextView                 confirm;
    @InjectView(R.id.et_login_pwd)
    EditText                 confirmCodeEditText;
    /**
     * phone, confirmCode and newPassword are copied from the fields by sendValidCode and login,
     * and submitLogin reads them later when it builds the request.
     */
    String phone;
    private String confirmCode;
    @InjectView(R.id.et_login_password)
    TextView newpassword;
    @InjectView(R.id.et_login_phone)
    EditText phoneEditText;
    String      newPassword;
    @InjectView(R.id.action_bar_progress)
    CircularProgressBar progressBar;
    @InjectView(R.id.tv_login_valid_code)
    TextView            sendValidCode;

    /**
     * the length to countdown for reloading security code
     */
    int countdown;
    /**
     * Non-null only while a countdown runs. It is created in the code-request success callback and
     * cancelled and nulled by the handler at zero or by onDestroy.
     */
    Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_retrieve_password);
        // Must follow setContentView so the ids resolve; every injected field is null before this
        // line.
        ButterKnife.inject(activity);
        phone = PreferenceUtil.getString(appContext, KEY_PHONE);
        // Prefills the phone last saved under KEY_PHONE. setText fires the phone watcher, so the
        // button states are computed at once from the prefilled number.
        phoneEditText.setText(phone);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Setting each field fires its watcher, so the button states follow the restored
            // values.
            phoneEditText.setText(savedInstanceState.getString(EXTRA_PHONE));
            confirmCodeEditText.setText(savedInstanceState.getString(EXTRA_CODE));
            newpassword.setText(savedInstanceState.getString(EXTRA_PASSWORD));
            confirm.setText(savedInstanceState.getString(EXTRA_PASSWORD1));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same EXTRA_ keys that onRestoreInstanceState reads; a key changed in
        // only one place would lose that field on recreation.
        outState.putString(EXTRA_PHONE, phoneEditText.getText().toString());
        outState.putString(EXTRA_CODE, confirmCodeEditText.getText().toString());
        outState.putString(EXTRA_PASSWORD, newpassword.getText().toString());
        outState.putString(EXTRA_PASSWORD1, confirm.getText().toString());
    }

    @Override
    public void onDestroy() {
        // Drops queued ticks so handleMessage cannot touch views after destruction, then stops the
        // timer so no new ticks are posted.
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /* UI events */
    @OnTextChanged(R.id.et_login_phone)
    void onPhoneChanged(CharSequence phone) {
        // Each watcher passes its own new text plus the current text of the other three fields, so
        // updateButtonStates always sees the whole form.
        updateButtonStates(phone, confirmCodeEditText.getText(), newpassword.getText(), confirm.getText());
    }

    @OnTextChanged(R.id.et_login_pwd)
    void onConfirmCodeChanged(CharSequence confirmCode) {
        updateButtonStates(phoneEditText.getText(), confirmCode, newpassword.getText(), confirm.getText());
    }

    @OnTextChanged(R.id.et_login_password)
    void onPasswordChanged(CharSequence password) {
        updateButtonStates(phoneEditText.getText(), confirmCodeEditText.getText(), password, confirm.getText());
    }

    @OnTextChanged(R.id.et_login_confirm_password)
    void onPassword1Changed(CharSequence password) {
        updateButtonStates(phoneEditText.getText(), confirmCodeEditText.getText(), newpassword.getText(), password);
    }

    /**
     * Works from the raw text alone. An 11-character trimmed phone allows sending a code unless a
     * countdown runs. Submit also needs a 6-character trimmed code, a password of at least 6
     * characters and an identical confirmation. Example: an 11-digit phone, code 123456 and abcdef
     * typed in both password fields enable submit; changing the confirmation to abcdeg disables
     * it. The full phone-format check happens only on click.
     */
    private void updateButtonStates(CharSequence phone, CharSequence confirmCode, CharSequence password, CharSequence password1) {
        if (TextUtils.getTrimmedLength(phone) == 11) {
            // While countdown is above 0 the button keeps the state the handler gave it, so typing
            // cannot re-enable sending mid-countdown.
            if (countdown <= 0) {
                sendValidCode.setEnabled(true);
            }

            if (TextUtils.getTrimmedLength(confirmCode) == 6 && password.length() >= 6 && password.toString().equals(password1.toString())) {
                activiteButton.setEnabled(true);
            } else {
                activiteButton.setEnabled(false);
            }
        } else {
            sendValidCode.setEnabled(false);
            activiteButton.setEnabled(false);
        }
    }

    @OnClick(R.id.action_bar_left)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_login_valid_code)
    void sendValidCode() {
        clearFieldErrors();
        boolean focusFlag = false;
        View focusView = null;

        // The checks run in order (empty, wrong length, then ValidationUtils format), so only the
        // first one that fails sets the message.
        phone = phoneEditText.getText().toString();
        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            phoneEditText.setError(getString(R.string.error_phone_empty));
            focusView = phoneEditText;
            focusFlag = true;
        } else if (phone.length() != 11) {
            phoneEditText.setError(getString(R.string.error_invalid_phone));
            focusView = phoneEditText;
            focusFlag = true;
        } else if (!ValidationUtils.isPhoneNumber(phone)) {
            phoneEditText.setError(getString(R.string.error_invalid_phone));
            focusView = phoneEditText;
            focusFlag = true;
        }

        if (focusFlag) {
            // There was an error; don't send the code and focus the field with the error.
            focusView.requestFocus();
        } else {
            // The button is disabled and relabelled before the request, so repeated taps cannot
            // send a second request while this one is pending.
            sendValidCode.setEnabled(false);
            sendValidCode.setText(R.string.register_btn_security_code_sending);
            progressBar.setVisibility(View.VISIBLE);

            RequestManager.getInstance().post(ServerAPI.User.getVerifyCodeUrl(), BaseResponse.class, new com.android.volley.Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    // The countdown starts only on success. The first tick comes one second later,
                    // so the label set below shows the full 60 first.
                    countdown = 60;
                    countdownTimer = new Timer();
                    // period for 1 sec
                    countdownTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 1000, 1000);
                    sendValidCode.setText(getString(R.string.register_btn_security_code_wait, "" + countdown));

                    progressBar.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The button is enabled again so the user can retry the request.
                    sendValidCode.setEnabled(true);
                    sendValidCode.setText(R.string.register_btn_security_code);
                    ToastUtils.show(appContext, R.string.error_unknown);
                    progressBar.setVisibility(View.GONE);
                }
            }, false, ServerAPI.User.buildVerifyCodeParams(phone, ServerAPI.User.VerifyCodeType.USER_REGISTER), requestTag);
        }
    }

    @OnClick(R.id.tv_login)
    void login() {
        clearFieldErrors();
        boolean cancel = false;
        View focusView = null;

        // Check for a valid confirm code.
        phone = phoneEditText.getText().toString();
        // Together with phone above, these are kept in fields because submitLogin reads them. The
        // confirmation field is not read here; only the submit button's enabled state required it
        // to match.
        confirmCode = confirmCodeEditText.getText().toString();
        newPassword = newpassword.getText().toString();
        // The code checks stop at the first failure, and the password length is checked only when
        // the code passes.
        if (TextUtils.isEmpty(confirmCode)) {
            confirmCodeEditText.setError(getString(R.string.error_field_required));
            focusView = confirmCodeEditText;
            cancel = true;
        } else if (confirmCode.length() != 6) {
            confirmCodeEditText.setError(getString(R.string.error_invalid_confirm_code));
            focusView = confirmCodeEditText;
            cancel = true;
        } else if (newPassword.length() < 6) {
            // Check for a valid newPassword, if the user entered one.
            newpassword.setError(getString(R.string.error_invalid_password_short_register));
            focusView = newpassword;
            cancel = true;
        }

        // Check for a valid phone number.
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

        // The phone checks run after the code and password checks and overwrite focusView. When
        // both fail, both fields show errors but the phone field gets focus.
        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            submitLogin();
        }
    }

    /**
     * Submits login to server.
     */
    private void submitLogin() {
        // On success the progress bar stays visible until loadUserInfo either finishes the
        // activity or hides the bar on error.
        progressBar.setVisibility(View.VISIBLE);

        // A successful reset leads to a user-info request, and the activity closes only when that
        // second request succeeds.
        RequestManager.getInstance().post(ServerAPI.User.resetPasswordUrl, TokenInfo.class, new com.android.volley.Response.Listener<TokenInfo>() {
            @Override
            public void onResponse(TokenInfo response) {
                loadUserInfo();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleLoginError(error);
            }
        }, false,
                ServerAPI.User.buildResetPasswordParams(appContext, phone, newPassword, confirmCode), requestTag);
    }

    /**
     * Handles volley error response callback.
     *
     * @param error volley error.
     */
    final void handleLoginError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // Only a ResponseError carries an errorCode. Three codes put an error and focus on the
        // phone or code field; any other code or error type shows a generic toast.
        if (error instanceof ResponseError) {
            final ResponseError resEvt = (ResponseError) error;
            switch (resEvt.errorCode) {
                case 20332:
                    phoneEditText.setError(getString(R.string.error_invalid_phone));
                    phoneEditText.requestFocus();
                    break;
                case 20334:
                    confirmCodeEditText.setError(getString(R.string.error_security_code_expire));
                    confirmCodeEditText.requestFocus();
                    break;
                case 20333:
                    confirmCodeEditText.setError(getString(R.string.error_invalid_confirm_code));
                    confirmCodeEditText.requestFocus();
                    break;
                default:
                    ToastUtils.show(appContext, R.string.error_unknown);
                    break;
            }
        } else {
            ToastUtils.show(appContext, R.string.error_unknown);
        }
    }

    private void clearFieldErrors() {
        // Clears earlier errors on the phone and code fields so a new validation pass starts
        // without stale messages.
        phoneEditText.setError(null);
        confirmCodeEditText.setError(null);
    }

    private void loadUserInfo() {
        // Runs after the reset succeeds. Success closes the screen; failure hides the progress bar
        // and shows a generic toast while the form stays filled.
        RequestManager.getInstance().get(ServerAPI.User.getUserInfoUrl(), User.class, new com.android.volley.Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.show(appContext, R.string.error_unknown);
            }
        }, requestTag);
    }

    /**
     * Preference key whose stored phone prefills the form in onCreate.
     */
    private static final String KEY_PHONE        = "key_phone";
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState, one per form field.
     */
    private static final String EXTRA_PHONE      = "extra_phone";
    private static final String EXTRA_CODE       = "extra_code";
    private static final String EXTRA_PASSWORD   = "extra_password";
    private static final String EXTRA_PASSWORD1  = "extra_password1";
}
