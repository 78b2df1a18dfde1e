/*
 * Form screen for adding a shipping address: recipient, phone, region and detailed address, plus a
 * tick for making it the default address. The intent extra "i" selects the mode: 0 forces the new
 * address to be the default, while any other value lets the user toggle the tick. Tapping save
 * reads and trims the fields, stops with a toast at the first empty one, and otherwise posts the
 * values to the add-address URL; on success it shows a toast and closes.
 */
package com.cyberia.selftravel.activity;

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

public class AddAddressActivity extends BaseActivity implements OnClickListener{

	private ActionBar actionBar;
	private EditText recipientEdit;//收件人
	private EditText phoneEdit;//手机号码
	private EditText placeEdit;//所在地区
	private EditText detailEdit;//详细地址
	private RelativeLayout choiceLayout;
	private ImageView choiceImage;
	private String recipient,phone,place,detailAddress;
	private AddressMode address;
	/**
	 * Read from intent extra "i", defaulting to 6 when absent; only 0 is handled specially, so any
	 * other value behaves like 6.
	 */
	private int mode;
	private int isDefault = 0;//0-默认，1－非默认，初始状态设置为0
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		initViews();
		
	}
	

	
	private void initViews() {
		initActionBar();
		bindViews();
		// readIntent runs last in initViews, but mode is read only on later clicks, so the order
		// does not matter.
		readIntent();
	}
	
	private void bindViews(){
		recipientEdit = (EditText) findViewById(R.id.recipient);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		placeEdit = (EditText) findViewById(R.id.place_now);
		detailEdit = (EditText) findViewById(R.id.detailed_address);
		choiceLayout = (RelativeLayout) findViewById(R.id.choice_big);
		choiceImage = (ImageView) findViewById(R.id.choice_place);
		
		// A tap on the whole row toggles the default tick through onClick's choice_big case.
		choiceLayout.setOnClickListener(this);
	}
	
	private void readInputs(){
		recipient = recipientEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		place = placeEdit.getText().toString().trim();
		detailAddress = detailEdit.getText().toString().trim();
	}
	private void initActionBar() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.getLeftView().setImageResource(
				R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftView().setOnClickListener(this);
		actionBar.getRightTextView().setTextColor(
				getResources().getColor(R.color.base_blue));
		actionBar.setRightTextVisible(true);
		actionBar.getRightTextView().setText("保存");
		// Both the back icon and the save text route to this activity's onClick, which tells them
		// apart by view id.
		actionBar.getRightTextView().setOnClickListener(this);
		actionBar.getTitleView().setTextColor(
				getResources().getColor(R.color.black));
		actionBar.setTitle("新增收货地址");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.action_bar_right_text:
			// The trimmed field values are refreshed first, so submitAddress sends what is on
			// screen at the moment of the tap.
			readInputs(); 
			// The checks run in form order and return at the first empty field, so only one toast
			// appears per tap.
			if (ValidationUtils.isEmpty(recipientEdit)) {
				ToastUtils.show(activity, "收件人不能为空！");
				return;
			}
			if (ValidationUtils.isEmpty(phoneEdit)) {
				ToastUtils.show(activity, "手机号码不能为空！");
				return;
			}
			if (ValidationUtils.isEmpty(placeEdit)) {
				ToastUtils.show(activity, "所在区域不能为空！");
				return;
			}
			if (ValidationUtils.isEmpty(detailEdit)) {
				ToastUtils.show(activity, "详细地址不能为空！");
				return;
			}
			submitAddress();
			break;
		case R.id.choice_big:
			//先点－》（1），再点－》（0），
			//初始状态为（0），点一下变（1），再点一下为（0）
			if (mode == 0) {
				choiceImage.setVisibility(View.VISIBLE);
				showTipDialog("首次添加地址默认设置为默认地址");
			} else {
				// Any other mode flips between 0 (ticked, default) and 1 (unticked); starting from
				// 0, one tap gives 1 and hides the tick, and a second tap returns it to 0.
				if (isDefault == 0) {
					isDefault = 1;
					choiceImage.setVisibility(View.GONE);
				} else if (isDefault == 1) {
					isDefault = 0;
					choiceImage.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
		
	}

	//mode = 0，新增的地址即为默认地址
	//mode 为其他值时，可选择新增的地址是否为默认地址
	private void readIntent() {
		mode = getIntent().getIntExtra("i", 6);
	}
	
	private void submitAddress() {
		Map<String,String> submitPramas = new HashMap<String, String>();
		if (recipient != null) {
			submitPramas.put("name", recipient);
		}
		if (phone != null) {
			submitPramas.put("mobile", phone);
		}
		if (place != null) {
			submitPramas.put("address", detailAddress);
		}
		if (detailAddress != null) {
			submitPramas.put("zone", place);
		}
		if (mode == 0) {
			submitPramas.put("is_default", "1");//新增地址为默认地址
		}
		// This check overwrites any earlier is_default entry; in mode 0 isDefault is still 0, so
		// "1" is sent, otherwise the tick decides between "1" and "0".
		if (isDefault == 0) {
			submitPramas.put("is_default", "1");
		} else if (isDefault == 1) {
			submitPramas.put("is_default", "0");
		}
		
		
		
		String url = ServerAPI.UrlConfig.addAddressUrl;
		RequestManager.getInstance().sendPostRequest(url, StatusResponse.class, new Listener<StatusResponse>() {

			@Override
			public void onResponse(StatusResponse response) {
				// Success closes the screen; on error the form stays open with its input, so the
				// user can save again.
				ToastUtils.show(activity, "提交成功！");
				finish();
			}
			
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ValidationUtils.handleError(activity, error);
			}
			
		}, false, submitPramas, requestTag);
	}

}
