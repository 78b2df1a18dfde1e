/*
 * Scans the device's pictures in the background and groups them by the folder that holds each
 * file. queryImagePaths reads file paths from the media store in date-added order and drops rows
 * with no existing file. doInBackground walks that list once, keeping one ImageFolder per parent
 * directory in insertion order, so folders come out in the order of their first picture and each
 * folder keeps the query order. ResultTask then hands the list to the callback on the UI thread.
 */
package com.cyberia.selftravel.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the device's pictures, grouped by folder: execute(callback, newestFirst) hands a
 * List&lt;ImageFolder&gt; to callback.onResult. With newestFirst true the newest pictures come
 * first, else the oldest.
 */
public class ImageScanTask extends ResultTask<Boolean, List<ImageFolder>> {
    private final Context context;

    public ImageScanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected List<ImageFolder> doInBackground(Boolean... params) {
        // A missing or null first parameter means oldest first.
        boolean newestFirst = params.length > 0 && Boolean.TRUE.equals(params[0]);
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        for (String path : queryImagePaths(context, newestFirst)) {
            // Files in the same directory share one key; getParent gives null for a bare name, and
            // LinkedHashMap accepts that null key.
            String folderPath = new File(path).getParent();
            ImageFolder folder = folders.get(folderPath);
            if (folder == null) {
                folder = new ImageFolder();
                folder.imageList = new ArrayList<>();
                folders.put(folderPath, folder);
            }
            Image image = new Image();
            image.imagePath = Uri.fromFile(new File(path));
            folder.imageList.add(image);
            // Kept equal to the list size after every add.
            folder.count = folder.imageList.size();
        }
        return new ArrayList<>(folders.values());
    }

    /** Paths of the device's pictures that exist as files, by date added. */
    static List<String> queryImagePaths(Context context, boolean newestFirst) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + (newestFirst ? " DESC" : " ASC"));
        // The resolver may return no cursor; the result is then an empty list.
        if (cursor == null) {
            return paths;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose path is null or whose file no longer exists.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }
}
