/*
 * Keeps a date in three NumberPicker wheels side by side, with years 1970 to 2100, and starts on
 * today. A change on the year or month wheel recomputes the month's length and resizes the day
 * wheel. setDate parses text into the wheels through show, and getDate formats the wheels back
 * into text.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Three sliding wheels for year, month and day. The date goes in and out as "yyyy-MM-dd"; the day
 * wheel ends at the chosen month's last day.
 */
public class SlideDatePickView extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public SlideDatePickView(Context context) {
        this(context, null);
    }

    public SlideDatePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        yearPicker = addPicker(context, 1970, 2100);
        monthPicker = addPicker(context, 1, 12);
        dayPicker = addPicker(context, 1, 31);
        // One listener serves both wheels because February's length depends on the year and the
        // other months' on the month.
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayUpdater);
        monthPicker.setOnValueChangedListener(dayUpdater);

        Calendar today = Calendar.getInstance();
        // Calendar months run 0 to 11, so 1 is added to match the 1 to 12 wheel.
        show(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Stops the picker's inner text field from taking focus, so values change by sliding, not
        // by typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and other fields, so only the year, month and day set
        // below count.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Year 2024, month 2 gives 29; 2023 gives 28. NumberPicker pulls a day above the new
        // maximum down to it, so a day of 31 becomes 29.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void show(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The range is set before the day: with the wheels on February (max 28), showing March 31
        // would otherwise clamp the day to 28.
        updateDayRange();
        dayPicker.setValue(day);
    }

    /** Shows a "yyyy-MM-dd" date; text in another form leaves the wheels as they are. */
    public void setDate(String date) {
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return;
        }
        try {
            show(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            // Not a date: keep the current one.
        }
    }

    /** The chosen date as "yyyy-MM-dd". */
    public String getDate() {
        // Locale.US keeps ASCII digits; 2024, 3, 5 gives "2024-03-05".
        return String.format(Locale.US, "%04d-%02d-%02d", yearPicker.getValue(),
                monthPicker.getValue(), dayPicker.getValue());
    }
}
