/*
 * Checks the recycling RecyclingPagerAdapter adds to the pager adapter API: a page removed with
 * destroyItem is offered back as the convertView of the next instantiateItem. The test adapter
 * records every convertView it is given and inflates a scenic row only when given none, so the
 * order of entries in convertViews shows which calls reused a view.
 */
package com.cyberia.selftravel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyberia.selftravel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclingPagerAdapterTest {

    @Test
    public void destroyedPageIsHandedBackForTheNextPage() {
        final Context context = RuntimeEnvironment.getApplication();
        final List<View> convertViews = new ArrayList<>();
        RecyclingPagerAdapter adapter = new RecyclingPagerAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                convertViews.add(convertView);
                return convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.scenic_item, container, false);
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        FrameLayout pager = new FrameLayout(context);

        Object first = adapter.instantiateItem(pager, 0);
        adapter.destroyItem(pager, 0, first);
        Object second = adapter.instantiateItem(pager, 1);

        // The first page had nothing to reuse.
        assertNull(convertViews.get(0));
        assertSame(first, convertViews.get(1));
        // The adapter returned the view it was given, so the second page is the very object the
        // first one was.
        assertSame(first, second);
        // destroyItem removed the first page from the container, and instantiateItem added it back
        // once, leaving one child.
        assertEquals(1, pager.getChildCount());
    }
}
