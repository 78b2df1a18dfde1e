/*
 * Date picker dialog that starts at the date given to its constructor, or at the current time by
 * default. It reports the chosen day to an optional listener by passing its own internal Calendar.
 * Each time the dialog resumes, a HideKeyboardTask is posted 50 ms later to hide the soft
 * keyboard.
 */
package com.cyberia.selftravel.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	private Calendar calendar = Calendar.getInstance(Locale.CHINA);
	private OnDateSelectedListener listener;

	public static final String DATE_PICKER_TAG = "tag_dialog_pick_date";
	
	public DatePickerFragment() {
	}

	public DatePickerFragment(long time) {
		this();
		calendar.setTimeInMillis(time);
	}

	public DatePickerFragment(Date time) {
		this();
		calendar.setTime(time);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}
	
	@Override
	public void onResume() { //隐藏对话框中的软键盘
		super.onResume();
		Handler handler = new Handler();
		handler.postDelayed(new HideKeyboardTask(this), 50);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Month is zero-based in both DatePicker and Calendar, so it passes straight through. The
		// hour and minute from the initial value are kept.
		calendar.set(year, month, day);
		if (listener != null) {
			listener.onDateSelected(calendar);
		}
	}

	public void setListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}
	
	public interface OnDateSelectedListener {
		void onDateSelected(Calendar calendar);
	}
}
