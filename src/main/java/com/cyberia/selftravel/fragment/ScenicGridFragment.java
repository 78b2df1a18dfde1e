/*
 * Shows scenic spots in a two-column grid. It supplies a ScenicSpotAdapter and inflates the shared
 * list layout, setting the views the base class needs before its onActivityCreated loads data.
 */
package com.cyberia.selftravel.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.BasicScenicAdapter;
import com.cyberia.selftravel.adapter.ScenicSpotAdapter;
import com.cyberia.selftravel.log.DisplayUtil;

/**
 * 景点列表（网格）
 */
public class ScenicGridFragment extends BaseScenicListFragment {

	@Override
	public BasicScenicAdapter createAdapter() {
		return new ScenicSpotAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_recycler_list, container, false);

		//设置边距
		int padding = DisplayUtil.dpToPx(context, 6.0F);
		view.setPadding(padding, padding, padding, 0);
		
		// These three views must be assigned here, because
		// BaseScenicListFragment.onActivityCreated and onDataLoaded use them without null checks.
		emptyHintView = view.findViewById(R.id.empty_hint_view);
		loadingView = view.findViewById(R.id.loading_progress);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		
		//设置排列方式：网格，2列
		GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		//设置间隔
		int lrSpace = DisplayUtil.dpToPx(context, 6.0F);
		// Both spacing arguments use the same 6 dp as the outer padding.
		DividerItemDecoration itemDecoration = new DividerItemDecoration(lrSpace, lrSpace);
		itemDecoration.initWithRecyclerView(recyclerView);
		recyclerView.addItemDecoration(itemDecoration);
		
		// The adapter was created in the base constructor through createAdapter, so it already
		// exists here.
		recyclerView.setAdapter(adapter); //具体数据渲染
		return view;
	}
}
