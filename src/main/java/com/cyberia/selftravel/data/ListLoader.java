/*
 * A PagedLoader adding nothing but its constructor; loading and paging come from BaseLoader.
 */
package com.cyberia.selftravel.data;

/**
 * 列表加载器（如评论列表），逐页加载。
 */
public class ListLoader<T> extends PagedLoader<T> {

    public ListLoader(Object tag, Class<T> modelClass) {
        super(tag, modelClass);
    }
}
