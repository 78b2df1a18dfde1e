/*
 * Runnable posted by AudioIntroListFragment.setAudios. It flattens every scenic's audio list into
 * one list, keeps only non-null intros whose type equals the fragment's type, and hands the result
 * to the adapter.
 */
package com.cyberia.selftravel.fragment;

import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.ScenicAudio;

import java.util.ArrayList;
import java.util.List;

class FilterAudioIntrosTask implements Runnable {
	final AudioIntroListFragment fragment;
	private final List scenics;

	FilterAudioIntrosTask(AudioIntroListFragment fragment, List scenics) {
		this.fragment = fragment;
		this.scenics = scenics;
	}

	public void run() {
		List<AudioIntro> introList = new ArrayList<AudioIntro>();
		if (scenics != null) { //过滤音频数据
			for (ScenicAudio scenic : (List<ScenicAudio>) scenics) { //1个景点
				if (scenic.audio != null) {
					for (AudioIntro intro : scenic.audio) { //1个景点内的多个音频
						if (intro != null && intro.type == fragment.type) {//只保留当前类型
							introList.add(intro);
						}
					}
				}
			}
		}

		// A null scenic list still sets an empty list, which clears any rows shown before.
		fragment.adapter.setItems(introList);
	}
}
