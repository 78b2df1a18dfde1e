package com.cyberia.selftravel.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 内存中的LRU图片缓存，供Volley的ImageLoader使用。
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapMemoryCache(int maxSize) {
        super(maxSize);
    }

    /** 获取指定图片，本地文件通过图片加载器同步加载，其余从缓存读取 */
    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap;

        if(url.contains("file://")){
            String uri = url.substring(url.indexOf("file://"));
            bitmap = ImageLoaderManager.getInstance().getImageLoader().loadImageSync(Uri.decode(uri));
        }else{
            bitmap = get(url);
        }

        return bitmap;
    }

    /** 缓存下载的图片 */
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    /**
     * Row bytes times height is the pixel buffer size; for example, 4000 row bytes by 300 rows is
     * 1,200,000 bytes, or 1171 KB after integer division, so a bitmap under 1 KB counts as 0.
     */
    protected int bitmapSize(String key, Bitmap value){
        //图片占用的内存大小，以KB计
        return value.getRowBytes()*value.getHeight() / 1024;
    }
}
