/*
 * Lists the audio introductions of one type over a translucent background and sends taps to
 * ListenActivity's player callback. A caller sets the type and then passes scenic audio lists to
 * setAudios. setAudios posts a FilterAudioIntrosTask to the view, so filtering and setItems run on
 * the UI thread. That task keeps only intros whose type equals this fragment's type. The listener
 * is taken from the activity in onAttach and cleared in onDetach, so clicks do nothing while the
 * fragment is detached.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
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
import com.cyberia.selftravel.activity.ListenActivity;
import com.cyberia.selftravel.log.TimeFormatter;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.ScenicAudio;

import java.util.List;

public class AudioIntroListFragment extends BaseFragment {
	AudioIntroAdapter adapter;
	/**
	 * FilterAudioIntrosTask reads this value when it runs, so set it before calling setAudios.
	 */
	int type;
	ListenActivity.PlayerCallback listener;
	private RecyclerView recyclerView;
	
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_recycler_list, container, false);
		//隐藏进度条
		view.findViewById(R.id.loading_progress).setVisibility(View.GONE);
		view.setBackgroundColor(getResources().getColor(R.color.black_transprent));
		
		// 列表视图
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		//线条
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
				getResources().getColor(R.color.base_grey_line), 1, 0);
		dividerItemDecoration.initWithRecyclerView(recyclerView);
		recyclerView.addItemDecoration(dividerItemDecoration);

		adapter = new AudioIntroAdapter(); 
		recyclerView.setAdapter(adapter);
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ListenActivity; any other activity makes this cast throw
		// ClassCastException.
		listener = ((ListenActivity) activity).callback;
	}
	
	@Override
	public void onDetach() {
		listener = null;
		super.onDetach();
	}
	
	public void setAudios(List<ScenicAudio> audios) {
		// getView() is null before onCreateView runs, and the posted task uses the adapter created
		// there, so call this only while the view exists.
		getView().post(new FilterAudioIntrosTask(this, audios));
	}
	
	class AudioIntroAdapter extends RecyclerView.Adapter<AudioIntroAdapter.AudioIntroViewHolder> {
		final AudioIntroListFragment fragment = AudioIntroListFragment.this;
		private List<AudioIntro> items;
		
		public void setItems(List<AudioIntro> items) {
			this.items = items;
			notifyDataSetChanged();
		}
		
		@Override
		public AudioIntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_audio_intro_list, parent, false);
			return new AudioIntroViewHolder(view);
		}

		@Override
		public void onBindViewHolder(AudioIntroViewHolder viewHolder, int position) {
			AudioIntro item = items.get(position);
			viewHolder.itemView.setTag(item);
			viewHolder.itemView.setSelected(item.highlight);
			
			viewHolder.nameView.setText(item.title);
			// Duration is divided by 1000 before formatting, so 95000 becomes 95.
			viewHolder.durationView.setText(TimeFormatter.formatDuration(viewHolder.itemView.getContext(), item.duration / 1000));
			// The listener reads the item from the tag set above, so the tag must be in place for
			// each bound row.
			viewHolder.itemView.setOnClickListener(new AudioIntroClickListener(this));
			
			// INVISIBLE rather than GONE keeps the indicator's space, so highlighted and plain
			// rows lay out the same.
			if (item.highlight) {
				viewHolder.playIndicator.setVisibility(View.VISIBLE);
				viewHolder.itemView.setSelected(true);
			} else {
				viewHolder.playIndicator.setVisibility(View.INVISIBLE);
				viewHolder.itemView.setSelected(false);
			}
		}

		@Override
		public int getItemCount() {
			// Items stay null until the first setItems, so the list shows empty until then.
			return items == null ? 0 : items.size();
		}
		
		private class AudioIntroViewHolder extends RecyclerView.ViewHolder {
			public View playIndicator;
			public TextView nameView;
			public TextView durationView;
			
			public AudioIntroViewHolder(View view) {
				super(view);
				playIndicator = view.findViewById(R.id.play_indicator);
				nameView = (TextView)view.findViewById(R.id.audio_intro_name);
				durationView = (TextView)view.findViewById(R.id.audio_intro_duration);
			}
		}
	}
}
