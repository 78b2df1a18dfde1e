/*
 * Contract for a cancellable image load at a given width that reports progress and a state-coded
 * result to a listener.
 */
package com.cyberia.selftravel.data;

/**
 * 图片加载
 */
public interface BitmapLoader<T>{
    
    /** 图片已经加载 */
    int STATE_LOADED = 1;
    /** 图片加载失败 */
    int STATE_FAILED = 2;
    
    void load(Listener<T> listener, int width);
    
    void cancel();
    
    interface Listener<T>{
        /** 与onDataLoaded相同，实现其一即可 */
        public default void onResult(T result, int state) { onDataLoaded(result, state); }

        /**
         * Each default calls the other, so an implementer must override at least one of the two.
         */
        public default void onDataLoaded(T result, int state) { onResult(result, state); }
        
        public void onProgress(int progress);
    }
}
