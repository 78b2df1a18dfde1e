/*
 * Cancels the order whose trade number arrives in the "TRADE_NO" extra. ButterKnife injects the
 * action bar and the message box. Tapping the right action-bar text "确定" ("Confirm") sends the
 * trade number and the typed reason to the cancel endpoint. The outcome is reported only through
 * toasts, and the activity stays open afterwards.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.Map;

public class OrderCancelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The injected fields are not private because the generated injector assigns them directly.
     */
    @InjectView(R.id.action_bar)
    ActionBar mActionBar;

    @InjectView(R.id.message_et)
    EditText message_et;

    //缓存交易号
    private String tradeNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);

        // Injection has to come after setContentView so the views already exist.
        ButterKnife.inject(this);

        //从Intent中获取订单编号
        tradeNo = getIntent().getStringExtra("TRADE_NO");
        // Without a trade number the screen shows a toast and finishes. finish does not end
        // onCreate, so initCancelView still runs.
        if (TextUtils.isEmpty(tradeNo)) {
            ToastUtils.show(this, "订单获取失败，请检查网络后重试");
            finish();
        }

        initCancelView();
    }

    private void initCancelView() {
        initActionBar();



    }

    private void initActionBar() {

        mActionBar.getTitleView().setText("取消订单");
        mActionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
        mActionBar.getLeftView().setOnClickListener(this);
        mActionBar.getRightTextView().setVisibility(View.VISIBLE);
        mActionBar.getRightTextView().setText("确定");
        mActionBar.getRightTextView().setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are ignored, which also keeps a double tap from
        // sending two cancel requests.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;

            case R.id.action_bar_right_text:
                // The reason is sent as typed, even when it is empty.
                String msg = message_et.getText().toString();
                Map<String, String> parmas = ServerAPI.Order.cancelParams(tradeNo, msg);
                String Url = ServerAPI.Order.cancelUrl();
                RequestManager.getInstance().sendRequest(Url, StatusResponse.class, new Response.Listener<StatusResponse>() {
                    @Override
                    public void onResponse(StatusResponse data) {
                        // Only errCode 200 counts as success. Otherwise the server's errMsg is
                        // shown when present, and a generic failure message when it is not.
                        if (data != null && data.errCode == 200) {
                            ToastUtils.show(OrderCancelActivity.this, "取消订单成功。");
                        } else
                        if (data != null && !TextUtils.isEmpty(data.errMsg)) {
                            ToastUtils.show(OrderCancelActivity.this, data.errMsg);
                        } else {
                            ToastUtils.show(OrderCancelActivity.this, "取消订单失败，请检查网络重试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors are converted to a message by ValidationUtils and shown
                        // as a toast.
                        ToastUtils.show(OrderCancelActivity.this, ValidationUtils.getErrorMessage(OrderCancelActivity.this, error));
                    }
                }, false,parmas,requestTag);


                break;
        }
    }
}
