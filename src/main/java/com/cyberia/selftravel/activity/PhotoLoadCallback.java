/*
 * Receives image-folder results for PhotoPickActivity and shows every image in a single merged
 * folder. Progress results are cast and dropped. Only the final result reaches the RecyclerView
 * adapter, together with the selection passed in when the picker was started.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.adapter.PhotoPickerAdapter;
import com.cyberia.selftravel.loader.ResultCallback;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo loader callback.
 */
/*package*/ class PhotoLoadCallback implements ResultCallback {

	final PhotoPickActivity activity;

	/*package*/ PhotoLoadCallback(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(Object result) {
		// This is an unchecked raw cast, and a progress value that is not a List fails here with
		// ClassCastException.
		List<ImageFolder> imageFolders = (List) result;
		ignoreImages(imageFolders);
	}

	@Override
	public void onResult(Object result) {
		List<ImageFolder> imageFolders = (List) result;
		applyImages(imageFolders);
	}

	/**
	 * Merges all folders into one and shows it with the current selection.
	 *
	 * @param imageFolders image folders
	 */
	public void applyImages(List<ImageFolder> imageFolders) {
		// Folders are joined in list order, and addAll keeps duplicates. For example, folders of 3
		// and 2 images give one folder with count 5; an empty folder list gives count 0.
		List<Image> totalList = new ArrayList<>();
		for (int i = 0; i < imageFolders.size(); i++) {
			totalList.addAll(imageFolders.get(i).imageList);
		}
		ImageFolder imageFolder = new ImageFolder();
		imageFolder.imageList = totalList;
		imageFolder.count = imageFolder.imageList.size();
		// The preselection is read under "extra_image_data", the same key
		// PhotoPickDoneClickListener uses for its result. The RecyclerView adapter must be a
		// PhotoPickerAdapter for the following cast.
		ArrayList<Image> selectedImages = activity.getIntent().getParcelableArrayListExtra("extra_image_data");
		((PhotoPickerAdapter) activity.recyclerView.getAdapter()).setFolderAndSelection(imageFolder, selectedImages);
	}

	/**
	 * Ignores the image folders.
	 *
	 * @param imageFolders image folders
	 */
	public void ignoreImages(List<ImageFolder> imageFolders) {
	}
}
