package com.cyberia.selftravel.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps removed views, keyed by position and grouped by view type, so that they can be reused.
 */
public class ViewRecycler {

	/**
	 * Active views and their view types; moveActiveViewsToScrap() moves them
	 * to the scrap arrays.
	 */
	private View[]  activeViews       = new View[0];
	private int[]   activeViewTypes   = new int[0];

	private SparseArray<View> defaultScrap;
	private SparseArray<View>[] scrapViewsByType;
	private int                 viewTypeCount;

	/**
	 * Must be called before any other method, because the scrap arrays are null until then. A
	 * count below 1 is rejected. Calling it again drops all scrap views.
	 */
	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		// noinspection unchecked
		SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		this.viewTypeCount = viewTypeCount;
		// The default scrap is the same array as type 0, so single-type and type-0 views share
		// storage.
		defaultScrap = scrapViews[0];
		scrapViewsByType = scrapViews;
	}

	protected boolean isValidType(int viewType) {
		// Negative types, such as the -1 left in emptied slots, are never scrapped.
		return viewType >= 0;
	}

	/**
	 * Returns a recycled view for the position and view type, or null if none
	 * is available.
	 */
	View getScrapView(int position, int viewType) {
		if (viewTypeCount == 1) {
			return popScrapView(defaultScrap, position); // blindly pop, viewType is 0
		} else if (viewType >= 0 && viewType < scrapViewsByType.length) {
			return popScrapView(scrapViewsByType[viewType], position);
		}
		return null;
	}

	void addScrapView(View scrap, int position, int viewType) {
		// With several types, viewType must be in 0..viewTypeCount-1 or the array index throws.
		if (viewTypeCount == 1) {
			defaultScrap.put(position, scrap);
		} else {
			scrapViewsByType[viewType].put(position, scrap);
		}
		// setAccessibilityDelegate exists only from API 14. Clearing it keeps a delegate from one
		// item off the view's next item.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			scrap.setAccessibilityDelegate(null);
		}
	}

	void moveActiveViewsToScrap() {
		View[] activeViews = this.activeViews;
		int[] activeViewTypes = this.activeViewTypes;
		boolean multipleTypes = viewTypeCount > 1;
		SparseArray<View> defScrap = this.defaultScrap;
		// Slots are emptied to null and type -1, so a second call moves nothing. Views are keyed
		// by their slot index.
		for (int i = activeViews.length - 1; i >= 0; i--) {
			View view = activeViews[i];
			if (view != null) {
				int viewType = activeViewTypes[i];
				activeViews[i] = null;
				activeViewTypes[i] = -1;
				if (isValidType(viewType)) {
					if (multipleTypes) {
						defScrap = scrapViewsByType[viewType];
					}
					defScrap.put(i, view);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						view.setAccessibilityDelegate(null);
					}
				}
			}
		}
		trimScrap();
	}

	/**
	 * Makes sure that no scrap array holds more views than there are active
	 * views.
	 */
	@SuppressWarnings("ConstantConditions")
	private void trimScrap() {
		// A SparseArray keeps keys sorted, so the highest positions are dropped first: 5 scrap
		// views with 2 active ones gives an excess of 3, and the views at indices 4, 3 and 2 are
		// removed.
		final int activeLength = activeViews.length;
		final int typeCount = viewTypeCount;
		final SparseArray<View>[] scrapViews = scrapViewsByType;
		for (int i = 0; i < typeCount; i++) {
			final SparseArray<View> scrap = scrapViews[i];
			final int scrapCount = scrap.size();
			final int excess = scrapCount - activeLength;
			int endIndex = scrapCount - 1;
			for (int j = 0; j < excess; j++) {
				scrap.remove(scrap.keyAt(endIndex));
				endIndex--;
			}
		}
	}

	/**
	 * Removes and returns the view stored for the position, else the last
	 * stored view; null if there is none.
	 */
	static View popScrapView(SparseArray<View> views, int position) {
		// Because keys are sorted ascending, the fallback takes the view with the highest
		// position.
		View view = null;
		int size = views.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				int key = views.keyAt(i);
				view = views.get(key);
				if (key == position) {
					views.remove(key);
					return view;
				}
			}
			int index = size - 1;
			view = views.valueAt(index);
			views.remove(views.keyAt(index));
			return view;
		}
		return view;
	}
}
