/*
 * Robolectric tests drive the app's start flow: the splash screen with cached and server ads, the
 * first-launch intro, reloading a stored user with the update dialog, the main screen's bottom
 * tabs, and the web and wait screens. Shared helpers build SplashAd values, read the ad list
 * cached as JSON under "key_splashs", collect image URLs, and pick the newest entry of the
 * server's "app_versions" items. Each test sets up preferences through PrefUtils or UserUtils
 * before building an activity. It then waits with waitFor for background results and idles the
 * main looper so delayed navigation runs.
 */
package com.cyberia.selftravel.start;

import static com.cyberia.selftravel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.AppUpdateAct;
import com.cyberia.selftravel.activity.IndexActivity;
import com.cyberia.selftravel.activity.IntroActivity;
import com.cyberia.selftravel.activity.SplashActivity;
import com.cyberia.selftravel.activity.WaitActivity;
import com.cyberia.selftravel.activity.WebActivity;
import com.cyberia.selftravel.fragment.DiscoveryFragment;
import com.cyberia.selftravel.fragment.LiveFragment;
import com.cyberia.selftravel.fragment.MeFragment;
import com.cyberia.selftravel.fragment.ScenicDetailFragment;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.SplashAd;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.service.LocationService;
import com.cyberia.selftravel.widget.ActionBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Set in setUp for each test; used for preferences, string resources and the application
     * shadow that records started services and activities.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called before any activity is built, so the TestServer instance that later base URLs and
        // items come from exists first.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The times are strings in "yyyy-MM-dd HH:mm:ss" form, as the tests pass them.
     */
    private static SplashAd ad(String imageUrl, String start, String end) {
        SplashAd ad = new SplashAd();
        ad.imageUrl = imageUrl;
        ad.startTime = start;
        ad.endTime = end;
        return ad;
    }

    /**
     * Returns null when nothing is cached under the key. The TypeToken carries the List<SplashAd>
     * type that Gson cannot get from the erased generic.
     */
    private List<SplashAd> cachedAds() {
        String json = PrefUtils.getString(app, "key_splashs");
        return json == null ? null
                : new Gson().<List<SplashAd>>fromJson(json, new TypeToken<List<SplashAd>>() {}.getType());
    }

    @Test
    public void splashShowsDueAdDropsExpiredCachesNewAndOpensMainScreen() {
        UserUtils.markIntroShown(app);
        // The expired ad ended in 2015, while the due one runs from 2016 to 2098, so the current
        // date falls only inside the due ad's window.
        SplashAd expired = ad("http://ads/old.png", "2015-01-01 00:00:00", "2015-02-01 00:00:00");
        SplashAd due = ad("http://ads/due.png", "2016-01-01 00:00:00", "2098-01-01 00:00:00");
        PrefUtils.putString(app, "key_splashs", new Gson().toJson(Arrays.asList(expired, due)));
        // An 8×8 bitmap is stored under the due ad's end time, so the splash has an image ready
        // before any network result arrives.
        ImageUtils.saveSplashImage(app, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), due.endTime);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ImageView root = splash.findViewById(R.id.root);
        // The stored bitmap must already be on screen right after setup, and the expired entry
        // must already be gone from the cache.
        assertTrue(root.getDrawable() instanceof BitmapDrawable);
        assertFalse(cachedAds().contains(expired));
        assertEquals(LocationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The server's due ad for the city is fetched, its image loaded, and the list cached.
        String base = TestServer.get().baseUrl();
        // The fetch is finished once some cached image URL starts with the test server's base URL.
        // imageUrls would throw if the cache were still empty (null).
        waitFor(() -> imageUrls(cachedAds()).stream().anyMatch(url -> url.startsWith(base)));
        assertTrue(cachedAds().contains(due));

        // Idling two seconds of main-looper time runs the splash's delayed move to IndexActivity,
        // which then finishes the splash.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * ads must not be null; order follows the list.
     */
    private static List<String> imageUrls(List<SplashAd> ads) {
        List<String> urls = new ArrayList<>();
        for (SplashAd ad : ads) {
            urls.add(ad.imageUrl);
        }
        return urls;
    }

    @Test
    public void firstLaunchShowsIntroAndLeavingItOpensMainScreen() {
        // Robolectric starts each test with empty preferences, so no intro has been marked shown
        // yet.
        assertTrue(UserUtils.isFirstLaunch(app));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intro is started for a result, so the splash continues only when that result is
        // delivered.
        Intent introIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(IntroActivity.class.getName(), introIntent.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        ViewPager pager = intro.findViewById(R.id.guide_viewpager);
        View start = intro.findViewById(R.id.guide_btn);
        // The start button stays hidden until the pager reaches its last page, here count − 1.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(intro.isFinishing());

        // The result is handed to the splash by hand. Even RESULT_CANCELED must clear the
        // first-launch flag and lead on to the main screen.
        shadowOf(splash).receiveResult(introIntent, Activity.RESULT_CANCELED, null);
        assertFalse(UserUtils.isFirstLaunch(app));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startReloadsStoredUserAndOffersNewerVersion() throws Exception {
        User stale = new User();
        stale.name = "stale name";
        stale.phone = "13800138000";
        UserUtils.saveUser(app, stale);
        TokenInfo token = new TokenInfo();
        // The login gives a real access token for the stored phone, so the splash can reload the
        // user from the server.
        token.accessToken = TestServer.login("13800138000", "travel2015");
        UserUtils.saveToken(app, token);
        UserUtils.markIntroShown(app);

        Robolectric.buildActivity(SplashActivity.class).setup();

        // The first "users" item is the served record whose name must replace "stale name" in the
        // stored user.
        JsonObject served = TestServer.get().items("users").get(0);
        waitFor(() -> served.get("name").getAsString().equals(UserUtils.getUser(app).name));
        // The update dialog is shown only after a background check, so the test waits for it
        // instead of asserting at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String description = latestVersion().get("description").getAsString();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        dialog.findViewsWithText(found, description, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        found.clear();
        // The confirm button is found by its text; get(0) throws if the dialog has no such button.
        dialog.findViewsWithText(found, app.getString(R.string.confirm), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        Intent update = shadowOf(app).getNextStartedActivity();
        // Other started activities, such as the main screen, are skipped until AppUpdateAct
        // appears; update ends as null if none was started.
        while (update != null && !AppUpdateAct.class.getName().equals(update.getComponent().getClassName())) {
            update = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(update);
        assertEquals(description, update.getStringExtra("content"));
        Robolectric.buildActivity(AppUpdateAct.class, update).setup();
    }

    /**
     * Returns the item with the highest versionCode; on a tie the first one seen is kept, and null
     * is returned for an empty list.
     */
    private static JsonObject latestVersion() {
        JsonObject latest = null;
        for (JsonObject version : TestServer.get().items("app_versions")) {
            if (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = version;
            }
        }
        return latest;
    }

    @Test
    public void mainScreenCreatesEachTabOnceAndSwitches() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup tabs = index.findViewById(R.id.bottom_tab);
        // ScenicDetailFragment must be the fragment in the container before any tab is clicked.
        android.app.Fragment scenic = index.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(scenic instanceof ScenicDetailFragment);

        // The order 1, 2, 3, 0, 3 revisits tabs, so a tab rebuilt on a second click would appear
        // twice; the last click leaves the Me tab showing.
        for (int tab : new int[] {1, 2, 3, 0, 3}) {
            tabs.getChildAt(tab).performClick();
            // Idling runs the pending fragment transactions before the next click.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        List<Class<?>> shown = new ArrayList<>();
        List<Class<?>> added = new ArrayList<>();
        for (android.app.Fragment fragment : index.getFragmentManager().getFragments()) {
            added.add(fragment.getClass());
            if (!fragment.isHidden()) {
                shown.add(fragment.getClass());
            }
        }
        List<Class<?>> four = Arrays.asList(ScenicDetailFragment.class, LiveFragment.class,
                DiscoveryFragment.class, MeFragment.class);
        for (Class<?> type : four) {
            // Each of the four tab fragment classes must have been added exactly once.
            assertEquals(1, java.util.Collections.frequency(added, type));
        }
        assertTrue(shown.contains(MeFragment.class));
        assertFalse(shown.contains(ScenicDetailFragment.class));
        // The fragment at the scenic class's position must be the very instance found at the
        // start, not a new one.
        assertSame(scenic, index.getFragmentManager().getFragments().get(added.indexOf(ScenicDetailFragment.class)));
    }

    @Test
    public void webPageAndWaitScreenShowTheirTitlesAndGoBack() {
        // The page lives on the test server; the WebView shadow only records which URL was asked
        // to load.
        String page = TestServer.get().baseUrl() + "files/none.html";
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra("extra_title", "Opening hours").putExtra("extra_uri", page);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ActionBar bar = web.findViewById(R.id.action_bar);
        // The title comes from the "extra_title" extra.
        assertEquals("Opening hours", ((TextView) bar.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The action bar's left button works as back and finishes the screen.
        bar.getLeftButton().performClick();
        assertTrue(web.isFinishing());

        WaitActivity wait = Robolectric.buildActivity(WaitActivity.class).setup().get();
        ActionBar waitBar = wait.findViewById(R.id.action_bar);
        // With no extras, the wait screen takes its title from a string resource.
        assertEquals(app.getString(R.string.map_dialog_secnic_wait),
                ((TextView) waitBar.findViewById(R.id.action_bar_title)).getText().toString());
        waitBar.getLeftButton().performClick();
        assertTrue(wait.isFinishing());
    }
}
