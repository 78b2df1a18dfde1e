/*
 * Drives the audio screens and the offline download list against the test server, with the real
 * PlaybackService bound instead of a shadow. Most tests first fetch scenic details through
 * RequestManager, as the scenic screens do, and build the screen's intent from them. They then
 * read state from the views and from the same service instance the screen is bound to. Before
 * playback, ShadowMediaPlayer is given each audio URL's duration, so the shadow player knows each
 * source's length. setUp resets the click guard and turns on real service binding, and tearDown
 * turns it off again.
 */
package com.cyberia.selftravel.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.DownloadListActivity;
import com.cyberia.selftravel.activity.ExplainActivity;
import com.cyberia.selftravel.activity.ListenActivity;
import com.cyberia.selftravel.activity.ListenMaskActivity;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.app.TravelApp;
import com.cyberia.selftravel.data.DataManager;
import com.cyberia.selftravel.data.FavouriteManager;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.media.PlaybackService;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {

    /**
     * Scenic ids as the server knows them: 140 has spot intros and history intros, 1 has no
     * history intros.
     */
    private static final int LINGYIN = 140;
    private static final int FORBIDDEN_CITY = 1;

    private Context app;
    /**
     * Set by boundService's connection callback; it is read only after waitFor has seen it become
     * non-null.
     */
    private PlaybackService service;

    @Before
    public void setUp() throws Exception {
        // Started before any ServerAPI URL is built, so the URLs point at this server.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // bindService reaches the real PlaybackService declared in the manifest.
        System.setProperty("robolectric.bindRealServices", "true");
        // ClickUtils keeps the last click time in a static field, across tests.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // -1000 puts the last click long before the test's clock, so a test's first click is never
        // taken as a double tap following the previous test's last click.
        last.setLong(null, -1000L);
    }

    @After
    public void tearDown() {
        // Cleared so that real binding does not carry over to other test classes run in the same
        // JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void listenPlaysSpotWithProgressSeekPauseAndNext() {
        ScenicDetails details = details(LINGYIN);
        for (ScenicAudio spot : details.audioIntroSections) {
            for (AudioIntro intro : spot.audio) {
                if (intro.url != null) {
                    // Each intro with a URL gets its own duration and a preparation delay of 0;
                    // intros without a URL are skipped.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intro.url),
                            new ShadowMediaPlayer.MediaInfo(intro.duration, 0));
                }
            }
        }
        // Opened on spot 141 with the full section list, as the map screen opens it.
        Activity listen = Robolectric.buildActivity(ListenActivity.class, listenIntent(details, 141)).setup().get();
        PlaybackService player = boundService();
        // The first start shows the gesture mask once; a tap closes it.
        Intent maskIntent = shadowOf(listen).getNextStartedActivity();
        assertEquals(ListenMaskActivity.class.getName(), maskIntent.getComponent().getClassName());
        Activity mask = Robolectric.buildActivity(ListenMaskActivity.class, maskIntent).setup().get();
        mask.findViewById(R.id.root_container).performClick();
        assertTrue(mask.isFinishing());

        TestServer.waitFor(() -> text(listen, R.id.content).contains("limestone hill")
                && text(listen, R.id.tv_seekbar_right).equals("00:01"));
        assertTrue(player.isPlaying());
        assertEquals(141, player.getCurrentSpotId());
        assertEquals("Feilai Peak", ((TextView) listen.findViewById(R.id.action_bar_title)).getText().toString());
        // The drawable ids are the resources Robolectric recorded when each drawable was created;
        // listen_stop is shown while playing.
        assertEquals(R.drawable.listen_stop, drawableOf(listen, R.id.playpause));
        // The drawers list the spot intros (type 1) and the history intros (type 2) of valid audio.
        View left = listen.findViewById(R.id.navigation_drawer_left);
        View right = listen.findViewById(R.id.navigation_drawer_right);
        // Three spot rows on the left and one history row on the right.
        TestServer.waitFor(() -> rows(left) == 3 && rows(right) == 1);
        // Closed drawers are invisible: their rows are read as they are.
        assertTrue(has(left, "Hall of the Heavenly Kings") && !has(left, "being recorded"));
        assertTrue(has(right, "The carvings of Feilai Peak"));
        // The playing intro's row is marked.
        assertTrue(row(left, "Feilai Peak").isSelected() && !row(left, "Hall of the Heavenly Kings").isSelected());

        // The whole file is buffered; the user drags the seek bar to its middle.
        player.onBufferingUpdate(null, 100);
        SeekBar seekBar = listen.findViewById(R.id.seekbar);
        drag(seekBar, 0.5f);
        // The bar runs 0 to 1000 over the 1000 ms file: the player went where the thumb is.
        assertEquals(500, seekBar.getProgress(), 50);
        assertEquals(seekBar.getProgress(), player.getPosition(), 5);

        listen.findViewById(R.id.playpause).performClick();
        // Idling runs the updates the click posted before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.listen_play, drawableOf(listen, R.id.playpause));
        // The drawer's Play button plays on.
        left.findViewById(R.id.playpause).performClick();
        // No idle is needed here: the player's state is read straight from the service.
        assertTrue(player.isPlaying());

        // Under Robolectric this moves the simulated clock on by 600 ms instead of blocking.
        SystemClock.sleep(600); // past the double-tap guard
        listen.findViewById(R.id.next).performClick();
        TestServer.waitFor(() -> text(listen, R.id.content).contains("four Heavenly Kings")
                && row(left, "Hall of the Heavenly Kings").isSelected());
        assertFalse(row(left, "Feilai Peak").isSelected());
        // Spot 142 follows 141 among the playable spots.
        assertEquals(142, player.getCurrentSpotId());
        assertTrue(player.isPlaying());
        // The last playable spot: next is off, previous on (Yongfu Temple has no audio).
        assertFalse(listen.findViewById(R.id.next).isEnabled());
        assertTrue(listen.findViewById(R.id.prev).isEnabled());
    }

    @Test
    public void listenWithoutAudioListWarnsAndPlaysNothing() {
        Intent intent = new Intent(app, ListenActivity.class);
        // Only the scenic id is given, with no extra_audio list.
        intent.putExtra("extra_id", LINGYIN);
        Activity listen = Robolectric.buildActivity(ListenActivity.class, intent).setup().get();
        PlaybackService player = boundService();
        // The toast is checked only after the service holds an audio list.
        TestServer.waitFor(() -> player.getAudioList() != null);
        assertEquals(app.getString(R.string.audio_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(player.isPlaying());
        // No intro was chosen, so the play button shows listen_play.
        assertNull(player.getCurrentIntro());
        assertEquals(R.drawable.listen_play, drawableOf(listen, R.id.playpause));
    }

    @Test
    public void explainListsSpotsNearestFirstHistoryApartAndPlaysTappedSpot() {
        ScenicDetails details = details(LINGYIN);
        // The user stands at the Hall of the Heavenly Kings.
        ((TravelApp) app).setLocation(new Location(30.2431, 120.0989));
        Activity explain = Robolectric.buildActivity(ExplainActivity.class, explainIntent(details)).setup().get();
        PlaybackService player = boundService();
        RecyclerView spots = explain.findViewById(R.id.secnic_recyclerview);
        // Header, the area's introduction, then the spots' intros nearest first.
        TestServer.waitFor(() -> spots.getChildCount() == 5);
        // Row 0 is the header, row 1 the area's introduction, and rows 2 to 4 the spots, nearest
        // first.
        assertTrue(shows(spots.getChildAt(1), "Lingyin Temple"));
        assertTrue(shows(spots.getChildAt(2), "Hall of the Heavenly Kings"));
        assertTrue(shows(spots.getChildAt(4), "Feilai Peak"));
        // The user stands at this spot, so it reads 0m; farther spots show whole metres.
        assertEquals("0m", text(spots.getChildAt(2), R.id.distance));
        assertTrue(text(spots.getChildAt(4), R.id.distance).matches("\\d+m"));

        TextView historyTab = explain.findViewById(R.id.history_tips);
        // Lingyin has history intros, so the history tab is shown.
        assertEquals(View.VISIBLE, historyTab.getVisibility());
        historyTab.performClick();
        RecyclerView history = explain.findViewById(R.id.history_recyclerview);
        // The history list shows a header plus one intro; the spot list is hidden while it is
        // shown.
        TestServer.waitFor(() -> history.isShown() && history.getChildCount() == 2);
        assertFalse(spots.isShown());
        assertTrue(shows(history.getChildAt(1), "The carvings of Feilai Peak"));

        // Tapping a row plays the intro tapped, not its spot's first one.
        for (AudioIntro intro : details.audioIntroSections.get(1).audio) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intro.url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // The tap is made only after the service holds this scenic.
        TestServer.waitFor(() -> player.getScenicId() == LINGYIN);
        history.getChildAt(1).performClick();
        TestServer.waitFor(player::isPlaying);
        assertEquals("The carvings of Feilai Peak", player.getCurrentIntro().title);
    }

    @Test
    public void explainWithoutHistoryHidesHistoryTab() {
        Activity explain = Robolectric.buildActivity(ExplainActivity.class, explainIntent(details(FORBIDDEN_CITY)))
                .setup().get();
        RecyclerView spots = explain.findViewById(R.id.secnic_recyclerview);
        // The Forbidden City list holds only its header, and with no history intros the history
        // tab is gone.
        TestServer.waitFor(() -> spots.getChildCount() == 1);
        assertEquals(View.GONE, explain.findViewById(R.id.history_tips).getVisibility());
    }

    @Test
    public void offlinePackageDownloadsShowsAndDeletes() {
        ScenicDetails details = details(LINGYIN);
        long id = DataManager.getInstance().downloadOfflinePackage(app, details);
        Activity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        TestServer.waitFor(() -> shows(firstRow(list), "Lingyin Temple audio guide")
                && shows(firstRow(list), app.getString(R.string.download_done)));
        File file = new File(new File(app.getFilesDir(), "offline"), id + ".pkg");
        // The saved file's length matches the package size in the details, 774 bytes, which the
        // row shows as "774 B".
        assertEquals(details.offlinePackage.size, file.length());
        assertTrue(shows(firstRow(list), "774 B"));
        // The finished package's scenic details are kept for offline use, polled 500 ms after a change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> FavouriteManager.getInstance().get(LINGYIN, ScenicDetails.class) != null);
        assertEquals("Lingyin Temple", FavouriteManager.getInstance().get(LINGYIN, ScenicDetails.class).name);

        // A long press offers to drop the scenic's saved data, package included.
        firstRow(list).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), app.getString(R.string.delete_download_message)));
        // The confirm button is found by its label in the dialog's view tree.
        button(confirm.getWindow().getDecorView(), app.getString(R.string.confirm)).performClick();
        // Confirming empties the list and shows its hint; the package file and the kept details
        // are both gone.
        TestServer.waitFor(() -> list.findViewById(R.id.empty_hint_view).isShown());
        assertNull(firstRow(list));
        assertFalse(file.exists());
        assertNull(FavouriteManager.getInstance().get(LINGYIN, ScenicDetails.class));
    }

    @Test
    public void offlinePackageMissingOnServerShowsFailure() {
        ScenicDetails details = details(LINGYIN);
        // The package points at a file the server does not have, so the download fails.
        details.offlinePackage.url = ServerAPI.getBaseUrl() + "files/no-such-package.zip";
        long id = DataManager.getInstance().downloadOfflinePackage(app, details);
        Activity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        TestServer.waitFor(() -> shows(firstRow(list), app.getString(R.string.download_failed)));
        // No partial package file is left behind.
        assertFalse(new File(new File(app.getFilesDir(), "offline"), id + ".pkg").exists());
        // A failed row has its own delete button, which removes the row without a dialog.
        firstRow(list).findViewById(R.id.delete).performClick();
        TestServer.waitFor(() -> list.findViewById(R.id.empty_hint_view).isShown());
        assertNull(firstRow(list));
    }

    /** The scenic details as the scenic screens get them from the server. */
    private static ScenicDetails details(int scenicId) {
        // Holds the answer from the listener; the error listener fails the test at once instead of
        // waiting out waitFor.
        AtomicReference<ScenicDetails> result = new AtomicReference<>();
        RequestManager.getInstance().request(ServerAPI.Scenic.buildDetailsUrl(scenicId, null, false),
                ScenicDetails.class, result::set, error -> { throw new AssertionError(error); }, "audio-test");
        TestServer.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** As the map screen opens the player on a spot. */
    private Intent listenIntent(ScenicDetails details, int spotId) {
        Intent intent = new Intent(app, ListenActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so the sections are copied into one.
        intent.putParcelableArrayListExtra("extra_audio", new ArrayList<>(details.audioIntroSections));
        intent.putExtra("extra_id", details.id);
        intent.putExtra("extra_name", details.name);
        intent.putExtra("extra_spot_id", spotId);
        return intent;
    }

    /** As the scenic detail screen opens the explanations. */
    private Intent explainIntent(ScenicDetails details) {
        Intent intent = new Intent(app, ExplainActivity.class);
        intent.putParcelableArrayListExtra("extra_audio", new ArrayList<>(details.audioIntroSections));
        intent.putExtra("extra_id", details.id);
        intent.putExtra("extra_scenic_data", details);
        return intent;
    }

    /** The PlaybackService the screen is bound to (real services are bound: the same instance). */
    private PlaybackService boundService() {
        // Binding a second connection returns the PlaybackService instance the screen is bound to,
        // so the test reads the screen's own player.
        app.bindService(new Intent(app, PlaybackService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((PlaybackService.PlaybackBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The connection callback arrives through the main looper, which waitFor idles.
        TestServer.waitFor(() -> service != null);
        return service;
    }

    /** A finger put on the seek bar's start, moved to the fraction of its track and lifted. */
    private static void drag(SeekBar bar, float fraction) {
        // The track is the width between the paddings. For example, fraction 0.5 on a 400 px track
        // puts x 200 px past the left padding.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + track * fraction;
        long t = SystemClock.uptimeMillis();
        // Down at the track's start, a move to x 50 ms later and up 100 ms later, all sharing the
        // down time t.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs what the bar posted for its listener before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View button(View view, String text) {
        // Depth-first, the first Button whose text equals the given text exactly, unlike has(),
        // which accepts a contained text; returns null if there is none.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View firstRow(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        // Null when the list has no rows, so shows() returns false and waitFor keeps polling.
        return recycler.getChildCount() == 0 ? null : recycler.getChildAt(0);
    }

    /** The drawer's row that shows the text. */
    private static View row(View drawer, String text) {
        RecyclerView recycler = drawer.findViewById(R.id.recyclerview);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (has(recycler.getChildAt(i), text)) {
                return recycler.getChildAt(i);
            }
        }
        // A missing row fails with the text that was looked for.
        throw new AssertionError("no row " + text);
    }

    private static int rows(View drawer) {
        // Counts rows that have been laid out, not adapter items.
        return ((RecyclerView) drawer.findViewById(R.id.recyclerview)).getChildCount();
    }

    private static int drawableOf(Activity activity, int id) {
        // The resource id Robolectric recorded when the ImageView's drawable was created.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** True when a shown TextView of the tree contains the text. */
    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible and attached, which has() does not
        // check.
        return view != null && view.isShown() && has(view, text);
    }

    /** True when a shown or hidden TextView of the tree contains the text. */
    private static boolean has(View view, String text) {
        // GONE views are skipped, but INVISIBLE ones are searched, so rows in closed drawers are
        // still found.
        if (view == null || view.getVisibility() == View.GONE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (has(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
