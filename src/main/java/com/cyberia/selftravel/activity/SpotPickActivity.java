/*
 * Lets the user pick scenic spots from a hot list or from keyword search results, and hands the
 * picks back to the caller as an ItineraryScenic list under "extra_scenic_data". onCreate adds a
 * ScenicListFragment that loads the hot list. The "args_threshold_count" extra decides the mode.
 * At 1, fragments route item taps to onClick, which returns that single item and finishes at once.
 * Otherwise, pressing back runs returnSelection, which merges the scenic data of both fragments
 * into the result. showFragment uses currentFragment to choose between adding a fragment and
 * hiding one to show another, and restoreView removes both list fragments in one transaction.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.ScenicListFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.ItineraryScenic;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择景点，阈值为1时点击列表项直接返回选择结果
 */
public class SpotPickActivity extends BaseActivity implements
        View.OnClickListener {

    private ScenicListFragment hotFragment;
    ScenicListFragment searchFragment;
    private Fragment currentFragment;
    String keyword;
    private View hotCategory;
    EditText filterEdit;
    private int thresholdCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_pick);
        initViews();

        hotFragment = new ScenicListFragment();
        Bundle args = new Bundle();
        args.putString("args_key_model_class", Scenic.ScenicItem.class.getName());
        args.putString("args_loader_url", ServerAPI.ScenicList.buildUrl(
                ServerAPI.ScenicList.Type.HOT, null));

        hotFragment.setArguments(args);
        // When the extra is missing the threshold defaults to 1, so callers that pass nothing get
        // single-tap selection.
        thresholdCount = getIntent().getIntExtra("args_threshold_count", 1);
        if (thresholdCount == 1) {
            // Only at threshold 1 are taps routed to onClick; at any other value, taps on the list
            // do not reach this activity.
            hotFragment.setClickListener(SpotPickActivity.this);// 只有阈值为1时，才可以点击
        }
        // Added directly, not through showFragment, so currentFragment stays null and the first
        // showFragment call adds rather than hides.
        getFragmentManager().beginTransaction().add(R.id.fragment_container, hotFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before finish() so it is delivered to the calling activity.
        returnSelection();
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        initActionBar();

        hotCategory = findViewById(R.id.category_hot);

        filterEdit = (EditText) findViewById(R.id.filter_edit);
        filterEdit.setOnKeyListener(new SpotPickEnterKeyListener(this));

    }

    /**
     * With no current fragment the new one is simply added. A fragment already added is shown
     * while the current one is hidden, and one not yet added is added while the current one is
     * hidden. The container stacks fragments and never replaces them.
     */
    final void showFragment(Fragment fragment) {
        if (currentFragment == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else {
            if (fragment.isAdded()) {
                getFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(fragment)
                        .commit();
            } else {
                getFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.fragment_container, fragment)
                        .commit();
            }
        }
        currentFragment = fragment;
    }

    /**
     * 创建搜索结果列表，阈值为1时点击结果项将选择结果返回给调用者
     */
    final void showSearchResult() {
        hotCategory.setVisibility(View.GONE);

        // Each call builds a fresh fragment for the current keyword and drops the reference to the
        // previous search fragment, so keyword must be set before calling.
        searchFragment = new ScenicListFragment();
        Bundle args1 = new Bundle();
        args1.putString("args_key_model_class",
                Scenic.ScenicItem.class.getName());
        args1.putString("args_loader_url", ServerAPI.Search.buildUrl(ServerAPI.Search.SearchType.SCENIC,
                keyword,
                null));
        searchFragment.setArguments(args1);
        if (thresholdCount == 1) {
            searchFragment.setClickListener(SpotPickActivity.this);// 只有阈值为1时，才可以点击
        }
    }

    /**
     * Hot data is put in after search data, so when both maps hold the same key, the hot
     * fragment's entry wins.
     */
    final void returnSelection() {
        Map<String, BasicScenicData> data = new HashMap<>();

        if (searchFragment != null) {
            data.putAll(searchFragment.getScenicData());
        }
        if (hotFragment != null) {
            data.putAll(hotFragment.getScenicData());
        }

        // When nothing was selected no result is set, and the caller receives whatever result was
        // set earlier, or RESULT_CANCELED by default.
        if (!data.isEmpty()) {
            Intent i = new Intent();
            ArrayList<ItineraryScenic> scenicArrayList = new ArrayList<>();
            for (BasicScenicData basicScenicData : data.values()) {
                ItineraryScenic scenic = new ItineraryScenic();
                scenic.scenicId = basicScenicData.id();
                scenic.scenicName = basicScenicData.name();
                scenic.location = basicScenicData.location();
                scenicArrayList.add(scenic);
            }
            i.putParcelableArrayListExtra("extra_scenic_data", scenicArrayList);
            setResult(RESULT_OK, i);
        }
    }

    /**
     * 恢复到初始展示状态
     */
    final void restoreView() {
        hotCategory.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Removing a fragment that was never added is skipped, so a null or unattached fragment is
        // not part of the transaction.
        if (hotFragment != null && hotFragment.isAdded()) {
            ft.remove(hotFragment);
        }
        if (searchFragment != null && searchFragment.isAdded()) {
            ft.remove(searchFragment);
        }
        ft.commit();
    }

    /**
     * 初始化Actionbar
     */
    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitleRes(R.string.action_bar_title_spot_pick);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new SpotPickBackClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored, so a double tap cannot set the result twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        // Only views tagged by the list are handled; the tag must be a BasicScenicData or the cast
        // below throws.
        if (v.getTag() == null) {
            return;
        }

        Intent i = new Intent();
        ArrayList<ItineraryScenic> scenicArrayList = new ArrayList<>();
        BasicScenicData basicScenicData = (BasicScenicData) v.getTag();

        ItineraryScenic scenic = new ItineraryScenic();
        scenic.scenicId = basicScenicData.id();
        scenic.scenicName = basicScenicData.name();
        scenic.location = basicScenicData.location();
        scenicArrayList.add(scenic);

        i.putParcelableArrayListExtra("extra_scenic_data", scenicArrayList);
        setResult(RESULT_OK, i);
        // Single-pick mode closes right after the one chosen spot is returned.
        finish();
    }

}
