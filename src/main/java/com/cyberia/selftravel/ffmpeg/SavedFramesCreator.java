/*
 * Rebuilds SavedFrames objects from a Parcel for the Parcelable framework: the untyped
 * createFromParcel and newArray callbacks delegate to typed helpers that create an empty
 * SavedFrames and let it read its own fields.
 */
package com.cyberia.selftravel.ffmpeg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存的帧信息
 * 
 * @see android.os.Parcelable.Creator
 */
class SavedFramesCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel inParcel) {
		return createFrames(inParcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newFramesArray(size);
	}

	public SavedFrames createFrames(Parcel inParcel) {
		SavedFrames frames = new SavedFrames();
		frames.readFromParcel(inParcel);
		return frames;
	}

	public SavedFrames[] newFramesArray(int size) {
		return new SavedFrames[size];
	}
}
