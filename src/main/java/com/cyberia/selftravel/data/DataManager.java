package com.cyberia.selftravel.data;

import android.content.Context;

import com.cyberia.selftravel.download.DownloadManager;
import com.cyberia.selftravel.model.ScenicDetails;

/**
 * 离线数据：读取FavouriteManager保存的数据，开始离线包下载。
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** The offline copy of a scenic area's data of the given class, or null. */
    public <T> T get(int scenicId, Class<T> cls) {
        return FavouriteManager.getInstance().get(scenicId, cls);
    }

    /** Starts the download of the scenic area's offline package; returns the download id or -1. */
    public long downloadOfflinePackage(Context context, ScenicDetails details) {
        return new DownloadManager(context).download(details);
    }
}
