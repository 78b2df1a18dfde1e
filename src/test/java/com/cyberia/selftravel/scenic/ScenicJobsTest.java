/*
 * Drives the app's scenic, live, must-play, service, activity and notice screens under Robolectric
 * against the shared test server, one test per job and then the error paths. Each test starts a
 * screen through its whole setup, polls with TestServer.waitFor until the expected text is on a
 * shown view, taps views with the clock moved on a second, and reads the next started intent from
 * the application's queue. State outlives a single test in three places: the test server's
 * collections, ClickUtils' last tap time (pushed far back before each test) and the application's
 * started-activity queue, which nextStarted consumes in order. A tap must therefore come before
 * the nextStarted or dialog read that checks its effect.
 */
package com.cyberia.selftravel.scenic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.ActivityDetailActivity;
import com.cyberia.selftravel.activity.ActivityListActivity;
import com.cyberia.selftravel.activity.CityScenicListActivity;
import com.cyberia.selftravel.activity.CommentListActivity;
import com.cyberia.selftravel.activity.ExplainActivity;
import com.cyberia.selftravel.activity.IndexActivity;
import com.cyberia.selftravel.activity.ListenActivity;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.activity.MustPlayListActivity;
import com.cyberia.selftravel.activity.NoticeDetailActivity;
import com.cyberia.selftravel.activity.OfficialActivity;
import com.cyberia.selftravel.activity.ScenicActivity;
import com.cyberia.selftravel.activity.ScenicDetailActivity;
import com.cyberia.selftravel.activity.ScenicListActivity;
import com.cyberia.selftravel.activity.ScenicLiveActivity;
import com.cyberia.selftravel.activity.ScenicOverviewActivity;
import com.cyberia.selftravel.activity.ScenicSpotListActivity;
import com.cyberia.selftravel.activity.ScenicSpotsMapActivity;
import com.cyberia.selftravel.activity.ScenicVideoListActivity;
import com.cyberia.selftravel.activity.ServiceListActivity;
import com.cyberia.selftravel.activity.ServiceMapActivity;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.app.TravelApp;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.NoticeMode;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicSpot;
import com.cyberia.selftravel.model.Shop;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.service.LocationService;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Scenic areas, live video and services: one test per job, then the error paths. */
@RunWith(RobolectricTestRunner.class)
public class ScenicJobsTest {

    /**
     * The Robolectric application, used for system services, strings, saved users and broadcasts.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Touches the shared test server before any screen is started; item() reads from this same
        // instance later.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // The last tap time outlives a test while the clock starts over with each one.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last tap far in the past while a difference such as now
        // minus it stays within long range, where Long.MIN_VALUE itself would wrap negative for
        // any now of zero or more.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
    }

    // ---- 1. the scenic tab ----

    /** The main screen opens on the scenic tab: the area nearest to the user (the first without a fix). */
    private View openScenicTab() {
        // The three texts are the area's name, its count of people nearby and a comment, so the
        // wait ends only once the area and its comments have both arrived.
        View root = root(start(IndexActivity.class, new Intent()));
        TestServer.waitFor(() -> shows(root, "Forbidden City") && shows(root, "36 people nearby")
                && shows(root, "Go early and enter by the Meridian Gate"));
        return root;
    }

    @Test
    public void scenicTabShakePicksTheAreaTheUserIsIn() {
        // The accelerometer is added before the tab opens, so it is already there when the screen
        // looks for it on start.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        View root = openScenicTab();
        ((TravelApp) app).setLocation(new Location(30.2590, 120.1500));
        // A reading of 30 on the z axis stands for a hard shake; the timestamp only has to be set
        // for the event to build.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0, 0, 30}).setTimestamp(1).build());
        // West Lake and its 21 people replace the Forbidden City once the shake is handled with
        // the new fix.
        TestServer.waitFor(() -> shows(root, "West Lake") && shows(root, "21 people nearby"));
    }

    @Test
    public void scenicTabVoteNeedsSignInThenIsStored() throws Exception {
        View root = openScenicTab();
        TextView vote = (TextView) rowWith(root, "Go early and enter").findViewById(R.id.comment_vote_count);
        // With no saved user, the first tap opens the sign-in screen instead of voting.
        tap(vote);
        nextStarted(LoginActivity.class);
        User user = new User();
        user.uid = 1;
        UserUtils.saveUser(app, user);
        TokenInfo token = new TokenInfo();
        // A real token from the test server, so the vote below is accepted by it.
        token.accessToken = TestServer.login("13800138000", "travel2015");
        UserUtils.saveToken(app, token);
        tap(vote);
        // Both the count of 4 and the disabled button must show before the stored value is read,
        // since the vote is sent on another thread.
        TestServer.waitFor(() -> "4".equals(vote.getText().toString()) && !vote.isEnabled());
        // Checks the server's stored comment 1, not just the screen.
        assertEquals(4, item("comments", 1).get("voteCount").getAsInt());
    }

