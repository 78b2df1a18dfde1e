/*
 * Looks up bus lines by name or by id within a city through native methods, loading the native
 * library on first use of the class. Native code returns a BusLineSearchResult through the private
 * callback, which forwards it to the listener.
 */
package com.qualatra.sdk.mapapi.search.busline;

public class BusLineSearcher
{
	static
	{
		System.loadLibrary("navinfoMapSDK");
	}
	private OnGetBusLineSearchResultListener listener;

	private BusLineSearcher() {}
	public static BusLineSearcher newInstance() { return new BusLineSearcher(); }

	public boolean busLineSearchByName(BusLineSearchByNameOption option)
	{
		return busLineSearchByNameFromJNI(option.getCity(), option.getName());
	}

	public boolean busLineSearchById(BusLineSearchByIdOption option)
	{
		return busLineSearchByIdFromJNI(option.getCity(), option.getId());
	}

	public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener)
	{
		this.listener = listener;
	}

	public void destroy() {}

	private void getBusLineSearchResultCallback(BusLineSearchResult result)
	{
		// With no listener set, the result is dropped.
		if (listener != null) {
			listener.onGetBusLineSearchResult(result);
		}
	}

	private native boolean busLineSearchByNameFromJNI(String city, String name);
	private native boolean busLineSearchByIdFromJNI(String city, String Id);
}
