/*
 * A form for creating a trip from a name and a start date. The calendar starts at the current time
 * in Locale.CHINA, or at "extra_date" when DateUtils accepts it. That date is shown as text, and
 * submitTrip later reads the text back. The next button starts disabled and is wired to the submit
 * listener. submitTrip rejects names shorter than 3 characters before posting the create request.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.fragment.DatePickerFragment;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.TripResult;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.Calendar;
import java.util.Locale;

public class TripAddActivity extends BaseActivity {
    EditText nameEdit;
    TextView startDateView;
    View nextButton;


    /**
     * Tag under which the date picker dialog is shown through the fragment manager.
     */
    private final String dialogTag = "tag_dialog_pick_date";
    Calendar calendar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance(Locale.CHINA);
        String date = getIntent().getStringExtra("extra_date");
        if (DateUtils.isValidDate(date)) {
            // An invalid or missing date leaves the calendar at the current time.
            calendar.setTimeInMillis(DateUtils.parseToMillis(date));
        }
        setContentView(R.layout.activity_trip_edit1);

        initViews();
    }

    private void initViews() {
        initActionBar();

        View datePickView = findViewById(R.id.date_pick);
        datePickView.setOnClickListener(new TripAddSaveClickListener(this));
        startDateView = (TextView) datePickView.findViewById(R.id.et_start_date);
        // The start date is shown from the calendar here; submitTrip sends this displayed text,
        // not the calendar value.
        startDateView.setText(DateUtils.formatDate(calendar.getTime()));
        nameEdit = (EditText) findViewById(R.id.et_name);
        nameEdit.addTextChangedListener(nameWatcher);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new TripAddSubmitClickListener(this));
        // Starts disabled, so the button cannot be used until something enables it.
        nextButton.setEnabled(false);
    }

    /**
     * A field initializer runs when the activity is constructed, before onCreate, so nameWatcher
     * is already set when initViews registers it.
     */
    private TextWatcher nameWatcher = new TripAddTextWatcher(this);

    /**
     * 创建行程
     */
    final void submitTrip() {
        String name = nameEdit.getText().toString().trim();
        // Length is checked after trimming, so "ab  " becomes "ab" (2) and is rejected, while "
        // abc" becomes "abc" (3) and passes.
        if (name.length() < 3) {
            ToastUtils.show(getBaseContext(), R.string.error_title_less_length);
            return;
        }
        String startDate = startDateView.getText().toString();
        // Create parameters are built from the trimmed name and the displayed date string, and the
        // request is tagged with requestTag.
        RequestManager.getInstance().requestWithParams(
                ServerAPI.TripApi.CREATE_URL,
                TripResult.class,
                new TripAddCreateResponseListener(this, name),
                new TripAddErrorListener(this), false,
                ServerAPI.TripApi.buildCreateParams(activity, name, startDate),
                requestTag);
    }

    /**
     * 初始化Actionbar
     */
    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitleRes(R.string.action_bar_title_trip_write);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new TripAddBackClickListener(this));
    }

    final void showDatePicker() {
        // The picker opens at the calendar's current time, so it reflects either the passed date
        // or now.
        DatePickerFragment datePickerFragment = new DatePickerFragment(calendar.getTime());
        datePickerFragment.show(getFragmentManager(), dialogTag);
        datePickerFragment.setListener(new TripAddDateSetListener(this));
    }
}
