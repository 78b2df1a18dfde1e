/*
 * Drives app start-up: it shows a cached splash image when one is current, prunes expired cached
 * ads, asks the server for the latest ads, starts the location service and initialises the app.
 * First-time users go through the intro screen first, and its result leads to startMain; everyone
 * else reaches startMain at once, which opens the main screen two seconds later. Cached ads are
 * stored as one JSON list in preferences under splashCacheKey, and each ad's image cache is keyed
 * by its endTime.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.AppInitializer;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.SplashAd;
import com.cyberia.selftravel.service.LocationService;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.util.TimeUtils;
import com.cyberia.selftravel.log.UserUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
	/**
	 * Delay in milliseconds before the main screen opens.
	 */
	private final long delayMillis = 2000;
	/**
	 * Request code for the intro screen, matched in onActivityResult.
	 */
	private final int mode = 1;
	private final String splashCacheKey = "key_splashs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		loadSplashAds();

		// Start location service.
		Intent intent = new Intent(this, LocationService.class);
		startService(intent);

		// Init app.
		AppInitializer.init();

		// A first launch shows the intro screen and waits for its result; startMain is then called
		// from onActivityResult.
		if (UserUtils.isFirstLaunch(activity)) {
			intent = new Intent(activity, IntroActivity.class);
			startActivityForResult(intent, mode);
		} else {
			startMain();
		}
	}

	private void loadSplashAds() {
		// Load splash ad from local
		ArrayList<SplashAd> splashs = loadCachedSplashes();

		if (splashs != null) {
			// A copy is pruned so that the original list can be iterated without being changed
			// during the loop.
			List<SplashAd> tempList = (List<SplashAd>) splashs.clone();
			long nowTimeMillis = System.currentTimeMillis();
			for (SplashAd splashAd : splashs) {
				long endTimeMillis = TimeUtils.toMillis(splashAd.endTime);
				// Ads are checked in stored order: one already past its end time loses its cached
				// image and its list entry.
				if (endTimeMillis < nowTimeMillis) {
					// Delete expired splash ad and corresponding cache image.
					if (tempList != null && tempList.contains(splashAd)) {
						ImageUtils.deleteCache(activity, splashAd.endTime);
						tempList.remove(splashAd);
					}
					continue;
				}

				long startTimeMillis = TimeUtils.toMillis(splashAd.startTime);
				// The first ad that has started and not yet ended is shown and the loop stops, so
				// entries after it are neither shown nor checked for expiry; an ad that has not
				// started yet is kept and skipped.
				if (startTimeMillis < nowTimeMillis) {
					// Display splash
					ImageView splashView = (ImageView) findViewById(R.id.root);
					String path = ImageUtils.getCachePath(activity, splashAd.endTime);
					Bitmap bitmap = ImageUtils.decodeFile(path);
					// When no bitmap comes back, the view keeps the picture the layout gave it.
					if (bitmap != null) {
						splashView.setImageBitmap(bitmap);
					}
					break;
				}
			}

			// The pruned list is written back, an empty one when every entry expired.
			String data = new Gson().toJson(tempList);
			PrefUtils.putString(activity, splashCacheKey, data);
		}

		// Load splash ad from remote
		RequestManager.getInstance().requestList(ServerAPI.Splash.getUrl("beijing"), SplashAd.class,
				new SplashResponseListener(this), new SplashErrorListener(this), "splash");
	}

	/**
	 * Returns null both when nothing is stored and when the stored JSON cannot be parsed; the
	 * syntax error is only printed.
	 */
	private ArrayList<SplashAd> loadCachedSplashes() {
		String data = PrefUtils.getString(activity, splashCacheKey);
		ArrayList<SplashAd> splashs = null;
		if (!TextUtils.isEmpty(data)) {
			Type type = new SplashListTypeToken(this).getType();
			try {
				splashs = new Gson().fromJson(data, type);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return splashs;
	}

	/**
	 * Adds an ad not yet in the cache (compared by equals) and starts loading its image at full
	 * screen size. The extended list goes to SplashImageLoadListener; this method writes nothing
	 * to preferences itself.
	 */
	protected void cacheSplash(final SplashAd splashAd) {
		ArrayList<SplashAd> splashs = loadCachedSplashes();
		if (splashs == null) {
			splashs = new ArrayList<SplashAd>();
		}

		if (splashs == null || splashs.contains(splashAd)) return;

		splashs.add(splashAd);

		int reqWidth = DisplayUtil.getScreenWidth(getBaseContext());
		int reqHeight = DisplayUtil.getScreenHeight(getBaseContext());
		RequestManager.getInstance().loadImage(splashAd.imageUrl,
				new SplashImageLoadListener(this, splashAd, splashs), new SplashRequestErrorListener(this),
				reqWidth, reqHeight, "splash");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result from the intro screen, including backing out of it, marks the intro as shown
		// and continues to the main screen.
		if (mode == requestCode) {
			UserUtils.markIntroShown(activity);
			startMain();
		}
	}

	// Launch the main Activity
	private void startMain() {
		// The Handler is created here on the main thread, so the SplashToIndexRunnable runs there
		// after delayMillis.
		Handler handler = new Handler();
		handler.postDelayed(new SplashToIndexRunnable(this), delayMillis);
	}

}
