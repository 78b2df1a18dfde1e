/*
 * Implements the PagerAdapter calls with one FragmentTransaction, which instantiateItem and
 * destroyItem open lazily and finishUpdate commits, so the pager's batch of adds, attaches and
 * detaches is applied together. Fragments are found again by a tag built from the container's id
 * and the page's item id.
 */
package com.cyberia.selftravel.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of framework fragments: each page's fragment is made once by getItem and kept in the
 * FragmentManager, detached while it is out of the pager's range and attached again when it comes
 * back. Only the current page's fragment is marked visible to the user.
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction;
    private Fragment currentPrimaryItem;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The fragment of a page that has none in the FragmentManager yet.
     */
    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    /**
     * Example: container id 5 and item id 2 give "android:switcher:5:2". getItemId returns the
     * position by default, so a subclass that overrides it changes which stored fragment a page
     * finds.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag and is where fragments are added, so a
        // pager without one cannot work.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // A fragment kept from before is attached again with its state instead of being made anew.
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            currentTransaction.add(container.getId(), fragment, name);
        }
        // A new or returning page starts hidden from menus and from the user; setPrimaryItem shows
        // the current one.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detached, not removed: the fragment stays in the FragmentManager under its tag, ready
        // for instantiateItem.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits even after the host's state was saved, then runs the transaction now, so the
            // fragments' views exist when isViewFromObject compares them.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
