/*
 * Builds a three-tab popup for a scenic area with a facility grid, a list of notices and the
 * opening hours. initViews, called from onCreateView, looks up the views that setData and
 * setEquiments later fill, so those setters require the view to have been created. setData decides
 * which tabs exist from the presence of notices and scenic details. setEquiments supplies late
 * facility data and rebuilds the grid. Grid taps go to the PopSelectListener, and selectedTab
 * tracks the one panel currently open.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.NaviMapActivity;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.model.Equiments;
import com.cyberia.selftravel.model.NoticeMode;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.widget.WordWrapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles tab header clicks through onClick and facility grid taps through onItemClick.
 */
public class PopListFragment extends BaseFragment
        implements View.OnClickListener, WordWrapView.ItemClickListener {
    private TextView facilitiesTab;

    private TextView noticeTab;

    private TextView openHoursText;
    private TextView timeTab;
    private RecyclerView noticeList;
    private NoticeAdapter noticeAdapter;

    private WordWrapView wordWrapView;
    private View facilitiesLine;
    private View noticeLine;
    private View timeLine;
    private LinearLayout openUpTimeLayout;
    /**
     * Holds the usable width, display width minus 180 px, from the most recent createFacilityView
     * call.
     */
    private int itemWidth;
    /**
     * Used without a null check in onItemClick, so setListener must be called before the grid can
     * be tapped.
     */
    private NaviMapActivity.PopSelectListener listener;
    private ScenicDetails scenicDetails;
    public Equiments equiments;

    /**
     * 加载设施
     */
    private View loadingView;
    private ArrayList<NoticeMode> noticeModes;

    /**
     * These codes are stored in selectedTab; 0 stands for no open panel.
     */
    private static final int FACILITIES_TAB = 1;

    private static final int NOTICE_TAB = 2;

    private static final int TIME_TAB = 3;

    /**
     * 记录当前选项卡下标
     */
    private int selectedTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here; the fragment manager places the returned view into the
        // container.
        View view = inflater.inflate(R.layout.activity_tour_guide, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        facilitiesTab = (TextView) view.findViewById(R.id.facilities);
        noticeTab = (TextView) view.findViewById(R.id.notice);
        timeTab = (TextView) view.findViewById(R.id.time);

        facilitiesTab.setOnClickListener(this);
        noticeTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);


        wordWrapView = (WordWrapView) view.findViewById(R.id.view_wordwrap);
        noticeList = (RecyclerView) view.findViewById(R.id.scenic_notice);
        openUpTimeLayout = (LinearLayout) view.findViewById(R.id.open_up_time);
        openHoursText = (TextView) view.findViewById(R.id.op_time);

        facilitiesLine = view.findViewById(R.id.facilities_line);
        noticeLine = view.findViewById(R.id.notice_line);
        timeLine = view.findViewById(R.id.time_line);
        // Removes any children defined in the layout, leaving the grid empty until
        // refreshFacilities fills it.
        wordWrapView.removeAllViews();
        wordWrapView.setOnItemClickListener(this);

        // The RecyclerView's layout manager is built with the application context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        noticeList.setLayoutManager(linearLayoutManager);
        noticeAdapter = new NoticeAdapter();
        noticeList.setAdapter(noticeAdapter);
        noticeList.setItemAnimator(new DefaultItemAnimator());

        loadingView = view.findViewById(R.id.facilities_loading_progress);
        // Shown until some call supplies a non-null Equiments.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setListener(NaviMapActivity.PopSelectListener listener) {
        this.listener = listener;
    }


    private TextView createFacilityView(String facilityName, int drawableId) {
        // For a 720 px wide display, (720 − 180) / 4 gives each facility cell a width of 135 px.
        itemWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 180;
        TextView textView = new TextView(getActivity());
        textView.setText(facilityName);
        textView.setTextColor(getResources().getColor(R.color.more_item_text));
        // A later setTextSize(12) call in refreshFacilities overrides this pixel-based size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.map_equmiment_text_size));
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding(10);
        textView.setWidth(itemWidth / 4);
        ValidationUtils.setTextDrawable(getActivity(), textView, drawableId, 1);
        return textView;
    }

    /**
     * Ignores null, leaving the indicator spinning; otherwise it saves the data, hides the
     * indicator and redraws the grid.
     */
    public void setEquiments(Equiments equiments) {
        if (equiments != null) {
            this.equiments = equiments;
            loadingView.setVisibility(View.GONE);
            refreshFacilities();
        }
    }

    /**
     * Saves the three inputs, hides tabs whose data is absent, fills the hours text and the notice
     * list, and rebuilds the grid. A null Equiments here yields just the five fixed entries and
     * keeps the loading indicator visible.
     */
    public void setData(Equiments equiments, ScenicDetails scenicDetails, ArrayList<NoticeMode> noticeModes) {
        this.equiments = equiments;
        this.scenicDetails = scenicDetails;
        this.noticeModes = noticeModes;
        // Both null and empty notice lists remove the notice tab, list and underline; no code here
        // shows the tab again later.
        if (noticeModes == null || noticeModes.size() == 0) {
            noticeList.setVisibility(View.GONE);
            noticeLine.setVisibility(View.GONE);
            noticeTab.setVisibility(View.GONE);
        }

        // With no scenic details, the time tab, underline and hours layout are all hidden.
        if (scenicDetails == null)
        {
            openUpTimeLayout.setVisibility(View.GONE);
            timeLine.setVisibility(View.GONE);
            timeTab.setVisibility(View.GONE);
        }


        if (scenicDetails != null) {
            // Hours are read from scenicDetails.info only when the details object exists.
            openHoursText.setText(scenicDetails.info.openHours);
        }

        refreshFacilities();
        // With a null list the adapter keeps whatever it held before; an empty list clears it.
        if (noticeModes != null)
            noticeAdapter.setDataItems(noticeModes);
    }


    /**
     * Clears the grid and adds the five fixed entries (scenic spots, dining, shops, toilets,
     * parking), then the optional entries when Equiments is set. Calling it repeatedly gives the
     * same result because of the initial removeAllViews.
     */
    private void refreshFacilities() {
        wordWrapView.removeAllViews();
        TextView textView = createFacilityView("景点", R.drawable.scenic);
        textView.setId(1099);
        // The one-argument setTextSize is in scaled pixels and replaces the size from the
        // dimension resource.
        textView.setTextSize(12);
        wordWrapView.addView(textView);

        textView = createFacilityView("餐饮", R.drawable.eat);
        textView.setId(101);
        textView.setTextSize(12);
        wordWrapView.addView(textView);

        textView = createFacilityView("商店", R.drawable.shop);
        textView.setId(102);
        textView.setTextSize(12);
        wordWrapView.addView(textView);

        textView = createFacilityView("厕所", R.drawable.toilet);
        textView.setTextSize(12);
        textView.setId(103);
        wordWrapView.addView(textView);

        textView = createFacilityView("停车场", R.drawable.car_park);
        textView.setTextSize(12);
        textView.setId(107);
        wordWrapView.addView(textView);

        // An optional entry appears only when its Equiments field is neither null nor empty. The
        // order is photo spot, station, wharf, entrance, clinic, amusement rides.
        if (equiments != null) {
            if (equiments != null)
            {
                loadingView.setVisibility(View.GONE);
            }

            if (equiments.photo_location != null && !equiments.photo_location.isEmpty()) {
                textView = createFacilityView("拍照点", R.drawable.photo);
                textView.setId(110);
                textView.setTextSize(12);
                wordWrapView.addView(textView);
            }
            if (equiments.station != null && !equiments.station.isEmpty()) {
                textView = createFacilityView("车站", R.drawable.station);
                textView.setId(104);
                textView.setTextSize(12);
                wordWrapView.addView(textView);
            }

            if (equiments.terminal != null && !equiments.terminal.isEmpty()) {
                textView = createFacilityView("码头", R.drawable.wharf);
                textView.setId(105);
                textView.setTextSize(12);
                wordWrapView.addView(textView);
            }

            if (equiments.entry != null && !equiments.entry.isEmpty()) {
                textView = createFacilityView("出入口", R.drawable.entrance);
                textView.setId(106);
                textView.setTextSize(12);
                wordWrapView.addView(textView);
            }

            if (equiments.medical != null && !equiments.medical.isEmpty()) {
                textView = createFacilityView("医务室", R.drawable.clinic);
                textView.setId(108);
                textView.setTextSize(12);
                wordWrapView.addView(textView);
            }

            if (equiments.activity != null && !equiments.activity.isEmpty()) {
                textView = createFacilityView("游乐项目", R.drawable.amusement_project);
                textView.setId(109);
                textView.setTextSize(12);
                wordWrapView.addView(textView);
            }
        }
    }


    /**
     * Tapping a closed tab opens its panel and underline and hides the other two. Tapping the open
     * tab again hides all of them and sets selectedTab to 0. For example, with time open (3), a
     * facilities tap sets selectedTab to 1 and shows only the grid.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time:
                if (selectedTab == TIME_TAB) {
                    wordWrapView.setVisibility(View.GONE);
                    facilitiesLine.setVisibility(View.GONE);
                    noticeList.setVisibility(View.GONE);
                    noticeLine.setVisibility(View.GONE);
                    openUpTimeLayout.setVisibility(View.GONE);
                    timeLine.setVisibility(View.GONE);
                    selectedTab = 0;
                } else {
                    selectedTab = TIME_TAB;
                    wordWrapView.setVisibility(View.GONE);
                    facilitiesLine.setVisibility(View.GONE);
                    noticeList.setVisibility(View.GONE);
                    noticeLine.setVisibility(View.GONE);
                    openUpTimeLayout.setVisibility(View.VISIBLE);
                    timeLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.facilities:
                if (selectedTab == FACILITIES_TAB) {
                    wordWrapView.setVisibility(View.GONE);
                    facilitiesLine.setVisibility(View.GONE);
                    noticeList.setVisibility(View.GONE);
                    noticeLine.setVisibility(View.GONE);
                    openUpTimeLayout.setVisibility(View.GONE);
                    timeLine.setVisibility(View.GONE);
                    selectedTab = 0;
                } else {
                    selectedTab = FACILITIES_TAB;
                    wordWrapView.setVisibility(View.VISIBLE);
                    facilitiesLine.setVisibility(View.VISIBLE);
                    noticeList.setVisibility(View.GONE);
                    noticeLine.setVisibility(View.GONE);
                    openUpTimeLayout.setVisibility(View.GONE);
                    timeLine.setVisibility(View.GONE);
                }
                break;
            case R.id.notice:
                if (selectedTab == NOTICE_TAB) {
                    wordWrapView.setVisibility(View.GONE);
                    facilitiesLine.setVisibility(View.GONE);
                    noticeList.setVisibility(View.GONE);
                    noticeLine.setVisibility(View.GONE);
                    openUpTimeLayout.setVisibility(View.GONE);
                    timeLine.setVisibility(View.GONE);
                    selectedTab = 0;
                } else {
                    selectedTab = NOTICE_TAB;
                    wordWrapView.setVisibility(View.GONE);
                    facilitiesLine.setVisibility(View.GONE);
                    noticeList.setVisibility(View.VISIBLE);
                    noticeLine.setVisibility(View.VISIBLE);
                    openUpTimeLayout.setVisibility(View.GONE);
                    timeLine.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onItemClick(int index) {
        listener.onItemSelected(index);
    }

    /**
     * Renders each NoticeMode as a single text row from the inherited mDataItems.
     */
    private class NoticeAdapter extends AppendableAdapter<NoticeMode> {

        public void setDataItems(List<NoticeMode> data) {
            // Replaces the backing list with the caller's list and refreshes every row.
            mDataItems = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Returns 0 before any list has been set.
            return mDataItems == null ? 0 : mDataItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item, parent, false);
            NoticeViewHolder noticeViewHolder = new NoticeViewHolder(view);
            return noticeViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
            NoticeMode data = mDataItems.get(position);
            // Binds only the content field of the notice.
            noticeViewHolder.contentView.setText(data.content);
        }

        /**
         * Keeps a reference to the row's text view for reuse across binds.
         */
        private class NoticeViewHolder extends RecyclerView.ViewHolder {
            public TextView contentView;

            public NoticeViewHolder(View itemView) {
                super(itemView);
                contentView = (TextView) itemView.findViewById(R.id.notice);
            }
        }
    }

}
