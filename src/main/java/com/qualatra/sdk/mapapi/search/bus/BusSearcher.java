/*
 * Runs bus route queries in native code; the static block loads the native library when the class
 * is first used. busSearch converts the options and passes them across JNI, and the result comes
 * back through the private callback, which forwards it to the listener if one is set.
 */
package com.qualatra.sdk.mapapi.search.bus;

public class BusSearcher {
	static
	{
		System.loadLibrary("navinfoMapSDK");
	}
	private OnGetBusSearchResultListener listener;

	private BusSearcher() {}
	public static BusSearcher newInstance() { return new BusSearcher(); }


	public boolean busSearch(BusSearchOption busSearchOption) {
		// Each E6 coordinate is divided by 3,600,000, so 419,040,000 becomes 116.4; sort goes as
		// its enum ordinal, so reordering BusSearchSortType changes the value native code
		// receives.
		return busSearchFromJNI(
				busSearchOption.getStart().getLatitudeE6() / 3600000.0,
				busSearchOption.getStart().getLongitudeE6()/ 3600000.0,
				busSearchOption.getEnd().getLatitudeE6()/ 3600000.0,
				busSearchOption.getEnd().getLongitudeE6()/ 3600000.0,
				busSearchOption.getCity(),
				busSearchOption.isSubway(),
				busSearchOption.getSort().ordinal());
	}
	
	public void setOnGetBusSearchResultListener(OnGetBusSearchResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {}
	
	// called by jni
	private void getBusSearchResultCallback(BusSearchResult result) {
		if (listener != null)
		{
			listener.onGetBusSearchResult(result);
		}
	}

	private native boolean busSearchFromJNI(
			double start_lat,
			double start_lon,
			double end_lat,
			double end_lon,
			String city,
			boolean subway,
			int sort_type);


}
