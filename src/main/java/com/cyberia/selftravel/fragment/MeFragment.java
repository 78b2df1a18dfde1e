/*
 * Runs the personal tab: an action bar with a settings button, three menu rows for trips,
 * downloads and feedback, and an avatar and name header redrawn from the stored user on every
 * resume. One onClick logs an analytics event for each tap and opens the matching screen. The
 * trips row is login-gated, and onActivityResult continues to the requested screen after a
 * successful result. A RESULT_OK from settings clears the header. The avatar prefers a locally
 * cached bitmap and otherwise loads its URL through the shared Volley image loader.
 */
package com.cyberia.selftravel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.DownloadListActivity;
import com.cyberia.selftravel.activity.FavoritesActivity;
import com.cyberia.selftravel.activity.FeedbackActivity;
import com.cyberia.selftravel.activity.ItineraryListActivity;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.activity.PublishActivity;
import com.cyberia.selftravel.activity.SettingsActivity;
import com.cyberia.selftravel.activity.UserProfileActivity;
import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * 
 * @description: “个人”Fragment
 * 
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
	private final String tag = "MeFragment";
	/**
	 * Request codes matched in onActivityResult; publishRequestCode is also passed to
	 * LoginChecker.needLogin, and settingsRequestCode to startActivityForResult.
	 */
	private final int publishRequestCode = 1;
	private final int favoritesRequestCode = 2;
	private final int itineraryRequestCode = 3;
	private final int settingsRequestCode = 4;

	private NetworkImageView avatarView = null;
	private TextView nameView = null;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views are kept in fields because showUser and onActivityResult update them later;
		// onResume follows onCreateView, so the fields are set before showUser runs.
		View rootView = inflater.inflate(R.layout.fragment_me, container, false);
		setupActionBar(rootView);

		avatarView = (NetworkImageView) rootView.findViewById(R.id.iv_me_avata);
		nameView = (TextView) rootView.findViewById(R.id.tv_me_name);
		avatarView.setOnClickListener(this);

		setupItems(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		// Reading the stored user on each resume makes the header show a login or change made
		// while another screen was on top.
		showUser(UserUtils.getUser(getActivity()));
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(tag);
		super.onPause();
	}

	private void setupItems(View rootView) {
		setupItem(rootView, R.id.item_publish, R.drawable.ic_me_publish, R.string.me_item_trips);
		setupItem(rootView, R.id.item_download, R.drawable.ic_me_download, R.string.me_item_download);
		setupItem(rootView, R.id.item_feedback, R.drawable.ic_me_feedback, R.string.settings_item_feedback);
	}

	/**
	 * Each row layout must contain item_icon and item_text children; the whole row, not the icon,
	 * receives the click.
	 */
	private void setupItem(View rootView, int itemId, int iconId, int titleId) {
		View itemView = rootView.findViewById(itemId);
		itemView.setOnClickListener(this);

		ImageView iconView = (ImageView) itemView.findViewById(R.id.item_icon);
		iconView.setImageResource(iconId);

		TextView titleView = (TextView) itemView.findViewById(R.id.item_text);
		titleView.setText(titleId);
	}

	private void setupActionBar(View rootView) {
		ActionBar actionBar = (ActionBar) rootView.findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_bar_title_me);

		ImageView setting = actionBar.getRightView();
		setting.setImageResource(R.drawable.ic_action_bar_settings_selecter);
		setting.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case publishRequestCode:
			startActivity(new Intent(getActivity(), PublishActivity.class));
			break;
		case favoritesRequestCode:
			startActivity(new Intent(getActivity(), FavoritesActivity.class));
			break;
		case itineraryRequestCode:
			startActivity(new Intent(getActivity(), ItineraryListActivity.class));
			break;
		// A successful return from settings resets the header to the placeholder avatar and an
		// empty name without reading the stored user again.
		case settingsRequestCode:
			avatarView.setImageResource(R.drawable.bg_avata_hint);
			nameView.setText("");
			break;
		}
	}

	/**
	 * With a null user nothing changes, so the header keeps whatever it showed before.
	 */
	private void showUser(User user) {
		if (user != null) {
			boolean found = false;
			// A cached file is used only if it also decodes; a null bitmap falls through to the
			// network load below.
			if (ImageUtils.hasCache(getActivity(), user.avatarUrl)) {
				// Load the locally cached avatar.
				Bitmap bitmap = ImageUtils.decodeBitmap(ImageUtils.getCachePath(getActivity(), user.avatarUrl));
				
				if (bitmap != null) {
					avatarView.setImageBitmap(bitmap);
					found = true;
				}
			}
			
			// When no cached bitmap was usable, the cache file keyed by the stored avatar path is
			// deleted. NetworkImageView then loads avatarUrl, showing bg_avata_hint while loading
			// and on error.
			if (!found) {
				String localPath = UserUtils.getAvatarPath(getActivity());
				if (!TextUtils.isEmpty(localPath)) {
					ImageUtils.deleteCache(ImageUtils.getCachePath(getActivity(), localPath));
				}
			
				avatarView.setDefaultImageResId(R.drawable.bg_avata_hint);
				avatarView.setErrorImageResId(R.drawable.bg_avata_hint);
				avatarView.setImageUrl(user.avatarUrl, RequestManager.getInstance().getImageLoader());
			}
			
			nameView.setText(user.name);
		}
	}

	@Override
	public void onClick(View view) {
		// Drops a tap that follows the previous one too quickly.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}

		// Cases that set intent share the single startActivity at the end; cases that launch their
		// own screen leave it null, so nothing starts twice.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.action_bar_right:
			MobclickAgent.onEvent(getActivity(), "v1_index_me_settings");
			startActivityForResult(new Intent(getActivity(), SettingsActivity.class), settingsRequestCode);
			break;
		case R.id.item_publish:
			MobclickAgent.onEvent(getActivity(), "v1_index_me_trip");
			// When login is needed the method returns before intent is set; a successful login
			// comes back to onActivityResult with publishRequestCode and opens PublishActivity
			// there.
			if (LoginChecker.needLogin(getActivity(), publishRequestCode)) {
				return;
			}
			intent = new Intent(getActivity(), PublishActivity.class);
			break;
		case R.id.item_download:
			MobclickAgent.onEvent(getActivity(), "v1_index_me_download");
			intent = new Intent(getActivity(), DownloadListActivity.class);
			break;
		case R.id.item_feedback:
			MobclickAgent.onEvent(getActivity(), "v1_index_me_feedback");
			intent = new Intent(getActivity(), FeedbackActivity.class);
			break;
		case R.id.iv_me_avata:
			MobclickAgent.onEvent(getActivity(), "v1_index_me_avata");
			// If not logged in
			User user = UserUtils.getUser(getActivity());
			// A missing user sends the tap to the login screen; otherwise the stored user object
			// is passed to the profile screen.
			if (user == null) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				Intent profileIntent = new Intent(getActivity(), UserProfileActivity.class);
				// Pass user info to profile screen
				profileIntent.putExtra("user", user);
				startActivity(profileIntent);
			}
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
