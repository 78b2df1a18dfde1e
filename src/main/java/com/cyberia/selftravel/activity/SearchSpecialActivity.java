/*
 * Shows a SearchFragment below a search field and a back button. onCreate sets the layout, then
 * ButterKnife fills the two injected views, then the listeners are attached, and finally the
 * fragment is placed into the container. Pressing the keyboard's search action only hides the
 * keyboard and consumes the event. The back button finishes the activity, unless the tap comes
 * right after another one.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.SearchFragment;
import com.cyberia.selftravel.support.ExEditText;
import com.cyberia.selftravel.log.ClickUtils;

public class SearchSpecialActivity extends BaseActivity implements
        View.OnClickListener {

    private Context appContext;
    @InjectView(R.id.search_content) ExEditText searchText;
    @InjectView(R.id.action_bar_left) ImageView action_bar_left;
    SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_search_special);
        // This must run before setupListeners, because searchText and action_bar_left stay null
        // until the views are injected.
        ButterKnife.inject(this);
        setupListeners();
        searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // The fragment receives NOTHING_SHOW set to true as its only argument.
        bundle.putBoolean("NOTHING_SHOW", true);
        searchFragment.setArguments(bundle);
        // Using replace instead of add puts this fragment in place of anything already in the
        // container, under the tag "SearchSpecialFragment".
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, searchFragment,
                        "SearchSpecialFragment").commit();
    }

    private void setupListeners() {
        setupActionBar();
        searchText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Returning true consumes the search action once the keyboard is hidden;
                        // any other action returns false and is left to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            InputMethodManager imm = (InputMethodManager) v
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void setupActionBar() {
        action_bar_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A second tap that comes too soon after the first is ignored, so the activity is not
        // finished twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

}
