/*
 * A DataLoader adding only a constructor, which ListLoader builds on.
 */
package com.cyberia.selftravel.data;

/**
 * 分页列表加载器。
 */
public class PagedLoader<T> extends DataLoader<T> {

    public PagedLoader(Object tag, Class<T> modelClass) {
        super(tag, modelClass);
    }
}
