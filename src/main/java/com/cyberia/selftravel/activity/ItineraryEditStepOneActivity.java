/*
 * Sets up the first step of an itinerary. It shows a start date field filled with the current
 * date, a drag-sortable list of target spots, and buttons to add spots and move on. TargetAdapter
 * wraps the targets list, so adding through the adapter both appends to that list and refreshes
 * the view. Picked spots arrive in onActivityResult under REQUEST_CODE. Clicks, drops and removals
 * go to separate listener classes that each receive this activity. showDatePicker reads the date
 * back from the text field, so that text must stay in the format DateUtils parses.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.DatePickerFragment;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.ItineraryScenic;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.dragsortlistview.DragSortListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 *	行程编辑
 * 
 */
public class ItineraryEditStepOneActivity extends BaseActivity {

	/**
	 * Current time in a Chinese-locale calendar; it is read once, in initViews, to fill the start
	 * date.
	 */
	private Calendar calendar;
	TextView startDateView;
	private ArrayList<String> targets = new ArrayList<String>();

	TargetAdapter adapter;
	/**
	 * onActivityResult checks this code before reading picked spots; no call in this class starts
	 * the request that returns it.
	 */
	private static final int REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		calendar = Calendar.getInstance(Locale.CHINESE);
		setContentView(R.layout.activity_journey_edit1);
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The spots picked in SpotPickActivity are added to the targets.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			ArrayList<ItineraryScenic> scenics = data.getParcelableArrayListExtra("extra_scenic_data");
			// Each picked spot contributes only its scenicName; adding through the adapter also
			// grows the backing targets list and updates the list view.
			for (ItineraryScenic scenic : scenics) {
				adapter.add(scenic.scenicName);
			}
		}
	}

	private void initViews() {
		initActionBar();
		
		startDateView = (TextView) this.findViewById(R.id.et_start_date);
		// The displayed text is the only store of the chosen start date; showDatePicker parses it
		// back from here.
		startDateView.setText(com.cyberia.selftravel.log.DateUtils.format(calendar.getTime()));
		startDateView.setOnClickListener(new ItineraryStepOneSaveClickListener(this));
		
		findViewById(R.id.tv_add_target).setOnClickListener(new ItineraryStepOneSpotPickClickListener(this));

		// dropListener and removeListener are field initialisers, so they already exist when
		// onCreate reaches this point.
		DragSortListView listView = (DragSortListView) findViewById(R.id.drag_list);
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);
		adapter = new TargetAdapter(targets);
		listView.setAdapter(adapter);
		
		findViewById(R.id.tv_next).setOnClickListener(new ItineraryStepOneNoOpClickListener(this));
	}
	
	private void initActionBar() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_bar_title_journey);
		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftButton().setOnClickListener(new ItineraryStepOneBackClickListener(this));
	}

	/**
	 * Created with the instance, before onCreate runs; both listeners get this activity so they
	 * can act on its list.
	 */
	private DragSortListView.DropListener dropListener = new ItineraryStepOneDragListener(this);

	private DragSortListView.RemoveListener removeListener = new ItineraryStepOneRemoveListener(this);

	class TargetAdapter extends ArrayAdapter<String> {
		
		public TargetAdapter(List<String> targets) {
			super(ItineraryEditStepOneActivity.this, R.layout.item_journey_target, R.id.tv_target, targets);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The superclass reuses convertView when one is given, otherwise inflates
			// item_journey_target, and in both cases sets tv_target's text.
			View view = super.getView(position, convertView, parent);

			// A view different from convertView was freshly inflated and has no holder yet; reused
			// views keep the tag set on an earlier call.
			if (view != convertView && view != null) {
				ViewHolder holder = new ViewHolder();
				holder.targetText = (TextView) view.findViewById(R.id.tv_target);
				view.setTag(holder);
			}

			if (view != null) {
				ViewHolder holder = (ViewHolder) view.getTag();
				String target = getItem(position);
				holder.targetText.setText(target);
			}
			return view;
		}

		
	}

	private class ViewHolder {
		public TextView targetText;
	}
	
	final void showDatePicker() {
		// The start date is parsed back from the field text into milliseconds, which preset the
		// picker.
		long time = DateUtils.parse(startDateView.getText().toString()).toMillis(true);
		DatePickerFragment dailog = new DatePickerFragment(time);
		dailog.show(getFragmentManager(), "tag_dialog_pick_date");
		// The chosen date is handed to ItineraryStepOneDateSetListener, together with this
		// activity.
		dailog.setListener(new ItineraryStepOneDateSetListener(this));
	}

}
