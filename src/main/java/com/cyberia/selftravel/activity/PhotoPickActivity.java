/*
 * Shows a three-column grid for picking photos. onCreate reads the pick limit, builds the action
 * bar and the RecyclerView with a PhotoPickerAdapter given that limit, and then starts an
 * ImageScanTask that reports back through PhotoLoadCallback. The task is kept in a field so
 * onDestroy can cancel it. Clicks on grid items, back and done are handled by listener classes
 * that each receive this activity.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.PhotoPickerAdapter;
import com.cyberia.selftravel.task.ImageScanTask;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * @Description 图片选择
 */
public class PhotoPickActivity extends BaseActivity {
	
	RecyclerView recyclerView = null;
	PhotoPickerAdapter adapter;
	int pickLimit;
	private ImageScanTask imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pick);
		setupRecyclerView();
		loadImages();
	}
	
	/**
	 * 加载图片
	 */
	private void loadImages() {
		imageLoader = new ImageScanTask(getApplicationContext());
		// The callback holds this activity so the scan results can be handed back to it.
		imageLoader.execute(new PhotoLoadCallback(this), new Boolean[]{true});
	}
	/**
	 * 设置图片列表
	 */
	private void setupRecyclerView() {
		// This is read before setupActionBar runs because that method uses it to decide on the
		// done button. It defaults to 9 when the intent lacks the extra.
		pickLimit = getIntent().getIntExtra("extra_pick_image_count", 9);
		setupActionBar();
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new PhotoPickItemClickListener(this));
		int spacing = DisplayUtil.getPixelSize(getApplicationContext(), R.dimen.gallery_image_spacing);
		RecyclerView.ItemDecoration divider = new DividerItemDecoration(spacing, spacing);
		((DividerItemDecoration)divider).initWithRecyclerView(recyclerView);
		recyclerView.addItemDecoration(divider);
		int padding = DisplayUtil.getPixelSize(getBaseContext(), R.dimen.gallery_image_spacing);
		// Left padding is the full spacing and top padding is half of it. For example, 8 px
		// spacing gives left 8 and top 4, with right and bottom at zero.
		recyclerView.setPadding(padding, padding >> 1, 0, 0);
		adapter = new PhotoPickerAdapter(pickLimit);
		recyclerView.setAdapter(adapter);
	}
	/**
	 * 设置ActionBar
	 */
	private void setupActionBar() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_title_choose_image);
		actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftView().setOnClickListener(new PhotoPickCloseClickListener(this));
		// Only a limit above 1 shows a done button. With a limit of 1 or less, the right view
		// keeps its layout visibility.
		if (pickLimit > 1) {
			actionBar.setRightVisible(true);
			actionBar.getRightView().setText(R.string.finish);
			actionBar.getRightView().setOnClickListener(new PhotoPickDoneClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		// This is null if onCreate never reached loadImages. Cancelling here ties the scan's
		// lifetime to the activity's.
		if (imageLoader != null) {
			imageLoader.cancel(true);
		}
		super.onDestroy();
	}

}
