/*
 * Runs the settings page: two entries that open other screens, plus a logout entry shown only to a
 * signed-in user. Clicks on the entries go through onClick, which drops rapid repeat clicks and
 * maps the view id either to an analytics event and a target activity or to a logout confirmation
 * dialog. The analytics page timer is opened in onResume and closed in onPause.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.ConfirmDialog;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The name under which this page is reported to the analytics page timer.
	 */
	private final String pageName = "SettingsActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
		setupActionBar();

		initItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and session resume are recorded after super.onResume; onPause records them in
		// the reverse order, before super.onPause.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(activity);
		MobclickAgent.onPageEnd(pageName);
		super.onPause();
	}

	private void initItems() {
		// Both entries share the item layout; bindItem sets their label and routes their clicks to
		// onClick.
		bindItem(R.id.item_qrcode, R.string.settings_item_qrcode);
		bindItem(R.id.item_about, R.string.settings_item_about);

		// Display logout button for only logged in user.
		View logoutItem = findViewById(R.id.item_logout);
		String token = UserUtils.getToken(activity);
		// Only a null token hides the logout entry; any other value shows it and wires its click.
		if (token != null) {
			logoutItem.setVisibility(View.VISIBLE);
			logoutItem.setOnClickListener(this);
		} else {
			logoutItem.setVisibility(View.GONE);
		}
	}

	private void setupActionBar() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);

		actionBar.setTitle(R.string.action_bar_title_settings);

		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftButton().setOnClickListener(new SettingsBackClickListener(this));
	}

	private void bindItem(int viewId, int stringId) {
		View view = findViewById(viewId);
		view.setOnClickListener(this);
		TextView titleView = (TextView) view.findViewById(R.id.item_text);
		titleView.setText(stringId);
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickUtils judges too fast are ignored before any event or navigation.
		if (ClickUtils.isFastClick()) return;

		Intent intent = null;
		switch (v.getId()) {
			case R.id.item_qrcode:
				MobclickAgent.onEvent(activity, "v1_settings_official");
				intent = new Intent(activity, OfficialActivity.class);
				break;
			case R.id.item_about:
				MobclickAgent.onEvent(activity, "v1_settings_about");
				intent = new Intent(activity, AboutActivity.class);
				break;
			case R.id.item_logout:
				// Logout leaves intent null, so nothing is started; the dialog handles the rest.
				showLogoutDialog();
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void showLogoutDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.settings_item_logout);

		// The dialog can be dismissed with back or an outside touch; logout happens only through
		// the confirm listener.
		dialog.getDialog().setCancelable(true);
		dialog.getDialog().setCanceledOnTouchOutside(true);

		dialog.setMessage(R.string.settings_dialog_content_logout);
		dialog.setConfirmListener(new SettingsLogoutListener(this));
		dialog.show();
	}

	/**
	 * Clears the stored token and user info, reports RESULT_OK to whoever started this screen, and
	 * hides the logout entry so it cannot be used a second time.
	 */
	final void onLogoutSuccess() {
		UserUtils.clearToken(activity);
		UserUtils.clearUserInfo(activity);
		setResult(RESULT_OK);

		findViewById(R.id.item_logout).setVisibility(View.GONE);
	}

}
