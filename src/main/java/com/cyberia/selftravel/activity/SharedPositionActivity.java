/*
 * Collects a four-box share code, checks it, and sends it with the device location to the
 * share-position endpoint. Typing in a box moves focus forward. Filling the fourth box, or tapping
 * the "发布" text in the action bar once a network check passes, calls asyncSubmit. asyncSubmit
 * builds the code through addNumbers and, on success, opens ShareMapActivity with that code. The
 * progress bar is shown when a request starts, and the error path hides it again.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.ShareMode;
import com.cyberia.selftravel.util.LocationUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.circularprogressbar.CircularProgressBar;

import java.util.HashMap;
import java.util.Map;

public class SharedPositionActivity extends BaseActivity implements View.OnClickListener {

    private EditText firstNumInput;
    EditText secondNumInput;
    EditText thirdNumInput;
    EditText fourthNumInput;
    /**
     * Shown when a request starts and hidden by the error callback.
     */
    CircularProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_position);
        setupActionBar();
        bindViews();
    }

    private void bindViews() {
        firstNumInput = (EditText) findViewById(R.id.first_num);
        secondNumInput = (EditText) findViewById(R.id.second_num);
        thirdNumInput = (EditText) findViewById(R.id.third_num);
        fourthNumInput = (EditText) findViewById(R.id.forth_num);
        progressBar = (CircularProgressBar) findViewById(R.id.action_bar_progress);

        // Typing in a box moves focus to the next box only when ValidationUtils.isEmpty returns
        // true for that next box.
        firstNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (ValidationUtils.isEmpty(secondNumInput)) {
                        secondNumInput.requestFocus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secondNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (ValidationUtils.isEmpty(thirdNumInput)) {
                        thirdNumInput.requestFocus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        thirdNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (ValidationUtils.isEmpty(fourthNumInput)) {
                        fourthNumInput.requestFocus();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The last box submits on its own: any change that leaves it non-empty calls asyncSubmit,
        // so each such edit sends a new request. Clearing the box does not submit.
        fourthNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    asyncSubmit();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Sets up the action bar: the left view closes the screen, and the right text "发布" starts a
     * submit through onClick.
     */
    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle("共享位置");
        actionBar.getTitleView().setTextColor(ValidationUtils.TITLE_TEXT_COLOR);
        actionBar.setBackgroundColor(ValidationUtils.ACTION_BAR_COLOR);
        actionBar.getLeftView().setImageResource(R.drawable.special_action_bar_back_selecter);
        actionBar.getLeftView().setOnClickListener(this);
        actionBar.showRightText(true);
        actionBar.getRightTextView().setText("发布");
        actionBar.getRightTextView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right_text:
                // The submit runs only when ValidationUtils reports that the network is available;
                // the fourth box's watcher submits without this check.
                if (!ValidationUtils.isNetworkUnavailable(activity, 1)) {
                    asyncSubmit();
                }
                break;
        }
    }

    /**
     * Returns an empty string after a toast when any box is empty or all four texts are equal;
     * otherwise it joins the texts in box order. For example, 1,2,3,4 gives "1234", 7,7,7,7 is
     * rejected, and 7,7,7,8 gives "7778".
     */
    private String addNumbers() {
        String numbersText = "";
        if (ValidationUtils.isEmpty(firstNumInput) || ValidationUtils.isEmpty(secondNumInput) || ValidationUtils.isEmpty(thirdNumInput) || ValidationUtils.isEmpty(fourthNumInput)) {
            ToastUtils.show(activity, "数字输入不完全");
            return numbersText;
        }
        String firstNum = firstNumInput.getText().toString();
        String secondNum = secondNumInput.getText().toString();
        String thirdNum = thirdNumInput.getText().toString();
        String fourthNum = fourthNumInput.getText().toString();
        if (firstNum.equals(secondNum) && firstNum.equals(thirdNum) && firstNum.equals(fourthNum)) {
            ToastUtils.show(activity, "4个数字不能一样");
        } else {
            numbersText = firstNum + secondNum + thirdNum + fourthNum;
        }
        return numbersText;

    }

    private void asyncSubmit() {
        final String fourNumbers = addNumbers();
        // An empty result means addNumbers has already shown its toast, so nothing is sent and the
        // progress bar stays as it was.
        if (fourNumbers == null || fourNumbers.length() < 1) {
            return;
        }
        String url = ServerAPI.User.SHARE_POSITION;
        Map<String, String> param = new HashMap<String, String>();
        progressBar.setVisibility(View.VISIBLE);
        // The same code is sent here and passed on to ShareMapActivity, which keeps polling with
        // it.
        param.put("code", fourNumbers);
        param.put("longitude", LocationUtils.getLocation(getActivity()).longitude + "");
        param.put("latitude", LocationUtils.getLocation(getActivity()).latitude + "");
        RequestManager.getInstance().sendRequest(url, ShareMode.ShareModeList.class, new Response.Listener<ShareMode.ShareModeList>() {
            @Override
            public void onResponse(ShareMode.ShareModeList response) {
                Intent intent = new Intent(SharedPositionActivity.this, ShareMapActivity.class);
                // The key must match what ShareMapActivity reads in onCreate.
                intent.putExtra("extra_share_code", fourNumbers);
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.show(activity, "请求失败");
            }
        }, false, param, requestTag);
    }

}
