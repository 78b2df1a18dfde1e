/*
 * Robolectric tests for the travel app's map screens, map fragments, location sharing, route and
 * transport lists, and the page share command. Each test builds real activities or fragments
 * against the fixture data that TestServer serves, drives them through clicks, intents and
 * simulated location fixes, and then reads the result back from the AMap, Baidu or SDK map objects
 * and the view tree. The helpers at the bottom find things on screen, such as markers, popup rows,
 * nested texts and overlays. They also feed the app what it would get on a device: stored items
 * turned into models, a bound PlaybackService, a GPS fix and a signed-in token. Asynchronous work
 * is awaited either with TestServer.waitFor or with the local await, which runs the main looper
 * until a deadline.
 */
package com.cyberia.selftravel.maps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.ListenActivity;
import com.cyberia.selftravel.activity.NaviActivity;
import com.cyberia.selftravel.activity.NaviMapActivity;
import com.cyberia.selftravel.activity.NaviMapPlayActivity;
import com.cyberia.selftravel.activity.RoutePlanActivity;
import com.cyberia.selftravel.activity.ShareMapActivity;
import com.cyberia.selftravel.activity.SharedPositionActivity;
import com.cyberia.selftravel.activity.SubBuildingActivity;
import com.cyberia.selftravel.activity.TrafficActivity;
import com.cyberia.selftravel.app.TravelApp;
import com.cyberia.selftravel.command.ShareCommand;
import com.cyberia.selftravel.fragment.NaviMapFragment;
import com.cyberia.selftravel.fragment.PoiMapFragment;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.media.PlaybackService;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.model.ScenicHome;
import com.cyberia.selftravel.model.ScenicSpot;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.service.LocationService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.MyLocationOverlay;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.mapapi.map.SharedMapView;
import com.qualatra.sdk.mapapi.map.SupportMapFragment;
import com.qualatra.sdk.mapapi.map.subview.MapTouchEvent;
import com.qualatra.sdk.naviapi.icon.NavigationOverlay;
import com.qualatra.sdk.tools.NIImageFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MapsJobsTest {

    /**
     * Fixture id that serves as the scenic id, the route id for NaviActivity and the scenic_id
     * filter for stored spots and plays; the sharing test also expects the signed-in user to be
     * stored as user 1301.
     */
    private static final int SUMMER_PALACE = 1301;

    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // bindService reaches the real PlaybackService declared in the manifest.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes in the same JVM do not bind real services.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void naviMapShowsFacilitiesAndPolygonsAndPlaysASpot() {
        ScenicDetails details = details(SUMMER_PALACE);
        // open runs the full create-to-visible lifecycle, so the facility searches start before
        // the first wait.
        NaviMapActivity map = open(NaviMapActivity.class, naviMapIntent(details));
        AMap amap = amap(map);
        // The nearby facilities are searched one kind after another; the last, the car parks, stays.
        TestServer.waitFor(() -> titles(amap).contains("North Gate car park"));
        assertTrue(titles(amap).contains("East Gate car park"));

        map.findViewById(R.id.map_menu).performClick();
        menuItem("景点").performClick();
        assertTrue(titles(amap).containsAll(List.of("Tower of Buddhist Incense", "Long Corridor", "Seventeen-Arch Bridge")));

        // The explanation screen, which opens this map, has handed the spots to the player.
        PlaybackService player = boundService();
        // Only the spot list handed over here lets the player resolve a spot id when the map asks
        // it to play one.
        player.setAudioList(details.audioIntroSections, details.id, details.name, false);
        String url = details.audioIntroSections.get(0).audio.get(0).url;
        // ShadowMediaPlayer can only play data sources registered with a MediaInfo; this one lasts
        // 1000 ms and has no preparation delay, so playback starts at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        map.onMarkerClick(marker(amap, "Tower of Buddhist Incense"));
        // The marker click shows its details in a dialog, so the latest dialog's decor view is
        // searched for the text and the play button.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(popup).contains("The octagonal tower on Longevity Hill looks down on the whole lake."));
        imageButton(popup, R.drawable.listen_play).performClick();
        // 1311 is the spot id the player reports for the tower's section, checked together with
        // the playing state.
        assertEquals(1311, player.getPlayingSpotId());
        assertEquals(PlaybackService.STATE_PLAYING, player.getPlayState());
        // After play starts, the tower's marker is asserted to carry four icons.
        assertEquals(4, marker(amap, "Tower of Buddhist Incense").getIcons().size());
    }

    @Test
    public void naviMapTabsOpenTheirPopupsAndTheExplainListPlaysASpot() {
        ScenicDetails details = details(SUMMER_PALACE);
        NaviMapActivity map = open(NaviMapActivity.class, naviMapIntent(details));
        TestServer.waitFor(() -> titles(amap(map)).contains("North Gate car park"));
        PlaybackService player = boundService();
        player.setAudioList(details.audioIntroSections, details.id, details.name, false);
        // Registers the second section's audio, which is what the Long Corridor row plays below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(details.audioIntroSections.get(1).audio.get(0).url),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        map.findViewById(R.id.explain).performClick();
        // The explain button opens a popup window, and its list is the latest popup Robolectric
        // recorded.
        RecyclerView spots = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.secnic_recyclerview);
        TestServer.waitFor(() -> spots.getChildCount() == 4);
        List<String> names = new ArrayList<String>();
        View corridor = null;
        // Rows are read from index 1, so names index i - 1 holds row i's name. When that name is
        // the corridor's, the row is kept for clicking, so the ternary keeps the earlier match
        // otherwise.
        for (int i = 1; i < spots.getChildCount(); i++) {
            names.add(((TextView) spots.getChildAt(i).findViewById(R.id.name)).getText().toString());
            corridor = names.get(i - 1).equals("Long Corridor") ? spots.getChildAt(i) : corridor;
        }
        // The first spot introduces the scenic area and heads the list; the others follow by distance.
        assertEquals("Tower of Buddhist Incense", names.get(0));
        assertTrue(names.containsAll(List.of("Long Corridor", "Seventeen-Arch Bridge")));
        corridor.performClick();
        assertEquals(1312, player.getPlayingSpotId());
        assertEquals(PlaybackService.STATE_PLAYING, player.getPlayState());
        // The playing row is marked, and the map's playing indicator opens the listening screen.
        TestServer.waitFor(() -> {
            List<String> marked = new ArrayList<String>();
            for (int i = 1; i < spots.getChildCount(); i++) {
                if (spots.getChildAt(i).isSelected()) {
                    marked.addAll(texts(spots.getChildAt(i)));
                }
            }
            return marked.contains("Long Corridor") && !marked.contains("Seventeen-Arch Bridge");
        });
        map.findViewById(R.id.gif).performClick();
        // getNextStartedActivity consumes the intent, so each started screen is checked only once.
        Intent listen = shadowOf(map).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(1312, listen.getIntExtra("extra_spot_id", 0));

        map.findViewById(R.id.tourguide).performClick();
        // Each button replaces the latest popup window, so the guide popup must be read before the
        // more button is clicked.
        View guide = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("06:30-18:00", ((TextView) guide.findViewById(R.id.op_time)).getText().toString());
        map.findViewById(R.id.more).performClick();
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("Share"));
    }

    @Test
    public void naviMapWalksFromTheUserToAFacility() {
        NaviMapActivity map = open(NaviMapActivity.class, naviMapIntent(details(SUMMER_PALACE)));
        AMap amap = amap(map);
        TestServer.waitFor(() -> titles(amap).contains("North Gate car park"));
        // Starts the location service the map asked for and reports a fix near the user. The map's
        // own location appears only once the fix has gone through.
        deliverFix(39.9995, 116.2760);
        TestServer.waitFor(() -> amap.getMyLocation() != null);

        map.findViewById(R.id.map_menu).performClick();
        menuItem("餐饮").performClick();
        TestServer.waitFor(() -> titles(amap).contains("Tingliguan Restaurant"));
        // Clicking the restaurant's info window plans a walk that replaces the markers with two, a
        // start and an end.
        map.getInfoWindow(marker(amap, "Tingliguan Restaurant")).performClick();
        TestServer.waitFor(() -> amap.getMapScreenMarkers().size() == 2);
        // The first marker is the start, placed at the fix latitude of 39.9995; the second is the
        // end, at the restaurant's longitude of 116.2705.
        assertEquals(39.9995, amap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(116.2705, amap.getMapScreenMarkers().get(1).getPosition().longitude, 1e-6);
    }

    @Test
    public void appMapViewAttachesAndLoads() {
        Activity host = open(Activity.class, null);
        RelativeLayout container = new RelativeLayout(host);
        host.setContentView(container);
        // The application object is the TravelApp that keeps a single MapView and puts it into any
        // container it is given.
        TravelApp travelApp = (TravelApp) app;
        MapView map = travelApp.getMapView();
        travelApp.attachMapView(container);
        // Identity, not equality: the same MapView instance must become the container's first
        // child.
        assertTrue(container.getChildAt(0) == map);
        // Laid out, the map gets its surface and starts.
        TestServer.waitFor(() -> map.getController().isMapLoadFinish());
    }

    @Test
    public void mapSdkViewsLetGoOfTheirScreen() {
        // A map fragment whose view is gone no longer hears the touches of other maps.
        ActivityController<FragmentActivity> fragmentHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragmentHost.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SupportMapFragment.newInstance()).commitNow();
        fragmentHost.destroy();
        // Passes if the dispatched touch throws nothing after the destroyed fragment's view is
        // gone.
        MapTouchEvent.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

        // A shared map is let go with its screen.
        ActivityController<Activity> sharedHost = Robolectric.buildActivity(Activity.class).setup();
        sharedHost.get().setContentView(new SharedMapView(sharedHost.get()));
        sharedHost.destroy();
        // Looking the shared map up by its destroyed activity must give null.
        assertNull(SharedMapView.getMapView(sharedHost.get()));
    }

    @Test
    public void mapSdkReadsAStreamByteForByte() {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, ' '};
        // The bytes must come back unchanged and in order, with no trailing or missing byte.
        assertArrayEquals(png, NIImageFormat.InputStream2Bytes(new ByteArrayInputStream(png)));
    }

    @Test
    public void naviMapFragmentShowsAHeatMap() {
        Bundle args = new Bundle();
        // The fragment reads the centre point from its arguments under extra_coordinates.
        args.putParcelable("extra_coordinates", new Location(39.9999, 116.2755));
        Activity host = host(new NaviMapFragment(), args);
        // The fragment's Baidu map lives in the navi_mapview view of the host's content.
        BaiduMap baidu = ((com.baidu.mapapi.map.MapView) host.findViewById(R.id.navi_mapview)).getMap();
        TestServer.waitFor(() -> baidu.getHeatMap() != null);
    }

    @Test
    public void naviShowsTheServerRoutesAndPlansTheChosenOne() {
        NaviActivity navi = open(NaviActivity.class, naviIntent(SUMMER_PALACE));
        ViewPager pager = navi.findViewById(R.id.route_view_pager);
        MapView map = navi.findViewById(R.id.bmap);
        // The engine's plan marks the start, the end and the stop between them.
        TestServer.waitFor(() -> pager.getChildCount() == 2 && overlay(map, NavigationOverlay.class).mAllItems.size() == 3);
        assertTrue(texts(pager.getChildAt(0)).containsAll(List.of("Recommended route",
                "Up Longevity Hill and along the lake shore.", "3 points on this route")));
        // stops lists the item titles of every itemized overlay in overlay order, so the start,
        // the stop and the end appear in route order.
        assertEquals(List.of("East Palace Gate", "Tower of Buddhist Incense", "Seventeen-Arch Bridge"), stops(map));

        // Choosing the second page plans that route, and the overlays are rebuilt with its two
        // stops.
        pager.setCurrentItem(1);
        TestServer.waitFor(() -> stops(map).equals(List.of("East Palace Gate", "Long Corridor")));
    }

    @Test
    public void naviMapPlayShowsThePlacesToPlayAndTheScenicArea() {
        // As the scenic screen opens it.
        Intent intent = new Intent(app, NaviMapPlayActivity.class);
        intent.putExtra("extra_name", "Summer Palace");
        intent.putExtra("extra_id", SUMMER_PALACE);
        intent.putExtra("extra_map_state", 1);
        // Passes the plays stored for the scenic area as ScenicHome parcelables, the same way the
        // scenic screen sends them.
        intent.putParcelableArrayListExtra("playsLists", stored("scenic_plays", "scenic_id", SUMMER_PALACE, ScenicHome.class));
        NaviMapPlayActivity play = open(NaviMapPlayActivity.class, intent);
        AMap amap = amap(play);
        // The play markers are there right after setup, with no wait needed, and only those two,
        // in this order.
        assertEquals(List.of("Boat across Kunming Lake", "Suzhou Street at dusk"), titles(amap));
        TestServer.waitFor(() -> !amap.getPolygons().isEmpty());
        // Fill colour of the scenic area polygon, alpha 102 out of 255 over the given RGB.
        assertEquals(Color.argb(102, 0x1E, 0x88, 0xE5), amap.getPolygons().get(0).getFillColor());

        Marker boat = marker(amap, "Boat across Kunming Lake");
        play.onMarkerClick(boat);
        // A play marker clicked here keeps a single icon.
        assertEquals(1, boat.getIcons().size());
        // The info window opens the building screen with the clicked ScenicHome as its
        // extra_scenic parcelable.
        play.getInfoWindow(boat).performClick();
        Intent building = shadowOf(play).getNextStartedActivity();
        assertEquals(SubBuildingActivity.class.getName(), building.getComponent().getClassName());
        assertEquals("Boat across Kunming Lake",
                ((ScenicHome) building.getParcelableExtra("extra_scenic")).title);
    }

    @Test
    public void naviWithoutRoutesShowsNone() {
        // No route is stored under 9999, so once the looper has run the request the pager stays
        // hidden.
        NaviActivity unknown = open(NaviActivity.class, naviIntent(9999));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, unknown.findViewById(R.id.route_view_pager).getVisibility());
        // With no extra_id at all the screen finishes during setup.
        NaviActivity none = open(NaviActivity.class, new Intent(app, NaviActivity.class));
        assertTrue(none.isFinishing());

        ActivityController<NaviMapActivity> noArea = Robolectric.buildActivity(NaviMapActivity.class,
                new Intent(app, NaviMapActivity.class)).setup();
        assertTrue(noArea.get().isFinishing());
        // Destroyed explicitly, so the finished map activity does not hold its map and services
        // past the test.
        noArea.destroy();
    }

    @Test
    public void myLocationReachesTheMapsOnceTheMapHasLoaded() {
        ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class,
                naviIntent(SUMMER_PALACE)).create().start();
        AMap amap = amap(controller.get());
        // Not shown yet, so the map has no surface and has not loaded: the fix is dropped.
        deliverFix(39.9990, 116.2760);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix given before the map loaded is not replayed later.
        assertNull(amap.getMyLocation());

        controller.resume().visible();
        deliverFix(39.9991, 116.2761);
        // The second fix reaches both the AMap layer and the SDK map's MyLocationOverlay.
        TestServer.waitFor(() -> amap.getMyLocation() != null);
        assertEquals(39.9991, amap.getMyLocation().getLatitude(), 1e-6);
        MapView map = controller.get().findViewById(R.id.bmap);
        MyLocationOverlay overlay = overlay(map, MyLocationOverlay.class);
        assertEquals(new Location(39.9991, 116.2761).toGeoPoint().getLatitudeE6(),
                overlay.getMyLocation().pt.getLatitudeE6());
    }

    @Test
    public void sharingACodeShowsEveryoneSharingIt() throws Exception {
        // Stores a real login token, so the share request is made as the signed-in user.
        signIn("13800131301", "summer2015");
        SharedPositionActivity share = open(SharedPositionActivity.class, null);
        // The tests assert right after typing, with no click, so filling the fourth box sets the
        // code check off.
        typeCode(share, "2468");
        // peekNextStartedActivity leaves the intent in place for the next line to consume.
        TestServer.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(ShareMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2468", next.getStringExtra("extra_share_code"));
        assertTrue(TestServer.get().items("shared_positions").stream().anyMatch(
                p -> p.get("user_id").getAsInt() == 1301 && p.get("code").getAsString().equals("2468")));

        ShareMapActivity shareMap = open(ShareMapActivity.class, next);
        RecyclerView people = shareMap.findViewById(R.id.recyclerview);
        // The map asks for the people sharing the code every 10 s.
        assertTrue(await(() -> people.getChildCount() == 2, 25000));
        assertTrue(texts(people).containsAll(List.of("Chen Jing", "Liu Yang")));
        // Each person sharing the code gets one marker on the map.
        assertEquals(2, amap(shareMap).getMapScreenMarkers().size());
        shareMap.findViewById(R.id.btn_close).performClick();
        assertTrue(shareMap.isFinishing());
    }

    @Test
    public void shareCodeNeedsFourDigitsNotAllTheSameAndASignedInUser() throws Exception {
        // Drops any stored token, so a valid code still cannot be shared.
        UserUtils.clearToken(app);
        SharedPositionActivity share = open(SharedPositionActivity.class, null);
        // Submitting with no digits typed shows the toast for an incomplete code.
        share.findViewById(R.id.action_bar_right_text).performClick();
        assertEquals("数字输入不完全", ShadowToast.getTextOfLatestToast());
        // Four equal digits are refused with a toast before any request.
        typeCode(share, "7777");
        assertEquals("4个数字不能一样", ShadowToast.getTextOfLatestToast());
        typeCode(share, "1357");
        // A valid code starts the request, shown by the progress view, even without a token.
        assertEquals(View.VISIBLE, share.findViewById(R.id.action_bar_progress).getVisibility());
        // The condition never holds, so this only runs the main looper for about 1.5 s while the
        // request fails; its false result is ignored.
        await(() -> false, 1500);
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(TestServer.get().items("shared_positions").stream()
                .noneMatch(p -> p.get("code").getAsString().equals("1357")));
    }

    @Test
    public void shareCommandSharesThePageWithItsImage() {
        Activity page = open(Activity.class, null);
        WebView web = new WebView(page);
        // The command's JSON, with an image URL pointing at the test server so the image download
        // can succeed.
        String json = "{\"type\":1,\"params\":{\"title\":\"Summer Palace\",\"content\":\"Walk the Long Corridor\","
                + "\"url\":\"https://example.org/summer\",\"image_url\":\"" + TestServer.get().baseUrl()
                + "files/summer-palace.png\",\"callback\":\"onShared\"}}";
        new ShareCommand(json, page, web).execute();
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The started activity is a chooser, so the actual send intent is read from its
        // EXTRA_INTENT extra.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the title, content and URL joined by newlines.
        assertEquals("Summer Palace\nWalk the Long Corridor\nhttps://example.org/summer",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // After sharing, the page's named callback is called through a javascript: URL with
        // is_shared true.
        assertEquals("javascript:onShared({\"is_shared\":true})", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void poiMapShowsTheCitysPlacesAndFollowsTheUser() {
        Bundle args = new Bundle();
        args.putInt("extra_id", SUMMER_PALACE);
        Activity host = host(new PoiMapFragment(), args);
        BaiduMap baidu = ((com.baidu.mapapi.map.MapView) host.findViewById(R.id.navi_mapview)).getMap();
        // A box around the whole country, so the query takes in every marker on the map whatever
        // the zoom.
        LatLngBounds china = new LatLngBounds.Builder().include(new LatLng(18, 73)).include(new LatLng(54, 135)).build();
        // The search asks for restaurants (餐厅) in Beijing.
        TestServer.waitFor(() -> baidu.getMarkersInBounds(china).size() == 2);
        // Compared by latitude only, one per found place, in any order.
        assertTrue(baidu.getMarkersInBounds(china).stream().map(m -> m.getPosition().latitude)
                .collect(Collectors.toList()).containsAll(List.of(39.9150, 39.9990)));

        deliverFix(39.9990, 116.2760);
        TestServer.waitFor(() -> baidu.getLocationData() != null);
        // The Baidu map's location data takes the delivered fix.
        assertEquals(116.2760, baidu.getLocationData().longitude, 1e-6);
    }

    @Test
    public void routePlanListsTheStopsWithTheirDistance() {
        Intent intent = new Intent(app, RoutePlanActivity.class);
        intent.putParcelableArrayListExtra("extra_route_data", stored("spots", "scenic_id", SUMMER_PALACE, ScenicSpot.class));
        // The user's position, which the distance of each stop is measured from.
        intent.putExtra("extra_coordinates", new Location(39.9992, 116.2822));
        RoutePlanActivity plan = open(RoutePlanActivity.class, intent);
        RecyclerView stops = plan.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> stops.getChildCount() == 3);
        // Great-circle distances from the East Palace Gate, where the user stands.
        assertEquals(List.of("Tower of Buddhist Incense", "Distance: 812m", "Long Corridor", "Distance: 716m",
                "Seventeen-Arch Bridge", "Distance: 1.4km"), texts(stops));

        // Without extra_route_data the plan screen finishes during setup.
        assertTrue(open(RoutePlanActivity.class, new Intent(app, RoutePlanActivity.class)).isFinishing());
    }

    @Test
    public void trafficListsHowToGetThere() {
        Intent intent = new Intent(app, TrafficActivity.class);
        intent.putParcelableArrayListExtra("extra_transport_data",
                details(SUMMER_PALACE).serviceInfo.tranportInfo);
        TrafficActivity traffic = open(TrafficActivity.class, intent);
        RecyclerView ways = traffic.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> ways.getChildCount() == 2);
        assertTrue(texts(ways).containsAll(List.of("Subway",
                "Line 4 to Beigongmen, then walk to the North Palace Gate.", "Bus")));

        // Without transport data the screen finishes during setup.
        assertTrue(open(TrafficActivity.class, new Intent(app, TrafficActivity.class)).isFinishing());
    }

    // ---- helpers ----

    /** The stored items whose field has the value, as the app reads them. */
    private static <T> ArrayList<T> stored(String collection, String field, int value, Class<T> type) {
        // The field is compared as a string against "" + value, so 1301 matches whether the JSON
        // holds it as a number or as a string. Every item in the collection must have the field,
        // since a missing member has no value to read.
        return TestServer.get().items(collection).stream().filter(o -> o.get(field).getAsString().equals("" + value))
                .map(o -> new Gson().fromJson(o, type)).collect(Collectors.toCollection(ArrayList::new));
    }

    private static ScenicDetails details(int id) {
        // Throws if no scenic has the id, because get(0) needs at least one match.
        return stored("scenics", "id", id, ScenicDetails.class).get(0);
    }

    /** As the scenic detail screen opens the map. */
    private Intent naviMapIntent(ScenicDetails details) {
        Intent intent = new Intent(app, NaviMapActivity.class);
        intent.putExtra("extra_name", details.name);
        intent.putExtra("extra_id", details.id);
        intent.putExtra("extra_scenic_data", details);
        return intent;
    }

    private Intent naviIntent(int routeId) {
        Intent intent = new Intent(app, NaviActivity.class);
        intent.putExtra("extra_id", routeId);
        return intent;
    }

    /** The AMap map that MyLocationMapActivity lays under its layout. */
    private static AMap amap(Activity activity) {
        // Takes the first child of the content frame to be the AMap MapView; any other view there
        // fails the cast.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((com.amap.api.maps.MapView) content.getChildAt(0)).getMap();
    }

    private static List<String> titles(AMap amap) {
        // Lists marker titles in the order the map gives its on-screen markers.
        return amap.getMapScreenMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
    }

    private static Marker marker(AMap amap, String title) {
        // Returns the first marker with the title and throws NoSuchElementException when none has
        // it; markers without a title never match.
        return amap.getMapScreenMarkers().stream().filter(m -> title.equals(m.getTitle())).findFirst().orElseThrow();
    }

    /** The row of the facility menu popup showing the text. */
    private View menuItem(String text) {
        // Reads the latest popup window, so the menu button must have been clicked just before.
        View list = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> recycler.getChildCount() > 0);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (texts(recycler.getChildAt(i)).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        // The failure message lists every text in the menu, to show which items were there.
        throw new AssertionError("no menu item " + text + " in " + texts(recycler));
    }

    private static View imageButton(View root, int drawable) {
        // A depth-first search that checks a view before its children and returns the first
        // ImageView whose drawable came from the resource id, or null if there is none.
        if (root instanceof ImageView && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = imageButton(((ViewGroup) root).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // TextView subclasses such as EditText count too. Their texts are gathered in child order,
        // and views with neither text nor children add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static <T> T overlay(MapView map, Class<T> type) {
        // The first overlay of the type in overlay order; throws when the map has none.
        return map.getOverlays().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** The route stops shown on the map, over all route overlays. */
    private static List<String> stops(MapView map) {
        return map.getOverlays().stream().filter(o -> o instanceof ItemizedOverlay)
                .flatMap(o -> ((ItemizedOverlay) o).getAllItem().stream()).map(OverlayItem::getTitle)
                .collect(Collectors.toList());
    }

    /** Starts the location service the screens asked for, and has the system report a fix. */
    private void deliverFix(double latitude, double longitude) {
        Intent started;
        // Drains every started service but builds only LocationService ones, starting them with
        // flags 0 and start id 1.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (LocationService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
            }
        }
        // Updates were asked for once a second at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Accuracy, time and elapsed realtime are set so the fix looks complete to code that
        // checks them.
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow LocationManager hands the fix to the listeners the service registered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private PlaybackService boundService() {
        // A one-slot array because the anonymous connection can only write to an effectively final
        // variable.
        final PlaybackService[] service = new PlaybackService[1];
        app.bindService(new Intent(app, PlaybackService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Only a real service gives this binder, which the property set in setUp makes
                // possible.
                service[0] = ((PlaybackService.PlaybackBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Connection happens on the looper, so the wait runs until the callback has filled the
        // slot.
        TestServer.waitFor(() -> service[0] != null);
        return service[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; a null intent gets
        // Robolectric's default one.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity host(Fragment fragment, Bundle args) {
        Activity host = open(Activity.class, null);
        fragment.setArguments(args);
        // commitNow makes the fragment's view exist by the time the host is returned.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static void typeCode(Activity activity, String code) {
        // The codes have to be at least four characters, one for each box.
        int[] boxes = {R.id.first_num, R.id.second_num, R.id.third_num, R.id.forth_num};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /** Signs in as UserUtils keeps it: the token the server gave at login. */
    private void signIn(String phone, String password) throws Exception {
        // The form body is sent as is, so the phone and password must not need URL encoding.
        JsonObject answer = TestServer.post("api/user/login", "phone=" + phone + "&password=" + password);
        // Only the data member of the answer is saved, as the TokenInfo that UserUtils keeps.
        UserUtils.saveToken(app, new Gson().fromJson(answer.get("data"), TokenInfo.class));
    }

    /** Runs the main looper until the condition holds or the time is up; whether it holds. */
    private static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before the deadline, so one that already holds returns true
        // without running the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // With 50 ms per round, 25000 ms is about 500 checks; false comes only once the time
            // has passed with the condition still false.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }
}
