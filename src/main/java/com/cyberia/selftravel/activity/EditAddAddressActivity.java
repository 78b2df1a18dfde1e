/*
 * Edits an existing delivery address passed under "address". It pre-fills the fields, lets a tap
 * toggle whether the address is the default, checks that the four fields are filled, then posts
 * them with the address id. initViews reads the address before filling the fields. onCreate must
 * set the layout before that, since the action bar and the fields are found by id. The screen
 * closes with RESULT_OK only when the server answers with status 1.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.AddressMode;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.HashMap;
import java.util.Map;

public class EditAddAddressActivity extends BaseActivity implements OnClickListener {

	private ActionBar actionBar;
	private EditText recipientEdit, phoneEdit, placeEdit, detailEdit, zoneEdit;
	private String recipientName;
	private String phoneNumber;
	private String placeName;
	private String detailText;
	private RelativeLayout defaultContainer;
	private ImageView defaultCheck;
	/**
	 * The inverse of the server's is_default: 0 means default (check mark shown) and 1 means not
	 * default. For example, is_default 1 loads as 0, shows the check, and is sent back as "1".
	 */
	private int defaultState;
	private AddressMode address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		initViews();
	}

	private void initViews() {
		setupActionBar();
		loadAddress();
		bindViews();
		// The intent must carry the address, since its fields are read here without a null check.
		// The zone value is shown in the detailed-address field and sent back as zone.
		recipientEdit.setText(address.name);
		phoneEdit.setText(address.phone);
		placeEdit.setText(address.address);
		detailEdit.setText(address.zone);
		// An is_default other than 0 or 1 leaves defaultState at 0 and the check at its layout
		// visibility, and submitAddress then sends it as default "1".
		if (address.is_default == 0) { // 1-默认地址，0-非默认
			defaultState = 1;
			defaultCheck.setVisibility(View.GONE);
		} else if (address.is_default == 1) {
			defaultState = 0;
			defaultCheck.setVisibility(View.VISIBLE);
		}
	}

	private void loadAddress() {
		address = getIntent().getParcelableExtra("address");
	}

	private void bindViews() {
		recipientEdit = (EditText) findViewById(R.id.recipient);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		placeEdit = (EditText) findViewById(R.id.place_now);
		detailEdit = (EditText) findViewById(R.id.detailed_address);
		defaultContainer = (RelativeLayout) findViewById(R.id.choice_big);
		defaultCheck = (ImageView) findViewById(R.id.choice_place);
		defaultContainer.setOnClickListener(this);
	}

	/** 获取输入框中的文本 */
	private void readInputs() {
		recipientName = recipientEdit.getText().toString().trim();
		phoneNumber = phoneEdit.getText().toString().trim();
		placeName = placeEdit.getText().toString().trim();
		detailText = detailEdit.getText().toString().trim();
	}

	private void setupActionBar() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftButton().setOnClickListener(this);
		actionBar.getRightTextView().setTextColor(getResources().getColor(R.color.base_blue));
		actionBar.showRightText(true);
		actionBar.getRightTextView().setText("保存");
		actionBar.getRightTextView().setOnClickListener(this);
		actionBar.getTitleView().setTextColor(getResources().getColor(R.color.black));
		actionBar.setTitle("修改收货地址");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choice_big:
			// Each tap flips the state and the check mark together, which keeps them in step.
			if (defaultState == 0) {
				defaultState = 1;
				defaultCheck.setVisibility(View.GONE);
			} else if (defaultState == 1) {
				defaultState = 0;
				defaultCheck.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.action_bar_right_text:
			readInputs();
			// The checks run in order, and the first empty field's toast (recipient, phone, area,
			// detailed address) ends the tap. submitAddress runs only when all four fields are
			// filled.
			if (ValidationUtils.isEmpty(recipientEdit)) {
				ToastUtils.show(activity, "收件人不能为空！");
				break;
			}
			if (ValidationUtils.isEmpty(phoneEdit)) {
				ToastUtils.show(activity, "手机号码不能为空！");
				break;
			}
			if (ValidationUtils.isEmpty(placeEdit)) {
				ToastUtils.show(activity, "所在区域不能为空！");
				break;
			}
			if (ValidationUtils.isEmpty(detailEdit)) {
				ToastUtils.show(activity, "详细地址不能为空！");
				break;
			}
			submitAddress();
			break;
		default:
			break;
		}
	}

	private void submitAddress() {
		Map<String, String> params = new HashMap<String, String>();
		if (recipientName != null) {
			params.put("name", recipientName);
		}
		if (phoneNumber != null) {
			params.put("mobile", phoneNumber);
		}
		if (placeName != null) {
			params.put("address", placeName);
		}
		if (detailText != null) {
			params.put("zone", detailText);
		}
		// Translates the inverted defaultState back to the server's 1 for default and 0 for not
		// default.
		if (defaultState == 0) {
			params.put("is_default", "1");// 1-默认地址，0-非默认
		} else if (defaultState == 1) {
			params.put("is_default", "0");
		}
		// add_id names the address being changed and comes from the address passed in.
		params.put("add_id", "" + address.id);
		String url = ServerAPI.UrlConfig.editAddressUrl;
		RequestManager.getInstance().postParams(url, StatusResponse.class,
				new Listener<StatusResponse>() {

					@Override
					public void onResponse(StatusResponse response) {
						// Any other status, or a null response, leaves the screen open with the
						// user's input.
						if (response != null && response.status == 1) {
							setResult(Activity.RESULT_OK);
							finish();
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ValidationUtils.handleError(EditAddAddressActivity.this, error);
						
					}
				}, false, params, requestTag);
	}
}
