/*
 * Lists the transport options for a scenic spot, taken from the "extra_transport_data" parcelable
 * list extra. Without that extra the activity finishes before any layout is set. Otherwise it sets
 * up a vertical RecyclerView with item animation and a divider decoration. The list is rendered by
 * an inner adapter that binds each Transport's title and desc to a two-text row.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class TrafficActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ArrayList<ScenicDetails.Transport> transports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transports = getIntent().getParcelableArrayListExtra("extra_transport_data");
        // Returning right after finish() skips setContentView and every findViewById, so no views
        // are touched on this path.
        if (transports == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_traffic);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // 设置试图动画，使item更换时滑动。
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 分割线
        int dividerSize = DisplayUtil.dip2px(activity, 13.0F);
        // The spacing comes from DisplayUtil.dip2px applied to 13.0, and initWithRecyclerView must
        // be called on the decoration before it is added.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(dividerSize);
        dividerDecoration.initWithRecyclerView(recyclerView);
        recyclerView.addItemDecoration(dividerDecoration);

        // The adapter holds the same list object the activity keeps in transports.
        TransportAdapter transportAdapter = new TransportAdapter(transports);
        recyclerView.setAdapter(transportAdapter);

        // The action bar lookup relies on the content view already being set.
        initActionBar();

    }

    /**
     * 初始化Actionbar
     */
    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitleRes(R.string.action_bar_title_traffic);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new TrafficBackClickListener(this));
    }

    /**
     * 出行方式适配器
     */
    class TransportAdapter extends RecyclerView.Adapter<TransportAdapter.TransportViewHolder> {

        /**
         * Stays null when the no-argument constructor is used, and getItemCount then reports 0
         * rows.
         */
        private List<ScenicDetails.Transport> transports;

        public TransportAdapter() {
        }

        public TransportAdapter(List<ScenicDetails.Transport> transports) {
            this.transports = transports;
        }

        public class TransportViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView descView;

            public TransportViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.transport_title);
                descView = (TextView) v.findViewById(R.id.transport_desc);
            }
        }

        public void setTransports(List<ScenicDetails.Transport> transports) {
            this.transports = transports;
            // Rebinds every visible row after the list is swapped; a null list simply shows
            // nothing.
            notifyDataSetChanged();
        }

        public TransportViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_traffic, parent, false);
            return new TransportViewHolder(itemView);
        }

        public void bindHolder(TransportViewHolder holder, int position) {
            ScenicDetails.Transport transport = transports.get(position);
            // The row's view is tagged with its Transport, so code holding the view can get the
            // bound item back.
            holder.itemView.setTag(transport);
            holder.titleView.setText(transport.title);
            holder.descView.setText(transport.desc);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the list never calls bindHolder with a null list.
            return transports == null ? 0 : transports.size();
        }

        @Override
        public TransportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both RecyclerView callbacks only delegate to the helper methods above.
            return newViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TransportViewHolder holder, int position) {
            bindHolder(holder, position);
        }
    }
}
