/*
 * Shows the audio guide entries for scenic spots in two lists, one for scenic explanations and one
 * for history, and the two tips views switch which list is visible. setAudioData flattens
 * ScenicAudio spots into AudioIntro entries. It copies each spot's hot flag, location, id and name
 * onto its entries, splits them by type and sorts the scenic ones. The first spot's entry goes to
 * the top of the scenic list as the area introduction. Both lists use ExplainAdapter: its header
 * row shows a switch image that follows switchOn, and its item rows show a name, a distance and a
 * listen icon. setAudioData uses the adapters and tips views without null checks, so onCreateView
 * must run first.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.BaseHeaderAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.NaviMapActivity;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.ScenicAudio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopExplainListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read by the header binding to choose the switch image; setSwitchOn updates it along with
     * isSwitchOn.
     */
    boolean switchOn = false;
    private RecyclerView scenicRecyclerView;
    private RecyclerView historyRecyclerView;
    private ExplainAdapter scenicAdapter;
    private ExplainAdapter historyAdapter;
    private TextView scenicTips;
    private TextView historyTips;
    /**
     * Stays -1 until a tips view is tapped, then becomes 0 for scenic or 1 for history.
     */
    private int selectedTab = -1;
    private List<ScenicAudio> audios;
    private int position;
    private boolean isSwitchOn;
    private final long delay = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_explain, container, false);
        scenicRecyclerView = (RecyclerView) view.findViewById(R.id.secnic_recyclerview);
        historyRecyclerView = (RecyclerView) view.findViewById(R.id.history_recyclerview);
        LinearLayoutManager scenicLayoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        scenicRecyclerView.setLayoutManager(scenicLayoutManager);
        scenicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        scenicAdapter = new ExplainAdapter();
        scenicRecyclerView.setAdapter(scenicAdapter);

        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        historyRecyclerView.setLayoutManager(historyLayoutManager);
        historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new ExplainAdapter();
        historyRecyclerView.setAdapter(historyAdapter);
        scenicTips = (TextView) view.findViewById(R.id.secnic_tips);
        historyTips = (TextView) view.findViewById(R.id.history_tips);
        // The scenic tips view starts selected; onClick then keeps exactly one of the two
        // selected.
        scenicTips.setSelected(true);
        scenicTips.setOnClickListener(this);
        historyTips.setOnClickListener(this);

        return view;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The null checks let this be called before onCreateView has built the adapters.
     */
    public void notifyAdapters() {
        if (scenicAdapter != null) {
            scenicAdapter.notifyDataSetChanged();
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    NaviMapActivity.PopSelectListener callback;
    private int selectedIndex;

    public void setCallback(NaviMapActivity.PopSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Stores the flag and rebinds both lists so their header switch images redraw. The null checks
     * allow calls before the view exists.
     */
    public void setSwitchOn(boolean switchOn) {
        this.isSwitchOn = switchOn;
        if (switchOn) {
            this.switchOn = true;
        } else {
            this.switchOn = false;
        }
        if (scenicAdapter != null) {
            scenicAdapter.notifyDataSetChanged();
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    public void setAudioData(List<ScenicAudio> audios, int pos) {
        this.audios = audios;
        this.position = pos;
        List<AudioIntro> scenics = new ArrayList<AudioIntro>();
        List<AudioIntro> historys = new ArrayList<AudioIntro>();
        // Replaced by an entry of the first spot when there is one; after sorting, its spotName
        // decides whether it is put at the top.
        AudioIntro introOnView = new AudioIntro();
        if (audios != null && !audios.isEmpty()) {
            for (int i = 0; i < audios.size(); i++) {
                ScenicAudio audio = audios.get(i);
                // Null spots and spots with no entry list are skipped, as are null entries below.
                if (audio == null || audio.audio == null)
                    continue;
                for (AudioIntro e : audio.audio) {
                    if (e == null)
                        continue;
                    // These spot fields are copied onto every entry because the item rows read
                    // is_hot and location from the entry itself.
                    e.is_hot = audio.is_hot;
                    e.location = audio.location;
                    e.spotId = audio.spotId;
                    e.spotName = audio.spotName;
                    // the first spot is the scenic area introduction
                    if (i == 0) {
                        e.spotName = "景区简介";
                        introOnView = e;
                        continue;
                    }

                    // Entries whose type is neither 1 nor 2 appear in neither list.
                    if (e.type == 1) {
                        scenics.add(e);
                    } else if (e.type == 2) {
                        historys.add(e);
                    }
                }
            }
        }

        // Only scenic entries are sorted, and the intro is inserted after the sort so it stays at
        // index 0. For spots A, B and C, where B and C hold type-1 entries, the list becomes A's
        // intro followed by the sorted B and C entries.
        Collections.sort(scenics, new AudioOrderComparator(this));
        if (!TextUtils.isEmpty(introOnView.spotName))
            scenics.add(0, introOnView);
        scenicAdapter.setHeader("");
        scenicAdapter.setDataItems(scenics);
        historyAdapter.setHeader("");
        historyAdapter.setDataItems(historys);
        // With no type-2 entries the history tips view is hidden; nothing here makes it visible
        // again on a later call.
        if (historys == null || historys.isEmpty())
            historyTips.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Shows one list and hides the other, and moves the selected state to the matching tips
        // view.
        switch (v.getId()) {
            case R.id.secnic_tips:
                selectedTab = 0;
                scenicRecyclerView.setVisibility(View.VISIBLE);
                historyRecyclerView.setVisibility(View.GONE);
                scenicTips.setSelected(true);
                historyTips.setSelected(false);
                break;
            case R.id.history_tips:
                selectedTab = 1;
                scenicRecyclerView.setVisibility(View.GONE);
                historyRecyclerView.setVisibility(View.VISIBLE);
                scenicTips.setSelected(false);
                historyTips.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Row adapter for both lists: a header row with the switch and two clickable layouts, then one
     * row per AudioIntro.
     */
    class ExplainAdapter extends BaseHeaderAdapter<String, AudioIntro> {
        final PopExplainListFragment fragment = PopExplainListFragment.this;

        private ExplainAdapter() {
        }

        /**
         * Swaps in the list reference and redraws every row.
         */
        public void updateDataItems(List<AudioIntro> mDataItems) {
            this.mDataItems = mDataItems;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows; the base adds the header row.
            return mDataItems == null ? 0 : super.getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explain_list_header, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBinderHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The image reflects switchOn at bind time; setSwitchOn triggers a rebind so a change
            // shows up.
            if (switchOn)
                headerViewHolder.switchImage.setImageResource(R.drawable.switch_on);
            else
                headerViewHolder.switchImage.setImageResource(R.drawable.switch_off);
            // New listeners are attached on each bind; they receive this adapter.
            headerViewHolder.loadedLayout.setOnClickListener(new ExplainLoadedClickListener(this));
            headerViewHolder.listenerLayout.setOnClickListener(new ExplainListenClickListener(this));
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scenic_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBinderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // position indexes mDataItems directly.
            final AudioIntro dto = mDataItems.get(position);
            // The entry is stored as the row's tag so code holding the view can reach it.
            holder.itemView.setTag(dto);
            if (TextUtils.isEmpty(dto.scenicImage)) {
                String imageUrl = dto.imageUrl;
            }
            // A highlighted entry selects the row and uses the pressed music icon; the play
            // indicator stays invisible in both branches.
            if (dto.highlight) {
                itemViewHolder.itemView.setSelected(true);
                itemViewHolder.playIndicator.setVisibility(View.INVISIBLE);
                itemViewHolder.listenImage.setImageResource(R.drawable.music_press);
            } else {
                itemViewHolder.itemView.setSelected(false);
                itemViewHolder.playIndicator.setVisibility(View.INVISIBLE);
                itemViewHolder.listenImage.setImageResource(R.drawable.music);
            }
            // The listen icon shows only for a positive duration; a duration of 0 hides it.
            if (dto.duration <= 0) {
                itemViewHolder.listenImage.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.listenImage.setVisibility(View.VISIBLE);
            }
            if (dto.is_hot == 0) {
                ValidationUtils.setTextDrawable(getActivity(), itemViewHolder.nameView, R.drawable.fire, 5);
            } else {
                ValidationUtils.setTextDrawable(getActivity(), itemViewHolder.nameView, R.drawable.fire, 2);
            }
            // History entries always show their title. Other entries show scenicName, or title
            // when scenicName is empty.
            if (dto.type == 2) {
                itemViewHolder.nameView.setText(dto.title);
            } else {
                if (TextUtils.isEmpty(dto.scenicName))
                    itemViewHolder.nameView.setText(dto.title);
                else
                    itemViewHolder.nameView.setText(dto.scenicName);
            }
            // Row 0 gets no distance; in the scenic list that is the area introduction when one
            // was inserted. Every other row needs a non-null location.
            if (position == 0) {
                itemViewHolder.distanceView.setText("");
            } else {
                itemViewHolder.distanceView.setText(ValidationUtils
                        .formatDistance(getActivity(), dto.location.latitude,
                                dto.location.longitude));
            }
            // Runs after the distance is set, so history rows never show a distance, whatever
            // their position.
            if (dto.type == 2) {
                itemViewHolder.distanceView.setText("");
            }
            // The listener receives the row position along with this adapter.
            holder.itemView.setOnClickListener(new ExplainItemClickListener(this, position));
        }

        /**
         * Holds the header's two clickable layouts and the switch image, looked up once per
         * created view.
         */
        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout listenerLayout;
            public RelativeLayout loadedLayout;
            ImageView switchImage;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                listenerLayout = (RelativeLayout) itemView.findViewById(R.id.listener_lay);
                loadedLayout = (RelativeLayout) itemView.findViewById(R.id.loaded_lay);
                switchImage = (ImageView) itemView.findViewById(R.id.switch_img);
            }
        }

        /**
         * Holds the row views that onBinderItemViewHolder updates, looked up once per created
         * view.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public View playIndicator;
            public ImageView listenImage;
            public TextView nameView;
            public TextView distanceView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                playIndicator = itemView.findViewById(R.id.play_indicator);
                listenImage = (ImageView) itemView.findViewById(R.id.listen);
                nameView = (TextView) itemView.findViewById(R.id.name);
                distanceView = (TextView) itemView.findViewById(R.id.distance);
            }
        }
    }
}
