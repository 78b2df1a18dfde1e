// Stand-in for kuloud's RecyclerView helper com.kuloud.android.widget.recyclerview.ItemClickSupport:
// item clicks, long clicks and clicks on views inside an item reach the listeners with the item's
// adapter position. Sub-view clicks come from the item view itself and from every clickable view
// inside it that has no click listener of its own.
package com.kuloud.android.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ItemClickSupport {

    /**
     * Callers implement one of these forms; each form passes the click on to the next.
     */
    public interface OnItemClickListener {
        default void onItemClick(RecyclerView parent, View view, int position, long id) {
            onItemClicked(parent, position, view);
        }

        default void onItemClicked(RecyclerView parent, int position, View view) {
            onItemClick(parent, position, view);
        }

        default void onItemClick(RecyclerView parent, int position, View view) {
        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    /**
     * Callers implement one of these forms; each form passes the click on to the next.
     */
    public interface OnItemSubViewClickListener {
        default void onItemSubViewClick(RecyclerView parent, View view, int position, long id) {
            onItemSubViewClick(parent, view, position);
        }

        default void onItemSubViewClick(RecyclerView parent, View view, int position) {
            onItemSubViewClick(view, position);
        }

        default boolean onItemSubViewClick(View view, int position) {
            onItemClick(view, position);
            return true;
        }

        default void onItemClick(View view, int position) {
        }
    }

    private static final Map<RecyclerView, ItemClickSupport> SUPPORTS = new WeakHashMap<RecyclerView, ItemClickSupport>();

    /** Weak, so the map entry for the RecyclerView can go with it. */
    private final WeakReference<RecyclerView> recyclerViewRef;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnItemSubViewClickListener subViewClickListener;
    /** Views inside items that carry subViewClick, so a re-attached item keeps them. */
    private final Set<View> subViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v.getParent() instanceof RecyclerView)) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(recyclerView, v, position, holder.getItemId());
            } else if (subViewClickListener != null) {
                subViewClickListener.onItemSubViewClick(recyclerView, v, position, holder.getItemId());
            }
        }
    };

    private final View.OnLongClickListener itemLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!(v.getParent() instanceof RecyclerView)) {
                return false;
            }
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            if (itemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                return false;
            }
            return itemLongClickListener.onItemLongClick(recyclerView, v, position, holder.getItemId());
        }
    };

    private final View.OnClickListener subViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View item = v;
            while (!(item.getParent() instanceof RecyclerView)) {
                if (!(item.getParent() instanceof View)) {
                    return;
                }
                item = (View) item.getParent();
            }
            RecyclerView recyclerView = (RecyclerView) item.getParent();
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(item);
            int position = holder.getAdapterPosition();
            if (subViewClickListener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            subViewClickListener.onItemSubViewClick(recyclerView, v, position, holder.getItemId());
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    bind(view);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = SUPPORTS.get(recyclerView);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
            SUPPORTS.put(recyclerView, support);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        bindAttached();
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        bindAttached();
        return this;
    }

    public ItemClickSupport setOnItemSubViewClickListener(OnItemSubViewClickListener listener) {
        subViewClickListener = listener;
        bindAttached();
        return this;
    }

    private void bindAttached() {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            bind(recyclerView.getChildAt(i));
        }
    }

    private void bind(View item) {
        if (itemClickListener != null || subViewClickListener != null) {
            item.setOnClickListener(itemClick);
        }
        if (itemLongClickListener != null) {
            item.setOnLongClickListener(itemLongClick);
        }
        if (subViewClickListener != null && item instanceof ViewGroup) {
            bindSubViews((ViewGroup) item);
        }
    }

    private void bindSubViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.isClickable() && (!child.hasOnClickListeners() || subViews.contains(child))) {
                child.setOnClickListener(subViewClick);
                subViews.add(child);
            }
            if (child instanceof ViewGroup) {
                bindSubViews((ViewGroup) child);
            }
        }
    }
}
