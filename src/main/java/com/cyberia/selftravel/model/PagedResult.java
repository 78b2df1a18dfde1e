package com.cyberia.selftravel.model;

/**
 * The name the scenic list screens use for a PageList.
 */
public class PagedResult<T> extends PageList<T> {
}
