/*
 * Builds one drawer of the listen screen. onAttach takes the selection callback from a
 * ListenActivity host and the player from any host that implements Player. onCreateView builds the
 * list and its AudioSpotCallback adapter, and the play button's listener shares that same adapter.
 * setAudios hands the audio list to an IntroFilterTask, which runs on the view's queue, so the
 * view must already exist. Each bound row carries its AudioIntro as the view tag, and
 * AudioSpotRowClickListener passes that intro back through onAudioSelectedListener.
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
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.ListenActivity;
import com.cyberia.selftravel.log.TimeFormatter;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.ScenicAudio;

import java.util.List;

/**
 * One drawer of the listen screen: the audio intros of one type (1 spots, 2 history) over all
 * spots, and a play button.
 */
public class AudioSpotListFragment extends BaseFragment {

    /**
     * Implemented by a host that can start playback.
     */
    public interface Player {
        void play();
    }

    /**
     * Set through setListType. Rows of type 1 with a spot name show that name instead of the
     * title.
     */
    int audioType;
    AudioSpotCallback adapter;
    /**
     * Null when the host is not a ListenActivity and after onDetach; row taps do nothing while it
     * is null.
     */
    ListenActivity.PlayerCallback onAudioSelectedListener;
    /**
     * Null unless the host activity implements Player.
     */
    Player player;

    /**
     * Call before setAudios; the list keeps only intros of this type.
     */
    public void setListType(int type) {
        this.audioType = type;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The two checks are independent, so one host can supply both the callback and the player.
        if (activity instanceof ListenActivity) {
            onAudioSelectedListener = ((ListenActivity) activity).callback;
        }
        if (activity instanceof Player) {
            player = (Player) activity;
        }
    }

    @Override
    public void onDetach() {
        // Clearing these drops the references to the old activity, and a row tapped after
        // detaching finds no listener.
        onAudioSelectedListener = null;
        player = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_spot_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Uses the application context, so the layout manager holds no reference to the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AudioSpotCallback();
        recyclerView.setAdapter(adapter);
        // The play button gets the adapter so it can work on the rows that are currently shown.
        view.findViewById(R.id.playpause).setOnClickListener(new AudioSpotClickListener(adapter));
        return view;
    }

    /**
     * Needs the view from onCreateView; filtering runs on the view's thread.
     */
    public void setAudios(List<ScenicAudio> audios) {
        // post queues the task on the view's thread instead of running it inside this call.
        getView().post(new IntroFilterTask(this, audios));
    }

    /**
     * The rows of the drawer. A tapped row hands its intro to the listen screen.
     */
    class AudioSpotCallback extends AppendableAdapter<AudioIntro> {
        /**
         * AudioSpotRowClickListener reaches onAudioSelectedListener through this field.
         */
        final AudioSpotListFragment fragment = AudioSpotListFragment.this;
        final AudioSpotListFragment listFragment = AudioSpotListFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_audio_intro_spot_list, parent, false);
            return new AudioSpotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudioSpotViewHolder viewHolder = (AudioSpotViewHolder) holder;
            AudioIntro intro = mDataItems.get(position);
            // The tag is what AudioSpotRowClickListener casts back to an AudioIntro when the row
            // is tapped.
            viewHolder.itemView.setTag(intro);
            viewHolder.itemView.setSelected(intro.highlight);
            // Rows without highlight use INVISIBLE rather than GONE, so every row keeps the
            // indicator's space and the names stay aligned.
            viewHolder.playIndicator.setVisibility(intro.highlight ? View.VISIBLE : View.INVISIBLE);
            // Spot intros are named after their spot, history intros by their title.
            if (intro.type == 1 && !TextUtils.isEmpty(intro.spotName)) {
                viewHolder.nameView.setText(intro.spotName);
            } else {
                viewHolder.nameView.setText(intro.title);
            }
            // The duration is divided by 1000 before it is formatted; for example, 95000 is passed
            // on as 95.
            viewHolder.durationView.setText(TimeFormatter.formatDuration(viewHolder.itemView.getContext(),
                    intro.duration / 1000));
            // A new listener is set on each bind and reads the intro from the tag at click time,
            // so a recycled row always reports its current intro.
            viewHolder.itemView.setOnClickListener(new AudioSpotRowClickListener(this));
        }

        private class AudioSpotViewHolder extends RecyclerView.ViewHolder {
            View playIndicator;
            TextView nameView;
            TextView durationView;

            /**
             * The child views are looked up once here, not again on every bind.
             */
            AudioSpotViewHolder(View view) {
                super(view);
                playIndicator = view.findViewById(R.id.play_indicator);
                nameView = (TextView) view.findViewById(R.id.audio_intro_spot_name);
                durationView = (TextView) view.findViewById(R.id.audio_intro_duration);
            }
        }
    }
}
