/*
 * Shows the photos that PhotoLoader returns in a three-column grid and lets the user check up to
 * pickLimit of them, returning the checked items as the activity result. onCreate runs
 * initRecyclerView before loadPhotos: the first reads pickLimit, builds the action bar and creates
 * photoAdapter, which the asynchronous load callback later fills. Item clicks toggle a photo's
 * checked state inside the adapter, and the finish button copies the adapter's picked items into
 * the result intent. onDestroy cancels the loader if one was started.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.PhotoAdapter;
import com.cyberia.selftravel.app.ExtraParams;
import com.cyberia.selftravel.model.PhotoItem;
import com.cyberia.selftravel.task.AsyncTaskCallback;
import com.cyberia.selftravel.task.PhotoLoader;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class PhotoMutilSelectActivity extends BaseActivity {

	RecyclerView recyclerView = null;
	PhotoAdapter photoAdapter;
	private PhotoLoader photoLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_pick);

		initRecyclerView();
		loadPhotos();
	}

	private void loadPhotos() {
		photoLoader = new PhotoLoader(getApplicationContext());
		photoLoader.load(new AsyncTaskCallback<List<PhotoItem>>() {
			@Override
			public void onPostExecute(List<PhotoItem> data) {
				// A null or empty result leaves the grid as it is; otherwise the items are
				// appended and the whole list is redrawn.
				if (data != null && data.size() > 0) {
					photoAdapter.appendDataSet(data);
					photoAdapter.notifyDataSetChanged();
				}
			}
		}, new Boolean[]{true});
	}

	int pickLimit;

	private void initRecyclerView() {
		// Defaults to 9 when the caller gives no count. It is read here, before initActionBar,
		// because that method uses it to decide whether to show the finish button.
		pickLimit = getIntent().getIntExtra("extra_pick_image_count",9);

		initActionBar();

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		final GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView recyclerView, int position, View v) {
				// Only clicks whose view tag is a PickItemViewHolder count as picks; other views
				// are ignored.
				if (v.getTag() instanceof PhotoAdapter.PickItemViewHolder) {
					PhotoItem photoItem = ((PhotoAdapter.PickItemViewHolder)v.getTag()).getItem();
					// Unchecking is always allowed, but checking is allowed only while fewer than
					// pickLimit items are picked. With pickLimit 9 and 9 picked, tapping an
					// unchecked photo does nothing, while tapping a checked one unchecks it and
					// frees a slot.
					if (photoItem.isChecked() || photoAdapter.getPicked().size() < pickLimit) {
						photoItem.setChecked(!photoItem.isChecked());
						photoAdapter.notifyItemChanged(position);
					}
				}
			}
		});

		/*
		 add space between items
		 */
		int spacingInPixels = DensityUtil.getDimensionPixelSize(getApplicationContext(), R.dimen.gallery_image_spacing);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(spacingInPixels, spacingInPixels);
		dividerItemDecoration.initWithRecyclerView(recyclerView);
		recyclerView.addItemDecoration(dividerItemDecoration);
		int padding = DensityUtil.getDimensionPixelSize(getBaseContext(), R.dimen.gallery_image_spacing);
		// Left padding is the full item spacing and top padding is half of it, so 8px spacing
		// gives 8px left and 4px top; right and bottom stay 0.
		recyclerView.setPadding(padding, padding >> 1, 0, 0);

		// The adapter must exist before loadPhotos runs, since the load callback writes into it.
		photoAdapter = new PhotoAdapter(pickLimit);
		recyclerView.setAdapter(photoAdapter);
	}


	private void initActionBar() {
		ActionBar actionbar = (ActionBar)findViewById(R.id.action_bar);
		actionbar.setTitle(R.string.action_title_choose_image);
		actionbar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// The finish button is added only when more than one photo may be picked.
		if (pickLimit > 1) {
			actionbar.showRightText(true);
			actionbar.getRightTextView().setText(R.string.finish);
			actionbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent data = new Intent();
					// The picked items are copied into a new ArrayList because
					// putParcelableArrayListExtra takes an ArrayList.
					data.putParcelableArrayListExtra(ExtraParams.EXTRA_PICK_IMAGE_RESULT, new ArrayList<PhotoItem>(photoAdapter.getPicked()));
					setResult(RESULT_OK, data);
					finish();
				}
			});
		}
	}


	@Override
	protected void onDestroy() {
		// photoLoader is non-null only once loadPhotos has run, so the check covers a destroy that
		// happens before loading started.
		if (photoLoader != null) {
			photoLoader.cancel(true);
		}
		super.onDestroy();
	}
}
