package com.cyberia.selftravel.model;

import java.util.List;

/**
 * One page of a server list: the items in list and the paging state in pagination. Subclasses
 * fix T so Gson knows the item type.
 */
public class PageList<T> {
    public List<T> list;
    public Pagination pagination;

    /**
     * True while the server holds items after this page, e.g. offset 20 with 10 items of a total
     * of 45. False when the page carries no pagination.
     */
    public boolean hasMore() {
        return pagination != null && nextOffset() < pagination.total;
    }

    /**
     * Offset of the first item after this page.
     */
    public int nextOffset() {
        int count = list == null ? 0 : list.size();
        return pagination == null ? count : pagination.offset + count;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [list=" + list + ", pagination=" + pagination + "]";
    }

    /**
     * offset is the index of the first item of this page, limit the page size and total the
     * number of items on the server.
     */
    public static class Pagination {
        public int offset;
        public int limit;
        public int total;

        @Override
        public String toString() {
            return "Pagination [offset=" + offset + ", limit=" + limit + ", total=" + total + "]";
        }
    }
}
