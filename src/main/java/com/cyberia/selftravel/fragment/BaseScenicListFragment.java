/*
 * Shared base for scenic lists. Subclasses supply the adapter and inflate the views, and this
 * class loads and shows the first page. onActivityCreated reads the model class, loader URL and
 * scenic id from the arguments. If FavouriteManager holds a saved spot list for that id, it is
 * shown directly; otherwise DataLoader fetches page 1 and calls onDataLoaded. Each loaded page is
 * appended to both scenicList and the adapter.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyberia.selftravel.adapter.BasicScenicAdapter;
import com.cyberia.selftravel.data.BitmapLoader;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.FavouriteManager;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.PagedResult;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.model.ScenicSpot;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScenicListFragment extends BaseFragment implements BitmapLoader.Listener<PagedResult<BasicScenicData>> {
	protected Context context;
	protected RecyclerView recyclerView = null;
	protected View emptyHintView;
	protected View loadingView;
	protected ArrayList<BasicScenicData> scenicList = new ArrayList<BasicScenicData>();

	public BasicScenicAdapter adapter;

	protected BitmapLoader<PagedResult<BasicScenicData>> loader;
	private DataLoader<PagedResult<BasicScenicData>> dataLoader;
	
	public BaseScenicListFragment() {
		// This runs from the constructor, before the subclass's own field initialisers, so
		// createAdapter implementations must not rely on those fields.
		adapter = createAdapter();
	}

	/**
	 * create adapter.
	 * @return	BasicScenicAdapter
	 */
	public abstract BasicScenicAdapter createAdapter();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The subclass's onCreateView must already have set recyclerView, loadingView and
		// emptyHintView, because they are used here without null checks.
		recyclerView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		
		String modelClsName = getArguments().getString("args_key_model_class");
		// Any other name, including a missing one, falls back to Scenic.ScenicItem.
		Class modelCls = ScenicSpot.ScenicSpotListItem.class.getName().equals(modelClsName) 
				? ScenicSpot.ScenicSpotListItem.class : Scenic.ScenicItem.class; 
		
		dataLoader = new DataLoader<PagedResult<BasicScenicData>>(requestTag, modelCls);
		dataLoader.setUrl(getArguments().getString("args_loader_url"));
		
		int id = getArguments().getInt("args_scenic_id");
		ScenicSpot.ScenicSpotListItem list = FavouriteManager.getInstance().get(id, ScenicSpot.ScenicSpotListItem.class);
		if (list != null) {//检查本地收藏数据
			Logger.info("Loading offline spot list data for scenic %d", id);
			PagedResult<BasicScenicData> item = new PagedResult<BasicScenicData>();
			item.list = list.list;
			item.pagination = list.pagination;
			// Saved data is shown as page 1, and no network request is made.
			onDataLoaded(item, 1); //显示本地数据
		} else {
			dataLoader.load(this, 1);
		}
		
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) { //获取context
		// The application context is kept rather than the activity, so the reference does not hold
		// the activity alive; subclasses use it in onCreateView.
		this.context = activity.getApplicationContext();
		super.onAttach(activity);
	}
	
	/**
	 * @return The scenic list for recyclerview
	 */
	public ArrayList<BasicScenicData> getScenicList() {
		return scenicList;
	}

	/**
	 * Set on item click listener
	 */
	public void setClickListener(View.OnClickListener listener) {
		adapter.setOnClickListener(listener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDataLoaded(PagedResult<BasicScenicData> model, int pages) {
		loadingView.setVisibility(View.GONE);
		List<BasicScenicData> scenicList = model != null ? model.list : null;
		// A null or empty page only hides the spinner. The empty hint appears only when nothing
		// was loaded before, so earlier rows stay visible.
		if (scenicList != null && !scenicList.isEmpty()) {
			recyclerView.setVisibility(View.VISIBLE);
			this.scenicList.addAll(scenicList);
			BasicScenicAdapter adapter = (BasicScenicAdapter) recyclerView.getAdapter();
			adapter.addItems(scenicList);
		} else if (this.scenicList.isEmpty()) {
			emptyHintView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgress(int progress) {
		loadingView.setVisibility(View.GONE);
	}
}
