/*
 * Holds a static Context set by initialize and reads the search user id and API key from the
 * application's manifest meta-data under fixed keys. Both getters return an empty string when
 * initialize was never called, the meta-data bundle is absent or the key is missing.
 */
package com.qualatra.sdk.mapapi.search;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class SearchSDKInitializer {
	private static Context CONTEXT;
	
	public static void initialize(Context context) {
		CONTEXT = context;
	}
	
	public static String getUserId() {
		String userId = "";
		if(CONTEXT == null) {
			return userId;
		}
		PackageManager packageManager = CONTEXT.getPackageManager();
		String packageName = CONTEXT.getPackageName();
		try {
			// GET_META_DATA is needed for metaData to be filled in; without it the bundle is null
			// and the method returns an empty string.
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if(applicationInfo.metaData == null) {
				return "";
			}
			userId = applicationInfo.metaData.getString("com.qualatra.sdk.mapapi.search.userid");
			if(userId == null) {
				return "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return userId;
	}
	
	public static String getAPIKey() {
		String apiKey = "";
		if(CONTEXT == null) { return apiKey; }
		PackageManager packageManager = CONTEXT.getPackageManager();
		String packageName = CONTEXT.getPackageName();
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if(applicationInfo.metaData == null) {
				return "";
			}
			apiKey = applicationInfo.metaData.getString("com.qualatra.sdk.mapapi.search.apikey");
			if(apiKey == null) {
				return "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return apiKey;
	}
}
