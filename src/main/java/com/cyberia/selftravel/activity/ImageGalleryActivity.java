/*
 * Fills a three-column grid in one of two modes chosen in onCreate. When the intent holds a URL
 * list, showUrls builds the items locally and turns pulling off. Otherwise a PagedLoader is
 * pointed at the scenic images URL, pulling works in both directions, and
 * ImageGalleryRefreshListener drives further loads. Loader results come back through
 * onLoadFinished and onLoadError, which both hide the spinner and end the refresh animation before
 * touching the grid.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ImageGalleryAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.CompoundImage;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of images with their captions. The images are either the URLs passed as
 * "extra_download_image_urls", or the pages of images posted for the scenic area "extra_id";
 * pulling down reloads the first page, pulling up loads the next. A tap opens the preview.
 */
public class ImageGalleryActivity extends BaseActivity implements DataLoader.OnLoadListener {
    /**
     * Number of images the loader requests per page.
     */
    private static final int PAGE_SIZE = 20;
    ImageGalleryAdapter adapter;
    PagedLoader<CompoundImage.TextImageList> dataLoader;
    private PullToRefreshRecyclerView refreshView;
    private View loadingView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_name"));
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = findViewById(R.id.loading_progress);
        emptyView = findViewById(R.id.empty_hint_view);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adapter = new ImageGalleryAdapter(this);
        recyclerView.setAdapter(adapter);
        // Item taps go to ImageGalleryItemClickListener in both modes.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ImageGalleryItemClickListener(this));

        ArrayList<String> urls = getIntent().getStringArrayListExtra("extra_download_image_urls");
        // With URLs passed, onCreate returns here, so dataLoader stays null, no request is made
        // and no refresh listener is set.
        if (urls != null) {
            showUrls(urls);
            return;
        }
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new ImageGalleryRefreshListener(this));
        dataLoader = new PagedLoader<CompoundImage.TextImageList>(requestTag, CompoundImage.TextImageList.class);
        dataLoader.setPageSize(PAGE_SIZE);
        dataLoader.setUrl(ServerAPI.ScenicImages.buildUrl(getIntent().getIntExtra("extra_id", -1)));
        // The first load uses type 2, so its result replaces the grid rather than appending.
        dataLoader.load(this, 2);
    }

    /**
     * Shows the given images without paging, at most "extra_max_available" of them when that is
     * passed.
     */
    private void showUrls(List<String> urls) {
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Defaults to the list size, so without the extra every URL is shown. A max of 0 or less
        // shows nothing and the empty hint.
        int max = getIntent().getIntExtra("extra_max_available", urls.size());
        List<CompoundImage.TextImage> items = new ArrayList<CompoundImage.TextImage>();
        for (int i = 0; i < urls.size() && i < max; i++) {
            CompoundImage image = new CompoundImage();
            // Each URL serves as both the large and small image, and no other field of the
            // TextImage is set.
            image.largeImage = urls.get(i);
            image.smallImage = urls.get(i);
            CompoundImage.TextImage item = new CompoundImage.TextImage();
            item.image = image;
            items.add(item);
        }
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setDataItems(items);
    }

    /**
     * Load type 2 is a reload from the first page and replaces the grid; 1 appends the next page.
     */
    @Override
    public void onLoadFinished(Object data, int loadType) {
        loadingView.setVisibility(View.GONE);
        refreshView.onRefreshComplete();
        CompoundImage.TextImageList page = (CompoundImage.TextImageList) data;
        // A null page or a null list counts as no items: a reload then clears the grid, and an
        // append adds nothing.
        List<CompoundImage.TextImage> items = page == null ? null : page.list;
        if (loadType == 2) {
            adapter.setDataItems(items == null ? new ArrayList<CompoundImage.TextImage>() : items);
        } else if (items != null) {
            adapter.appendDataItems(items);
        }
        // The hint is decided from the adapter's whole list, so an empty later page keeps the
        // earlier items and shows no hint.
        emptyView.setVisibility(adapter.getDataItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadError(int loadType, VolleyError error) {
        // The grid and empty hint keep whatever they showed; only the spinner and refresh state
        // are reset before ValidationUtils.handleError reports the error.
        loadingView.setVisibility(View.GONE);
        refreshView.onRefreshComplete();
        ValidationUtils.handleError(this, error);
    }
}