    @Test
    public void scenicTabOpensAudioGuideServicesAndDials() {
        View root = openScenicTab();
        tap(root.findViewById(R.id.scenic_detail_func_listen));
        Intent listen = nextStarted(ExplainActivity.class);
        // The audio guide gets the area's id 1 and its three audio items.
        assertEquals(1, listen.getIntExtra("extra_id", -1));
        assertEquals(3, listen.getParcelableArrayListExtra("extra_audio").size());

        tap(root.findViewById(R.id.scenic_detail_func_service));
        // Runs the main looper so the service menu dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the id carried by the view drawn for the second option when it reuses the view
        // first made for the first.
        assertEquals(R.id.service_hotel, optionViewHandedBack());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.service_food));
        assertEquals(1, nextStarted(ServiceListActivity.class).getIntExtra("extra_id", -1));

        tap(root.findViewById(R.id.scenic_detail_func_service));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.service_complaint));
        // The complaint option opens a second dialog, now the latest one.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(confirm, "Call to complain"));
        // tapText taps every shown TextView whose text is exactly the confirm string.
        tapText(confirm, app.getString(R.string.confirm));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the area's complaint number as a tel: URI.
        assertEquals("tel:010-85007422", dial.getDataString());
    }

    @Test
    public void scenicTabServiceMenuListsTheAreasPlacesNearestFirst() {
        View root = openScenicTab();
        tap(root.findViewById(R.id.scenic_detail_func_service));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.service_food));
        // The intent the menu started is used to start the list itself, so it gets the same
        // extras.
        RecyclerView food = start(ServiceListActivity.class, nextStarted(ServiceListActivity.class))
                .findViewById(R.id.recyclerview);
        // The Forbidden City's restaurants within 5 km; the Summer Palace's is farther.
        TestServer.waitFor(() -> food.getChildCount() == 2);
        // Nearest first: the duck restaurant must be the first row and the snack shop the second.
        assertTrue(shows(food.getChildAt(0), "四季民福烤鸭餐厅") && shows(food.getChildAt(1), "护国寺小吃"));

        tap(root.findViewById(R.id.scenic_detail_func_service));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.service_specialty));
        // The specialty option finds no places, so the list shows its empty hint instead of rows.
        View shops = start(ServiceListActivity.class, nextStarted(ServiceListActivity.class))
                .findViewById(R.id.empty_hint_view);
        // Visibility is polled because the search answers later on the main looper.
        TestServer.waitFor(() -> shops.getVisibility() == View.VISIBLE);
    }

    // ---- 2. scenic screens ----

    @Test
    public void scenicHomeShowsItsBannerPlaysAndComments() throws Exception {
        // The area's name is passed along with its id, as the scenic list screens do.
        View root = root(start(ScenicActivity.class, new Intent().putExtra("extra_id", 1)
                .putExtra("extra_name", "Forbidden City")));
        TestServer.waitFor(() -> shows(root, "The east wing galleries are open again")
                && shows(root, "Corner tower at sunset") && shows(root, "Clock gallery"));
        // A play of another area must not appear on the Forbidden City's screen.
        assertFalse(shows(root, "Boat to the Three Pools"));
        // The comments asked for at the start arrive, so the comment button opens their list.
        TestServer.waitFor(() -> {
            tap(root.findViewById(R.id.comment_num_tv));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CommentListActivity.class.getName());
        });

        // A pull from the end of eleven plays brings the eleventh.
        for (int i = 0; i < 10; i++) {
            // Ten more plays for area 3, which already has one, make eleven.
            TestServer.post("api/scenic_plays", "scenic_id=3&title=Stop+" + i);
        }
        ScenicActivity lake = start(ScenicActivity.class, new Intent().putExtra("extra_id", 3));
        RecyclerView plays = lake.findViewById(R.id.recyclerview);
        // One header and the first page of ten plays: 1 + 10 = 11 items.
        TestServer.waitFor(() -> plays.getAdapter().getItemCount() == 1 + 10);
        ((PullToRefreshBase<?>) lake.findViewById(R.id.pulltorefresh_twowayview)).setRefreshing();
        // the header, eleven plays and the footer that tells the list is complete
        TestServer.waitFor(() -> plays.getAdapter().getItemCount() == 1 + 11 + 1);
    }

    @Test
    public void scenicDetailScreenShowsTheAreaOrARetry() {
        // Area 3 exists on the server, so its name and count of people nearby show.
        View root = root(start(ScenicDetailActivity.class, new Intent().putExtra("extra_id", 3)));
        TestServer.waitFor(() -> shows(root, "West Lake") && shows(root, "21 people nearby"));

        // No area has id 99, so the screen offers a retry.
        View reload = start(ScenicDetailActivity.class, new Intent().putExtra("extra_id", 99))
                .findViewById(R.id.reload_view);
        TestServer.waitFor(() -> reload.getVisibility() == View.VISIBLE);
    }

    @Test
    public void scenicOverviewPlaysASection() {
        ScenicSpot spot = new ScenicSpot();
        spot.id = 1101;
        spot.name = "Su Causeway";
        // The spot is handed over whole, as a parcelable extra, not by id.
        View root = root(start(ScenicOverviewActivity.class, new Intent().putExtra("extra_scenic_data", spot)));
        TestServer.waitFor(() -> shows(root, "The poet's causeway") && shows(root, "Six bridges"));
        // The play button sits in the section's row, found by the section's title.
        tap(rowWith(root, "Six bridges").findViewById(R.id.scenic_overview_group_play));
        ArrayList<ScenicAudio> audio = nextStarted(ListenActivity.class).getParcelableArrayListExtra("extra_audio");
        // The first audio item of the first group handed to the player is the tapped section.
        assertEquals("Six bridges", audio.get(0).audio.get(0).title);
    }

    @Test
    public void scenicSpotListListensAndMapsTheSpots() {
        Activity spots = start(ScenicSpotListActivity.class, new Intent().putExtra("extra_id", 3)
                .putExtra("extra_name", "West Lake"));
        View root = root(spots);
        TestServer.waitFor(() -> shows(root, "Broken Bridge") && shows(root, "Su Causeway"));
        // Tapping the row itself, not a button in it, opens the player.
        tap(rowWith(root, "Su Causeway"));
        Intent listen = nextStarted(ListenActivity.class);
        // The player gets both the spot's id and the id of its area.
        assertEquals(1101, listen.getIntExtra("extra_spot_id", -1));
        assertEquals(3, listen.getIntExtra("extra_id", -1));

        tap(spots.findViewById(R.id.iv_service));
        // The spot list opens the same service menu as the scenic tab.
        assertEquals(R.id.service_hotel, optionViewHandedBack());

        tap(spots.findViewById(R.id.action_bar_right));
        MapView map = (MapView) start(ScenicSpotsMapActivity.class, nextStarted(ScenicSpotsMapActivity.class))
                .findViewById(R.id.bmap);
        List<String> marked = new ArrayList<String>();
        // Only itemized overlays carry titled markers; any other overlay is skipped.
        for (Object overlay : map.getOverlays()) {
            if (overlay instanceof ItemizedOverlay) {
                for (OverlayItem item : ((ItemizedOverlay) overlay).getAllItem()) {
                    marked.add(item.getTitle());
                }
            }
        }
        // The message shows every title that was marked if one is missing.
        assertTrue(marked.toString(), marked.contains("Su Causeway") && marked.contains("Broken Bridge"));
    }

    @Test
    public void scenicVideoListPlaysAVideo() {
        View root = root(start(ScenicVideoListActivity.class, new Intent().putExtra("extra_id", 1)
                .putExtra("extra_video_type", ServerAPI.ScenicVideos.Type.LIVE)));
        TestServer.waitFor(() -> shows(root, "Meridian Gate at opening time")
                && shows(root, "Snow on the Hall of Supreme Harmony"));
        // A live video of West Lake must not show in the Forbidden City's list.
        assertFalse(shows(root, "Sunrise over West Lake"));
        tap(rowWith(root, "Snow on the Hall of Supreme Harmony"));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Only the end of the URL is checked, so any host in front of the file name passes.
        assertTrue(play.getDataString().endsWith("live-supreme-harmony.mp4"));
    }

    // ---- 3. scenic lists ----

    @Test
    public void hotAndCityScenicListsOpenOrReturnTheTappedArea() {
        View hot = root(start(ScenicListActivity.class, new Intent()
                .putExtra("extra_scenic_type", ServerAPI.ScenicList.Type.HOT)));
        TestServer.waitFor(() -> shows(hot, "Forbidden City") && shows(hot, "West Lake"));
        tap(rowWith(hot, "West Lake"));
        // From the hot list a tap opens the tapped area's detail screen.
        assertEquals(3, nextStarted(ScenicDetailActivity.class).getIntExtra("extra_id", -1));

        Activity city = start(CityScenicListActivity.class, new Intent().putExtra("extra_city", "hangzhou"));
        TestServer.waitFor(() -> shows(root(city), "West Lake"));
        // The city list shows only areas of the city passed.
        assertFalse(shows(root(city), "Forbidden City"));
        tap(rowWith(root(city), "West Lake"));
        // From the city list a tap instead ends the screen with the area's id as its result.
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals(3, shadowOf(city).getResultIntent().getIntExtra("extra_id", -1));
    }

    // ---- 4. live ----

    @Test
    public void liveTabListsLiveVideosNearestFirst() {
        Activity index = start(IndexActivity.class, new Intent());
        // The live tab is the second child of the bottom bar.
        tap(((ViewGroup) index.findViewById(R.id.bottom_tab)).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        // The location service's answer.
        app.sendBroadcast(new Intent(LocationService.ACTION_LOCATION_UPDATED).setPackage(app.getPackageName())
                .putExtra(LocationService.EXTRA_COORDINATES, new Location(30.2590, 120.1500)));
        View live = index.findViewById(R.id.live_container);
        TestServer.waitFor(() -> shows(live, "Sunrise over West Lake") && shows(live, "Meridian Gate at opening time"));
        RecyclerView list = (RecyclerView) live.findViewById(R.id.recyclerview);
        // With the user at West Lake, its video is the first row.
        assertTrue(shows(list.getChildAt(0), "Sunrise over West Lake"));
        // The bar's record button asks a signed-out user to log in before uploading.
        tap(((View) live.getParent().getParent()).findViewById(R.id.action_bar_right2));
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        View scenicLive = root(start(ScenicLiveActivity.class, new Intent().putExtra("extra_id", 3)
                .putExtra("extra_name", "West Lake")));
        TestServer.waitFor(() -> shows(scenicLive, "Sunrise over West Lake") && shows(scenicLive, "2310 plays"));
        // A live screen for one area leaves out the other area's videos.
        assertFalse(shows(scenicLive, "Meridian Gate at opening time"));
    }

    // ---- 5. must-play ----

    @Test
    public void mustPlayListShowsTheAreasPicksOnce() {
        View root = root(start(MustPlayListActivity.class, new Intent().putExtra("args_scenic_id", 1)
                .putExtra("extra_name", "Forbidden City")));
        TestServer.waitFor(() -> shows(root, "Hall of Supreme Harmony") && shows(root, "Nine Dragon Screen")
                && shows(root, "The largest wooden hall in China"));
        assertFalse(shows(root, "Su Causeway in spring"));
        // Two picks and the footer.
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    // ---- 6. services ----

    @Test
    public void serviceListShowsTheShopsFoundAndDials() {
        Activity list = start(ServiceListActivity.class, serviceIntent());
        View root = root(list);
        // The address text comes with its label, so the wait checks how the row is put together,
        // not just the data.
        TestServer.waitFor(() -> shows(root, "四季民福烤鸭餐厅") && shows(root, "Address: Huguosi Street 93"));
        // The snack shop's phone icon is disabled, so only the duck restaurant can be dialled.
        assertFalse(rowWith(root, "护国寺小吃").findViewById(R.id.restaurant_icon).isEnabled());
        tap(rowWith(root, "四季民福烤鸭餐厅").findViewById(R.id.restaurant_icon));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65135141", dial.getDataString());

        tap(list.findViewById(R.id.action_bar_right));
        // The map button passes the two shops already found, not a new search.
        assertEquals(2, nextStarted(ServiceMapActivity.class).getParcelableArrayListExtra("extra_shop_data").size());
    }

    @Test
    public void serviceMapMarksTheShopsPassed() {
        Shop duck = new Shop();
        duck.name = "Siji Minfu Roast Duck";
        duck.location = new Location(39.9150, 116.4085);
        // The second shop has no name or location.
        ArrayList<Shop> shops = new ArrayList<Shop>(Arrays.asList(duck, new Shop()));
        Activity map = start(ServiceMapActivity.class, serviceIntent().putParcelableArrayListExtra("extra_shop_data", shops));
        List<String> marked = new ArrayList<String>();
        for (Object overlay : ((MapView) map.findViewById(R.id.bmap)).getOverlays()) {
            if (overlay instanceof ItemizedOverlay) {
                for (OverlayItem item : ((ItemizedOverlay) overlay).getAllItem()) {
                    marked.add(item.getTitle());
                }
            }
        }
        // Only the shop with a location is marked on the map.
        assertEquals(Arrays.asList("Siji Minfu Roast Duck"), marked);
    }

    // ---- 7. activities and notices ----

    @Test
    public void activitiesNoticesAndOfficialPageShowTheirContent() {
        View list = root(start(ActivityListActivity.class, new Intent()));
        TestServer.waitFor(() -> shows(list, "Lantern night at the Palace Museum") && shows(list, "West Lake dawn run"));
        tap(rowWith(list, "West Lake dawn run"));
        Activity detail = start(ActivityDetailActivity.class, nextStarted(ActivityDetailActivity.class));
        // The detail screen shows the tapped activity's title as its content.
        assertEquals("West Lake dawn run", ((TextView) detail.findViewById(R.id.content)).getText().toString());

        NoticeMode notice = new NoticeMode();
        notice.content = "The Hall of Mental Cultivation is closed for repairs.";
        // The time is shown as passed in, not reformatted.
        notice.create_time = "2015-09-20 08:00";
        View shown = root(start(NoticeDetailActivity.class, new Intent().putExtra("extra_notice", notice)));
        assertTrue(shows(shown, "closed for repairs") && shows(shown, "2015-09-20 08:00"));

        Activity official = start(OfficialActivity.class, new Intent());
        assertTrue(shows(root(official), "Official"));
        // The bar's left button closes the official page.
        tap(official.findViewById(R.id.action_bar_left));
        assertTrue(official.isFinishing());
    }

    // ---- error paths ----

    @Test
    public void emptyResultsShowTheEmptyHint() {
        // Area 2, the Summer Palace, has no must-play picks.
        View mustPlay = start(MustPlayListActivity.class, new Intent().putExtra("args_scenic_id", 2)
                .putExtra("extra_name", "Summer Palace")).findViewById(R.id.empty_hint_view);
        TestServer.waitFor(() -> mustPlay.getVisibility() == View.VISIBLE);
    }

    @Test
    public void screensCloseWithoutWhatTheyShow() {
        // Each screen is created with no extras and must finish at once rather than show an empty
        // screen.
        assertTrue(Robolectric.buildActivity(ScenicDetailActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ScenicSpotListActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ScenicListActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ScenicVideoListActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ScenicOverviewActivity.class).create().get().isFinishing());
    }

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and makes the screen visible, so views are laid out
        // and requests are under way on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View root(Activity activity) {
        // The decor view holds the action bar as well as the content, so text searches cover both.
        return activity.getWindow().getDecorView();
    }

    private static Intent nextStarted(Class<?> screen) {
        // Pops the oldest started intent from the application, so each call checks the next screen
        // in the order they were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent compares as null and fails with the expected class name in the message.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the view a second after the last tap, as a user would. */
    private static void tap(View view) {
        // A second after the last tap clears the tap throttle in ClickUtils, given the far-past
        // start set in setUp.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // performClick runs the listener at once, on the test's thread.
        view.performClick();
    }

    private static void tapText(View view, String text) {
        // Matches on the whole text, unlike shows(), which matches any part.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            tap(view);
        } else if (view instanceof ViewGroup) {
            // Recurses into every child, so more than one view with the same text would all be
            // tapped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The id of the service menu's second option, drawn in a view first made for the first. */
    private static int optionViewHandedBack() {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.scenic_service_layout);
        // Position 0's view is passed back as the convert view for position 1, so the id read is
        // what the adapter leaves on a view it reuses.
        return grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid).getId();
    }

    private static Intent serviceIntent() {
        // Coordinates near the Forbidden City, kind 1380 and area 1, so the search finds that
        // area's two restaurants within 5 km.
        return new Intent().putExtra("extra_action_bar_title", "Food nearby")
                .putExtra("extra_search_keyword", "restaurant").putExtra("extra_search_kind", "1380")
                .putExtra("extra_shop_type", ServerAPI.ScenicShops.Type.FOOD).putExtra("extra_id", 1)
                .putExtra("extra_coordinates", new Location(39.9163, 116.3972));
    }

    private static JsonObject item(String collection, int id) {
        // A linear scan of the server's collection; ids are compared as ints.
        for (JsonObject item : TestServer.get().items(collection)) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        // Failing here names the collection and id instead of returning null to the caller.
        throw new AssertionError("no " + collection + " item " + id);
    }

    /** The shown list row (a direct child of a RecyclerView) holding the text, or null. */
    static View rowWith(View view, String text) {
        // A RecyclerView's direct children are the rows, so a row holding the text is returned
        // whole rather than the TextView inside it.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Hidden groups are skipped, and a RecyclerView with no matching row falls through to
        // here, so a list nested inside a row can still be searched.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** True when a shown TextView of the tree contains the text. */
    static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so nothing under it counts as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A part of the text is enough, so "West Lake" also matches "Sunrise over West Lake".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
