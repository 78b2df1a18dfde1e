/*
 * Drives the app's itinerary, track and time-capsule screens under Robolectric against the shared
 * TestServer, checking both what each screen shows and what the server stores. Each test signs in
 * through the helpers when it needs to, builds a screen, waits for its network answers with
 * waitFor, and clicks through it. Screens opened by a tap are not launched automatically: the test
 * takes the started intent with started() and builds the next activity from it, or hands a result
 * back with receiveResult. Reflection helpers reach the click guard's static field and the map
 * library's private overlay and info window state.
 */
package com.cyberia.selftravel.itineraries;

import static com.cyberia.selftravel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.BuryCapsuleActivity;
import com.cyberia.selftravel.activity.CapsuleDetailActivity;
import com.cyberia.selftravel.activity.CapsuleListActivity;
import com.cyberia.selftravel.activity.ItineraryDetailActivity;
import com.cyberia.selftravel.activity.ItineraryEditStepOneActivity;
import com.cyberia.selftravel.activity.ItineraryListActivity;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.activity.MyTracksActivity;
import com.cyberia.selftravel.activity.PhotoMutilSelectActivity;
import com.cyberia.selftravel.activity.SpotPickActivity;
import com.cyberia.selftravel.activity.TrackDetailActivity;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Footprint;
import com.cyberia.selftravel.model.ItineraryScenic;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The fixed width and height qualifiers give every test the same screen size, which the
 * touch-based drag test depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ItinerariesJobsTest {

    /**
     * Bytes written into the album photo's file and later compared byte for byte with the file the
     * server stored for the capsule upload.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private Application app;

    /**
     * Runs before each test so the location permissions and the reset click guard are in place
     * before any screen reads them.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        resetClickGuard();
        // Location permissions are granted up front so the capsule screens can read the fix that
        // setLocation plants.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // The same reset after each test keeps one test's last click from blocking the first click
        // of the next test.
        resetClickGuard();
    }

    // ---- helpers ----

    /** The app's double-click guard keeps the last click in a static field, which outlives a test's clock. */
    private static void resetClickGuard() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the target object is null, and the value is written straight
        // into the class.
        last.setLong(null, -500);
    }

    /**
     * A null token makes the helper log in against the test server for a real token; any other
     * string is saved as is, which lets a test force an authorization failure. The saved user has
     * uid 1, the value later asserted as user_id on stored capsules and comments.
     */
    private void signIn(String token) throws Exception {
        TokenInfo info = new TokenInfo();
        info.accessToken = token != null ? token : TestServer.login("13800138000", "travel2015");
        UserUtils.saveToken(app, info);
        User user = new User();
        user.uid = 1;
        user.name = "Emma Clarke";
        UserUtils.saveUser(app, user);
    }

    /** Clicks after the app's double-click guard has let the last click go. */
    private static void click(View view) {
        // Advancing the main looper clock by a second lets the guard's interval pass, so the click
        // is not dropped as a double click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Idling afterwards runs any work the click posted, such as starting an activity or
        // showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound during layout, so this polls until the holder for the position exists
        // instead of failing on a row not yet laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<String>();
        // The count is read from the adapter, not from the attached children, so every item is
        // asked for through row() in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the queued intent, so each start can be checked only
        // once; the returned intent is reused to build the next screen or to send a result back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not inherited.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    private static void touch(View list, int action, View target) {
        Rect rect = new Rect();
        // The target's drawing rect is in its own coordinates; offsetting it into the list's
        // coordinates makes the event land on the target's center when dispatched to the list.
        target.getDrawingRect(rect);
        ((ViewGroup) list).offsetDescendantRectToMyCoords(target, rect);
        long now = SystemClock.uptimeMillis();
        // Down, move and up events built this way let a test act out a drag or a tap on a child
        // view inside the list.
        MotionEvent event = MotionEvent.obtain(now, now, action, rect.centerX(), rect.centerY(), 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static JsonObject capsule(String title) {
        // Returns the first stored capsule with that title, or null, which the delete test uses to
        // prove a capsule is gone from the server.
        return TestServer.get().items("capsules").stream()
                .filter(c -> c.get("title").getAsString().equals(title)).findFirst().orElse(null);
    }

    private void setLocation(double latitude, double longitude) {
        // The fix is planted as the GPS provider's last known location; the time is set to now so
        // the fix is not old.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    // ---- 1. Itineraries ----

    @Test
    public void itineraryListShowsMineAndDetailAddsDayAndScenic() throws Exception {
        signIn(null);
        ItineraryListActivity list = Robolectric.buildActivity(ItineraryListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The two rows come from the server, so the test waits for the answer before reading the
        // titles.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Beijing in three days", "A weekend by West Lake"), rowTexts(rows, R.id.tv_title));
        assertEquals("2015-10-01 to 2015-10-03, 2 days", text(row(rows, 0), R.id.tv_summary));

        click(row(rows, 0));
        Intent open = started(list, ItineraryDetailActivity.class);
        ItineraryDetailActivity detail = Robolectric.buildActivity(ItineraryDetailActivity.class, open).setup().get();
        RecyclerView timeline = detail.findViewById(R.id.recyclerview);
        assertEquals("Beijing in three days", text(detail, R.id.action_bar_title));
        assertEquals(Arrays.asList("Forbidden City", "Summer Palace"),
                Arrays.asList(text(row(timeline, 2), R.id.text), text(row(timeline, 3), R.id.text)));
        // The detail timeline holds 8 items: the two scenic names sit at positions 2 and 3, and
        // position 7 is the item tapped next.
        assertEquals(8, timeline.getAdapter().getItemCount());

        click(row(timeline, 7));
        // Tapping position 7 adds two items, 8 becomes 10, and the new day's date shows in the row
        // now at position 7.
        assertEquals(10, timeline.getAdapter().getItemCount());
        assertEquals("2015-10-03", text(row(timeline, 7), R.id.date));

        // Position 4 opens the spot picker; handing back a list of one scenic adds one item, 10
        // becomes 11, and it appears at position 4.
        click(row(timeline, 4));
        Intent pick = started(detail, SpotPickActivity.class);
        ItineraryScenic lake = new ItineraryScenic();
        lake.scenicName = "West Lake";
        ArrayList<ItineraryScenic> picked = new ArrayList<ItineraryScenic>(Arrays.asList(lake));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_scenic_data", picked));
        assertEquals(11, timeline.getAdapter().getItemCount());
        assertEquals("West Lake", text(row(timeline, 4), R.id.text));
    }

    @Test
    public void itineraryEditPicksDateAndSpotsThenReordersAndRemoves() {
        ItineraryEditStepOneActivity edit = Robolectric.buildActivity(ItineraryEditStepOneActivity.class).setup().get();
        click(edit.findViewById(R.id.et_start_date));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 9 selects the tenth month, and the field shows it
        // as 10.
        dialog.updateDate(2015, 9, 1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2015-10-01", text(edit, R.id.et_start_date));

        List<String> names = new ArrayList<String>();
        // Each pass picks a different hot spot, the i-th one, so the two targets have distinct
        // names and the later reorder can be seen.
        for (int i = 0; i < 2; i++) {
            click(edit.findViewById(R.id.tv_add_target));
            Intent pick = started(edit, SpotPickActivity.class);
            SpotPickActivity spots = Robolectric.buildActivity(SpotPickActivity.class, pick).setup().get();
            RecyclerView hot = spots.findViewById(R.id.recyclerview);
            waitFor(() -> hot.getAdapter().getItemCount() >= 2);
            names.add(text(row(hot, i), R.id.name));
            click(row(hot, i));
            ShadowActivity shadow = shadowOf(spots);
            assertTrue(spots.isFinishing());
            // Activities built separately do not deliver results to each other, so the picker's
            // result code and intent are forwarded by hand.
            shadowOf(edit).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        }
        ListView targets = edit.findViewById(R.id.drag_list);
        assertEquals(names, Arrays.asList(targets.getItemAtPosition(0), targets.getItemAtPosition(1)));

        // The drag works on attached children, so the test waits for both rows to be laid out
        // before using getChildAt.
        waitFor(() -> targets.getChildCount() == 2);
        // Pressing the first row's move handle, moving over the second row and releasing swaps the
        // two targets.
        touch(targets, MotionEvent.ACTION_DOWN, targets.getChildAt(0).findViewById(R.id.iv_move_handler));
        touch(targets, MotionEvent.ACTION_MOVE, targets.getChildAt(1).findViewById(R.id.tv_target));
        touch(targets, MotionEvent.ACTION_UP, targets.getChildAt(1).findViewById(R.id.tv_target));
        assertEquals(Arrays.asList(names.get(1), names.get(0)),
                Arrays.asList(targets.getItemAtPosition(0), targets.getItemAtPosition(1)));

        waitFor(() -> targets.getChildCount() == 2);
        // After the swap, row 0 holds the second name, so removing it leaves only the first.
        View remove = targets.getChildAt(0).findViewById(R.id.tv_remove);
        touch(targets, MotionEvent.ACTION_DOWN, remove);
        touch(targets, MotionEvent.ACTION_UP, remove);
        assertEquals(1, targets.getCount());
        assertEquals(names.get(0), targets.getItemAtPosition(0));
    }

    @Test
    public void itineraryListWithoutSignInAsksToLogIn() {
        ItineraryListActivity list = Robolectric.buildActivity(ItineraryListActivity.class).setup().get();
        View loading = list.findViewById(R.id.loading_progress);
        // With no sign-in the list finishes loading empty, so the test waits for the progress view
        // to hide before checking the count.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        click(list.findViewById(R.id.action_bar_right));
        started(list, LoginActivity.class);
    }

    // ---- 2. Tracks ----

    @Test
    public void myTracksDrawsFootprintsAndOpensTrackDetail() throws Exception {
        signIn(null);
        MyTracksActivity tracks = Robolectric.buildActivity(MyTracksActivity.class).setup().get();
        BaiduMap map = ((MapView) tracks.findViewById(R.id.mapview)).getMap();
        // The map keeps its overlays in a private field; five overlays are expected: three markers
        // and two polylines.
        List<Object> overlays = field(map, "overlays");
        waitFor(() -> overlays.size() == 5);
        List<Marker> markers = new ArrayList<Marker>();
        for (Object overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        assertEquals(3, markers.size());
        assertEquals(2, overlays.stream().filter(o -> o instanceof Polyline).count());
        // The third marker's latitude, 30.2430, matches the footprint used below for the tapped
        // marker and for setLocation in the capsule tests.
        assertEquals(30.2430, markers.get(2).getPosition().latitude, 1e-6);

        // The slideshow shows the first cover at once; a tapped marker shows its own.
        waitFor(() -> infoWindowLatitude(map) == 39.9163);
        tracks.onMarkerClick(markers.get(2));
        waitFor(() -> infoWindowLatitude(map) == 30.2430);
        ((InfoWindow.OnInfoWindowClickListener) field(field(map, "infoWindow"), "listener")).onInfoWindowClick();
        Intent open = started(tracks, TrackDetailActivity.class);
        assertTrue(((Footprint) open.getParcelableExtra("extra_footprint_data")).coverImage.endsWith("west-lake.png"));

        TrackDetailActivity detail = Robolectric.buildActivity(TrackDetailActivity.class, open).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The detail screen loads its points from the server, so the test waits for both rows
        // before reading their times.
        assertEquals(Arrays.asList("2015-10-1 9:30", "2015-10-1 15:10"), rowTexts(rows, R.id.time));
    }

    private static double infoWindowLatitude(BaiduMap map) throws Exception {
        InfoWindow window = field(map, "infoWindow");
        // A missing window yields 0, which never equals an expected latitude, so waitFor keeps
        // polling until the window appears.
        return window == null ? 0 : ((LatLng) field(window, "position")).latitude;
    }

    // ---- 3. Time capsules ----

    @Test
    public void buryCapsuleUploadsImageAndStoresCapsule() throws Exception {
        signIn(null);
        // The fix is planted before the screen is built so the place field fills from it without a
        // tap.
        setLocation(39.9163, 116.3972);
        BuryCapsuleActivity bury = Robolectric.buildActivity(BuryCapsuleActivity.class,
                new Intent(app, BuryCapsuleActivity.class).putExtra(CapsuleListActivity.SCENIC_ID_KEY, 1)).setup().get();
        waitFor(() -> text(bury, R.id.place).length() > 0);
        assertEquals("39.91630°N, 116.39720°E", text(bury, R.id.place));
        ((TextView) bury.findViewById(R.id.theme)).setText("For the class of 2099");
        ((TextView) bury.findViewById(R.id.story)).setText("We met under the gingko trees.");
        // The counter follows the story only: the story has 30 characters, and 200 minus 30 gives
        // 170.
        assertEquals("170/200", text(bury, R.id.tv_content_length));

        click(bury.findViewById(R.id.rl_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.cyberia.selftravel.widget.SlideDatePickView) picker.findViewById(R.id.spv_date)).setDate("2099-06-01");
        click(picker.findViewById(R.id.btn_pick_confirm));
        assertEquals("2099-06-01", text(bury, R.id.time));

        RecyclerView grid = bury.findViewById(R.id.recyclerview);
        // The first child of the grid's first row opens the photo source popup, whose photo item
        // starts the multi-select screen.
        click(((ViewGroup) row(grid, 0)).getChildAt(0));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindow_photo));
        Intent pickPhotos = started(bury, PhotoMutilSelectActivity.class);
        // The album holds one photo; the user picks it there.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "capsule.png");
        // Inserting a row into the media store gives a file path through the DATA column; the
        // picture's bytes are written there so the album screen finds a real file.
        Uri inAlbum = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        try (Cursor cursor = app.getContentResolver().query(inAlbum, new String[] {MediaStore.Images.Media.DATA},
                null, null, null)) {
            cursor.moveToFirst();
            photo = new File(cursor.getString(0));
        }
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), PNG);
        PhotoMutilSelectActivity album = Robolectric.buildActivity(PhotoMutilSelectActivity.class, pickPhotos).setup().get();
        click(row(album.findViewById(R.id.recyclerview), 0));
        click(album.findViewById(R.id.action_bar_right_text));
        shadowOf(bury).receiveResult(pickPhotos, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // After the album's result is forwarded, the grid holds two items.
        assertEquals(2, grid.getAdapter().getItemCount());

        click(bury.findViewById(R.id.action_bar_right_text));
        waitFor(bury::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bury).getResultCode());
        JsonObject stored = capsule("For the class of 2099");
        assertEquals(1, stored.get("user_id").getAsInt());
        // The scenic id went in as an int extra but is stored as the string "1".
        assertEquals("1", stored.get("scenic_id").getAsString());
        assertEquals(0, stored.get("state").getAsInt());
        assertEquals("39.91630°N, 116.39720°E", stored.get("location_text").getAsString());
        assertEquals(116.3972, stored.getAsJsonObject("location").get("longitude").getAsDouble(), 1e-6);
        String url = stored.getAsJsonArray("images").get(0).getAsString();
        // The last path segment of the image URL is the key under the server's files/ path; the
        // bytes fetched there must equal the picture's bytes.
        String key = url.substring(url.lastIndexOf('/') + 1);
        try (InputStream in = new URL(TestServer.get().baseUrl() + "files/" + key).openStream()) {
            assertTrue(Arrays.equals(PNG, in.readAllBytes()));
        }
    }

    @Test
    public void buryCapsuleChecksSignInLocationAndInputs() throws Exception {
        Intent intent = new Intent(app, BuryCapsuleActivity.class);
        BuryCapsuleActivity bury = Robolectric.buildActivity(BuryCapsuleActivity.class, intent).setup().get();
        // Submitting without a sign-in sends the user to log in before any check on the inputs.
        click(bury.findViewById(R.id.action_bar_right_text));
        started(bury, LoginActivity.class);

        signIn(null);
        // The capsule count is taken here so the end of the test can show that no failed submit
        // stored anything.
        int before = TestServer.get().items("capsules").size();
        TextView place = bury.findViewById(R.id.place);
        assertEquals("Could not get your location", place.getHint().toString());
        click(bury.findViewById(R.id.action_bar_right_text));
        assertEquals("Could not get your location", ShadowToast.getTextOfLatestToast());

        setLocation(30.2430, 120.1500);
        // Tapping the place row asks for the location again, this time finding the fix planted
        // just above.
        click(bury.findViewById(R.id.rl_place));
        waitFor(() -> place.getText().length() > 0);
        click(bury.findViewById(R.id.action_bar_right_text));
        assertEquals("Please enter the theme", ShadowToast.getTextOfLatestToast());
        ((TextView) bury.findViewById(R.id.theme)).setText("Lake");
        ((TextView) bury.findViewById(R.id.story)).setText("Calm water.");
        click(bury.findViewById(R.id.action_bar_right_text));
        // The checks run in order: location, then theme, then opening time, and each failure shows
        // a toast and keeps the screen open.
        assertEquals("Please enter the opening time", ShadowToast.getTextOfLatestToast());
        assertFalse(bury.isFinishing());
        assertEquals(before, TestServer.get().items("capsules").size());
    }

    @Test
    public void capsuleListShowsTabsOpensDetailAndDeletes() throws Exception {
        signIn(null);
        CapsuleListActivity mine = Robolectric.buildActivity(CapsuleListActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerview);
        waitFor(() -> mine.findViewById(R.id.pulltorefresh_twowayview).getVisibility() == View.VISIBLE);
        List<String> opened = rowTexts(rows, R.id.title);
        assertTrue(opened.toString(), opened.contains("Letter to next autumn"));
        // The default tab lists only opened capsules, so the two titles that appear elsewhere in
        // this test must be absent here.
        assertFalse(opened.contains("Open me in 2099") || opened.contains("Snow on the palace roofs"));
        click(row(rows, opened.indexOf("Letter to next autumn")));
        assertEquals(1, started(mine, CapsuleDetailActivity.class).getIntExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, -1));

        click(mine.findViewById(R.id.rb_capsule_list_lock));
        waitFor(() -> rowTexts(rows, R.id.title).contains("Picnic plans for next spring"));
        List<String> locked = rowTexts(rows, R.id.title);
        assertFalse(locked.contains("Letter to next autumn"));
        // A long click asks for confirmation; the dialog's OK button is found by its text because
        // it has no id used here.
        assertTrue(row(rows, locked.indexOf("Picnic plans for next spring")).performLongClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(findByText(confirm.getWindow().getDecorView(), "OK"));
        waitFor(() -> !rowTexts(rows, R.id.title).contains("Picnic plans for next spring"));
        // The deleted capsule must be gone from the server's store as well as from the list.
        assertEquals(null, capsule("Picnic plans for next spring"));
        assertTrue(rowTexts(rows, R.id.title).contains("Open me in 2099"));

        // Mode 1 with a scenic id lists that scenic's capsules, both the opened and the locked
        // ones.
        Intent scenic = new Intent(app, CapsuleListActivity.class).putExtra(CapsuleListActivity.MODE_KEY, 1)
                .putExtra(CapsuleListActivity.SCENIC_ID_KEY, 1);
        CapsuleListActivity atScenic = Robolectric.buildActivity(CapsuleListActivity.class, scenic).setup().get();
        RecyclerView scenicRows = atScenic.findViewById(R.id.recyclerview);
        waitFor(() -> scenicRows.getAdapter().getItemCount() >= 2);
        assertTrue(rowTexts(scenicRows, R.id.title).containsAll(Arrays.asList("Letter to next autumn", "Snow on the palace roofs")));
        click(atScenic.findViewById(R.id.action_bar_right));
        Intent bury = started(atScenic, BuryCapsuleActivity.class);
        // The bury screen started from here receives the same scenic id, 1, as its extra.
        assertEquals(1, bury.getIntExtra(CapsuleListActivity.SCENIC_ID_KEY, -1));

        // The opened capsules' answer, handed back after a switch to the locked tab, is dropped.
        // The server answers once the screen is up: it answers under its own lock.
        CapsuleListActivity switched;
        // Holding the server's lock while the screen is built keeps the opened tab's answer from
        // arriving until setup has finished.
        synchronized (TestServer.get()) {
            switched = Robolectric.buildActivity(CapsuleListActivity.class).setup().get();
        }
        // Sleeps while the main looper is idle, up to ten seconds, so the loop ends once the
        // opened tab's answer has been posted but not yet run.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // performClick is called directly instead of click(), which would idle the looper and run
        // the waiting answer before the switch.
        switched.findViewById(R.id.rb_capsule_list_lock).performClick();
        // Running only one task delivers the answer that was already queued, and the empty list
        // shows it was dropped for the locked tab.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, ((RecyclerView) switched.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    private static View findByText(View root, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string,
        // or null when no view matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void capsuleListShowsReloadOnServerError() throws Exception {
        // An invalid token makes the server refuse the list request, which brings up the reload
        // view.
        signIn("not-a-token");
        CapsuleListActivity mine = Robolectric.buildActivity(CapsuleListActivity.class).setup().get();
        View reload = mine.findViewById(R.id.reload_view);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        // Signing in properly before the tap makes the reload succeed and the list appear.
        signIn(null);
        click(reload);
        waitFor(() -> mine.findViewById(R.id.pulltorefresh_twowayview).getVisibility() == View.VISIBLE);
        assertTrue(rowTexts(mine.findViewById(R.id.recyclerview), R.id.title).contains("Letter to next autumn"));
    }

    @Test
    public void capsuleDetailShowsCapsuleAndPostsComment() throws Exception {
        signIn(null);
        Intent intent = new Intent(app, CapsuleDetailActivity.class).putExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, 1);
        CapsuleDetailActivity detail = Robolectric.buildActivity(CapsuleDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tv_capsule_title).length() > 0);
        assertEquals("Letter to next autumn", text(detail, R.id.tv_capsule_title));
        assertEquals("Forbidden City, Beijing", text(detail, R.id.tv_capsule_location));
        RecyclerView comments = detail.findViewById(R.id.rv_capsule_comment);
        // The capsule arrives with one existing comment, shown at position 0.
        assertEquals("Li Wei", text(row(comments, 0), R.id.tv_capsule_comment_nickname));

        ((TextView) detail.findViewById(R.id.et_capsule_comment_input)).setText("Still gold this year?");
        click(detail.findViewById(R.id.btn_capsule_comment_submit));
        // Posting adds a comment, 1 becomes 2, and the new one is shown first while the input is
        // cleared.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Still gold this year?", text(row(comments, 0), R.id.tv_capsule_comment_content));
        assertEquals("", text(detail, R.id.et_capsule_comment_input));
        JsonObject stored = TestServer.get().items("comments").stream()
                .filter(c -> c.has("content") && c.get("content").getAsString().equals("Still gold this year?"))
                .findFirst().get();
        assertEquals(1, stored.get("object_id").getAsInt());
        // The stored comment refers to capsule 1 with object type 5 and the signed-in user's uid
        // 1.
        assertEquals(5, stored.get("object_type").getAsInt());
        assertEquals(1, stored.get("user_id").getAsInt());

        // Rebuilding the screen reloads the comments from the server, so the new comment must have
        // been stored, not just shown.
        CapsuleDetailActivity again = Robolectric.buildActivity(CapsuleDetailActivity.class, intent).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.rv_capsule_comment);
        waitFor(() -> reloaded.getAdapter().getItemCount() == 2);
        assertEquals("Emma Clarke", text(row(reloaded, 0), R.id.tv_capsule_comment_nickname));

        intent.putExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, 2);
        CapsuleDetailActivity unnamed = Robolectric.buildActivity(CapsuleDetailActivity.class, intent).setup().get();
        waitFor(() -> text(unnamed, R.id.tv_capsule_location).length() > 0);
        // Capsule 2 has no place name, so its coordinates are shown with five decimals and
        // hemisphere letters, as on the bury screen.
        assertEquals("30.24300°N, 120.15000°E", text(unnamed, R.id.tv_capsule_location));
    }

    @Test
    public void capsuleDetailChecksCommentAndMissingCapsule() throws Exception {
        Intent intent = new Intent(app, CapsuleDetailActivity.class).putExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, 1);
        CapsuleDetailActivity detail = Robolectric.buildActivity(CapsuleDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tv_capsule_title).length() > 0);
        // Submitting without a sign-in opens the login screen; after signing in, the empty input
        // is refused with a toast.
        click(detail.findViewById(R.id.btn_capsule_comment_submit));
        started(detail, LoginActivity.class);
        signIn(null);
        click(detail.findViewById(R.id.btn_capsule_comment_submit));
        assertEquals("评论不为空", ShadowToast.getTextOfLatestToast());

        intent.putExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, 999);
        CapsuleDetailActivity missing = Robolectric.buildActivity(CapsuleDetailActivity.class, intent).setup().get();
        // An unknown capsule id shows the reload view and hides the main content.
        waitFor(() -> missing.findViewById(R.id.ll_reload_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.ll_main_content).getVisibility());
    }
}
