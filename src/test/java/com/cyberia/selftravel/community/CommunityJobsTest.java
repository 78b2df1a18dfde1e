/*
 * Drives the community screens end to end in Robolectric against the shared TestServer: each test
 * signs in by storing a user and a server-issued token, launches activities with intents, taps
 * views, answers their pickers and camera requests with prepared results, and then checks both
 * what the screens show and what the server stored. Taps advance the shadow clock before clicking
 * and then idle the main looper, so queued UI work has run before any assertion. Rows of
 * RecyclerViews are only read after a forced measure and layout of the window. Server state is
 * read back through stored() and uploaded(), with waitFor conditions used on results that follow
 * server calls.
 */
package com.cyberia.selftravel.community;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static com.cyberia.selftravel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.*;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.DiscoveryFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.*;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Robolectric runner gives each test an Android runtime inside the JVM; the main looper is run
 * by hand in tap() and wherever a result must be processed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * Set in setUp; serves as the context for intents, the store behind UserUtils, the cache
     * directory for test files, and the source of resource strings the assertions compare against.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is obtained before any screen starts; stored() later reads its collections
        // through the same TestServer.get() call.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // ClickUtils keeps the last click time in a static field across tests.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        // getDeclaredField can see the field whatever its access modifier, and setAccessible lets
        // the reflective write go through as well.
        last.setAccessible(true);
        // A null target works only because the field is static; -1000 puts the last click well in
        // the past, so the first tap of a test is not mistaken for a repeated tap.
        last.setLong(null, -1000L);
    }

    /**
     * Must run before starting any screen that reads the account, since those screens read the
     * user and token through UserUtils.
     */
    private void signIn() throws Exception {
        User user = new User();
        user.uid = 1;
        UserUtils.saveUser(app, user);
        TokenInfo token = new TokenInfo();
        // The token comes from a real login on the test server, so the server links later posts to
        // this account; the comment test checks the author name it stores.
        token.accessToken = TestServer.login("13800138000", "travel2015");
        UserUtils.saveToken(app, token);
    }

    /** Starts the screen with the extras of the intent. */
    private <T extends Activity> T start(Class<T> screen, Intent extras) {
        // putExtras copies only the extras, so the component is always the given screen even when
        // the passed Intent already names one; setup() takes the activity through its creation and
        // resume so its views exist on return.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras)).setup().get();
    }

    /** Taps as a person would: later than the screens' double-tap guard. */
    private static void tap(View view) {
        // Each tap moves the shadow clock forward by 600 ms, which keeps consecutive taps apart in
        // time for the click guard.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // performClick returns true only when a click listener is attached, so tapping a view with
        // no handler fails the test here.
        assertTrue(view.performClick());
        // Runs the work posted to the main looper during the click, such as dialogs, popups and
        // started activities, before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920 pixels, because a
     * RecyclerView binds its rows only during layout; the same view is returned so the call can be
     * nested, as in shows(layout(others), ...).
     */
    private static View layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return view;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first ensures the wanted position is among the bound rows; without it
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        layout(list);
        // Holders are recycled, so a row view from an earlier call may by now show another
        // position; callers look the row up again each time.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown TextView with the text, or null. */
    private static TextView find(View view, String text) {
        // Checking visibility first skips a hidden view together with its whole subtree, so text
        // that is present but not shown does not count.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, not on a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Depth-first search in child order; the loop condition also tests instanceof, so plain
        // views end the search at once, and the first match found is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Linear scan returning the first item whose field, read as a string, equals the value;
     * numeric ids are therefore matched by passing them as text such as "1". Returns null when no
     * item matches.
     */
    private static JsonObject stored(String collection, String field, String value) {
        for (JsonObject item : TestServer.get().items(collection)) {
            if (item.has(field) && value.equals(item.get(field).getAsString())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Overwrites any earlier file with this name in the cache directory; the text written here is
     * compared later with what the server serves back after the upload.
     */
    private File file(String name, String content) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The uploaded file behind an upload callback's URL, as the server serves it. */
    private static String uploaded(String url) throws Exception {
        // Reads the whole body at the URL the server recorded and decodes it as UTF-8; equality
        // with the written text shows the bytes went through the upload intact.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Dialog latestDialog() {
        // Throws IndexOutOfBoundsException when no dialog has been shown yet.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.get(shown.size() - 1);
    }

    private static PopupWindow latestPopup() {
        // Menus opened by taps in these screens are PopupWindows, and the shadow application keeps
        // the one shown most recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void discoveryTabListsBannerAndTripsAndDiscoveryListLikesAndSorts() throws Exception {
        signIn();
        IndexActivity index = start(IndexActivity.class, new Intent());
        // The third child of the bottom tab bar is the tab that shows the DiscoveryFragment.
        tap(((ViewGroup) index.findViewById(R.id.bottom_tab)).getChildAt(2));
        DiscoveryFragment discovery = null;
        // The loop keeps the last DiscoveryFragment found; if there is none, discovery stays null
        // and the next line throws.
        for (Fragment fragment : index.getFragmentManager().getFragments()) {
            if (fragment instanceof DiscoveryFragment) {
                discovery = (DiscoveryFragment) fragment;
            }
        }
        RecyclerView trips = discovery.getView().findViewById(R.id.recyclerview);
        waitFor(() -> trips.getAdapter().getItemCount() >= 3);
        // Rows 0 and 1 both carry this title: the banner at the top and the first trip below it.
        assertTrue(shows(row(trips, 0), "Three days in Beijing"));
        assertTrue(shows(row(trips, 1), "Three days in Beijing"));
        tap(row(trips, 1));
        // getNextStartedActivity removes the intent from the queue, so the next call at the
        // action-bar tap sees only the newer start.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TripDetailEditActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("extra_id", -1));
        tap(discovery.getView().findViewById(R.id.action_bar_right));
        assertEquals(TripDayEditActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The discovery articles of one scenic area, liked and sorted by popularity.
        DiscoveryListActivity list = start(DiscoveryListActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView articles = list.findViewById(R.id.recyclerview);
        waitFor(() -> articles.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(articles, 0), "Night opening of the palace museum"));
        // Tapping the like counter of the first article must raise its stored "like" value to 9.
        tap(row(articles, 0).findViewById(R.id.item_want_num));
        waitFor(() -> stored("discoveries", "id", "1").get("like").getAsInt() == 9);

        // The right action-bar button opens the sort menu as a popup; choosing its second entry
        // reloads the list.
        tap(list.findViewById(R.id.action_bar_right));
        RecyclerView sorts = latestPopup().getContentView().findViewById(R.id.recyclerview);
        tap(row(sorts, 1));
        // The count is checked again together with the order, so the condition holds only once the
        // reloaded list has both articles with this one first.
        waitFor(() -> articles.getAdapter().getItemCount() == 2
                && shows(row(articles, 0), "Clock exhibition reopens"));

        // The detail screen takes its article from the "tempMode" extra, and its intro must appear
        // in the window.
        TempMode article = new TempMode();
        article.intro = "For three evenings in autumn the halls stay lit until nine.";
        Activity shown = start(DiscoveryDetailActivity.class, new Intent().putExtra("tempMode", article));
        assertTrue(shows(shown.getWindow().getDecorView(), article.intro));
    }

    @Test
    public void commentListPostsAndDetailsVoteAndReply() throws Exception {
        signIn();
        // The list is given the target id, its type and a name, which together decide what is
        // listed and where posts go.
        CommentListActivity list = start(CommentListActivity.class, new Intent().putExtra("extra_id", 1)
                .putExtra("extra_type", ServerAPI.Comments.Type.TRIP).putExtra("extra_name", "Three days in Beijing"));
        RecyclerView comments = list.findViewById(R.id.recyclerview);
        waitFor(() -> comments.getAdapter().getItemCount() > 0);
        assertTrue(shows(row(comments, 0), "The lake walk is lovely at dusk."));

        EditText text = list.findViewById(R.id.comment_text);
        // With the text field empty, the OK button must set an error on the field rather than post
        // anything.
        tap(list.findViewById(R.id.ok_btn));
        assertNotNull(text.getError());
        text.setText("Lovely pictures!");
        tap(list.findViewById(R.id.ok_btn));
        // The list sets result code 2 once the comment is posted, which is what the waitFor
        // condition waits for.
        waitFor(() -> shadowOf(list).getResultCode() == 2);
        JsonObject posted = stored("comments", "content", "Lovely pictures!");
        assertEquals("trip", posted.get("target_type").getAsString());
        assertEquals("Emma Clarke", posted.getAsJsonObject("author").get("name").getAsString());
        assertTrue(posted.has("createTime"));
        assertTrue(shows(row(comments, 0), "Lovely pictures!"));
        // At least two, since the trip already had a comment and the new one is added to its
        // count.
        assertTrue(stored("trips", "id", "1").get("commentCount").getAsInt() >= 2);

        // The details of a comment: its vote and a reply below it.
        Comment shown = new Comment();
        shown.id = 301;
        shown.content = "The lake walk is lovely at dusk.";
        CommentDetailsActivity details = start(CommentDetailsActivity.class, new Intent().putExtra("extra_id", 1)
                .putExtra("extra_comment_data", shown).putExtra("extra_type", ServerAPI.Comments.Type.TRIP));
        RecyclerView others = details.findViewById(R.id.recyclerview);
        waitFor(() -> others.getAdapter().getItemCount() > 0);
        // The comment whose details are shown is not repeated among the rows below it.
        assertFalse(shows(layout(others), shown.content));
        View vote = details.findViewById(R.id.action_bar_right);
        // The vote button must raise the count from 2 to 3, disable itself, and store the same
        // count on the server.
        tap(vote);
        TextView votes = details.findViewById(R.id.comment_vote_count);
        waitFor(() -> "3".equals(votes.getText().toString()));
        assertFalse(vote.isEnabled());
        assertEquals(3, stored("comments", "id", "301").get("voteCount").getAsInt());
        ((EditText) details.findViewById(R.id.comment_text)).setText("Thanks, we went at six.");
        // The reply typed below the comment must appear as the first row and be stored as a
        // comment of its own.
        tap(details.findViewById(R.id.ok_btn));
        waitFor(() -> shows(row(others, 0), "Thanks, we went at six."));
        assertNotNull(stored("comments", "content", "Thanks, we went at six."));
    }

    @Test
    public void commentWithImageAndPhotoPostUploadThenPost() throws Exception {
        signIn();
        CommentEditActivity edit = start(CommentEditActivity.class, new Intent().putExtra("extra_id", 2));
        // Posting with no text shows the toast asking for content and leaves the screen open.
        tap(edit.findViewById(R.id.action_bar_right_text));
        assertEquals(app.getString(R.string.comment_edit_input_content), ShadowToast.getTextOfLatestToast());

        File picture = file("lake.jpg", "picture of the lake");
        pickImage(edit, picture);
        ((EditText) edit.findViewById(R.id.comment_text)).setText("Boats at sunset");
        tap(edit.findViewById(R.id.action_bar_right_text));
        // find returns null when no shown view has the confirm text, so a missing button fails
        // here with an exception.
        find(latestDialog().getWindow().getDecorView(), app.getString(R.string.confirm)).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject comment = stored("comments", "content", "Boats at sunset");
        assertEquals("2", comment.get("target_id").getAsString());
        // The first stored image's largeImage is a URL on the server; its body must equal the
        // picked file's content.
        String image = comment.getAsJsonArray("images").get(0).getAsJsonObject().get("largeImage").getAsString();
        assertEquals("picture of the lake", uploaded(image));

        // Photos posted to a scenic area, after asking to leave with photos chosen.
        PostImagesActivity post = start(PostImagesActivity.class, new Intent().putExtra("extra_id", 2));
        tap(post.findViewById(R.id.action_bar_right_text));
        assertEquals(app.getString(R.string.post_images_empty), ShadowToast.getTextOfLatestToast());
        pickImage(post, file("bridge.jpg", "picture of the bridge"));
        // With a photo chosen, the back button opens a dialog instead of leaving; dismissing it
        // keeps the screen for the rest of the test.
        tap(post.findViewById(R.id.action_bar_left));
        assertFalse(post.isFinishing());
        latestDialog().dismiss();
        ((EditText) post.findViewById(R.id.comment_text)).setText("The bridge at noon");
        // Here the post goes through with no confirm dialog, unlike the comment editor above.
        tap(post.findViewById(R.id.action_bar_right_text));
        waitFor(post::isFinishing);
        JsonObject photos = stored("scenic_images", "text", "The bridge at noon");
        assertEquals("picture of the bridge", uploaded(photos.getAsJsonObject("image").get("largeImage").getAsString()));
    }

    /** Adds a picture as the grid's add cell, the album item and the picker's answer do. */
    private void pickImage(Activity activity, File picture) {
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // The add cell is the last item of the grid, after any pictures already picked.
        View cell = row(grid, grid.getAdapter().getItemCount() - 1);
        View add = ((ViewGroup) cell).getChildAt(0);
        // The listener may sit either on the cell's first child or on the cell itself, so the tap
        // goes to whichever of them has one.
        tap(add.hasOnClickListeners() ? add : cell);
        tap(latestPopup().getContentView().findViewById(R.id.item_popupwindow_photo));
        // getNextStartedActivityForResult removes the request from the queue; its intent is also
        // the key that receiveResult needs to route the answer.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
        Image image = new Image();
        image.imagePath = Uri.fromFile(picture);
        // The answer imitates the picker: a list of Image objects under "extra_image_data", each
        // pointing at a file Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_image_data", new ArrayList<>(Arrays.asList(image))));
    }

    @Test
    public void myCommentsEditedAndDeleted() throws Exception {
        signIn();
        MyCommentListActivity list = start(MyCommentListActivity.class, new Intent());
        RecyclerView comments = list.findViewById(R.id.recyclerview);
        waitFor(() -> comments.getAdapter().getItemCount() >= 4);
        // The count is kept so the deletion at the end can be checked as exactly one row fewer.
        int count = comments.getAdapter().getItemCount();
        int position = 0;
        // Scans row by row until the comment is found; if it is missing, row() runs past the list
        // and throws.
        while (!shows(row(comments, position), "Rent a boat at the north shore.")) {
            position++;
        }
        // The right action-bar text switches the list into its edit mode, in which each row offers
        // edit and delete buttons.
        tap(list.findViewById(R.id.action_bar_right_text));
        tap(row(comments, position).findViewById(R.id.comment_edit));
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // start() keeps only the extras of the started intent, which carry the comment being
        // edited.
        EditMyCommentActivity edit = start(EditMyCommentActivity.class, open);
        ((RatingBar) edit.findViewById(R.id.comment_rating)).setRating(5);
        ((EditText) edit.findViewById(R.id.comment_text)).setText("Rent a boat\n\nbefore noon.");
        // The blank line in the typed text must be saved as a single line break, as the next
        // assertion on comment 302 shows.
        tap(edit.findViewById(R.id.action_bar_right_text));
        waitFor(edit::isFinishing);
        JsonObject saved = stored("comments", "id", "302");
        assertEquals("Rent a boat\nbefore noon.", saved.get("content").getAsString());
        assertEquals(5, saved.get("rating").getAsInt());

        // The row is looked up again because holders may have been rebound while the edit screen
        // was open.
        View delete = row(comments, position).findViewById(R.id.comment_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        find(latestDialog().getWindow().getDecorView(), app.getString(R.string.sure)).performClick();
        // The waitFor condition holds once the list has exactly one row fewer than the count
        // recorded before.
        waitFor(() -> comments.getAdapter().getItemCount() == count - 1);
        assertEquals(null, stored("comments", "id", "302"));
    }

    @Test
    public void tripWrittenDayAddedVotedAndListed() throws Exception {
        signIn();
        TripAddActivity add = start(TripAddActivity.class, new Intent());
        EditText name = add.findViewById(R.id.et_name);
        // Two letters is too short a title, so the next tap shows the length error and no trip is
        // created.
        name.setText("Hi");
        tap(add.findViewById(R.id.tv_next));
        assertEquals(app.getString(R.string.error_title_less_length), ShadowToast.getTextOfLatestToast());
        name.setText("Autumn in Hangzhou");
        tap(add.findViewById(R.id.tv_next));
        waitFor(add::isFinishing);
        // The screen returns the created trip as a parcel, and its id is used to find the same
        // trip among the server's items.
        Trip trip = shadowOf(add).getResultIntent().getParcelableExtra("extra_trip_data");
        JsonObject created = stored("trips", "id", String.valueOf(trip.id));
        assertEquals("Autumn in Hangzhou", created.get("title").getAsString());

        // A day with a picture, written into the new trip.
        TripDayEditActivity noTrip = start(TripDayEditActivity.class, new Intent());
        ((EditText) noTrip.findViewById(R.id.content)).setText("Boats on West Lake.");
        // A day written without a trip is refused with a toast asking to choose one.
        tap(noTrip.findViewById(R.id.action_bar_right_text));
        assertEquals(app.getString(R.string.trip_day_choose_trip), ShadowToast.getTextOfLatestToast());
        TripDayEditActivity day = start(TripDayEditActivity.class, new Intent().putExtra("extra_trip_data", trip));
        ((EditText) day.findViewById(R.id.content)).setText("Boats on West Lake.");
        tap(day.findViewById(R.id.image));
        tap(latestPopup().getContentView().findViewById(R.id.item_popupwindow_photo));
        Intent album = shadowOf(day).getNextStartedActivityForResult().intent;
        // Unlike the photo picker, this album request is answered with the picture's Uri as the
        // intent's data.
        shadowOf(day).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("lake-day.jpg", "picture of the day"))));
        // Lets the screen finish handling the returned picture before the save tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(day.findViewById(R.id.action_bar_right_text));
        waitFor(day::isFinishing);
        JsonObject savedDay = created.getAsJsonArray("days").get(0).getAsJsonObject();
        assertEquals("Boats on West Lake.", savedDay.get("content").getAsString());
        assertEquals("picture of the day", uploaded(savedDay.getAsJsonObject("image").get("largeImage").getAsString()));

        // A trip's details, voted for once.
        TripDetailEditActivity detail = start(TripDetailEditActivity.class, new Intent().putExtra("extra_id", 1));
        TextView praise = detail.findViewById(R.id.tv_praise);
        // Trip 1 starts with 4 votes; the text is awaited because the details load from the
        // server.
        waitFor(() -> "4".equals(praise.getText().toString()));
        RecyclerView days = detail.findViewById(R.id.recyclerview);
        assertTrue(shows(row(days, 0), "Three days in Beijing"));
        assertTrue(shows(row(days, 1), "DAY1"));
        // One vote raises the count to 5 and disables the button, and the server stores the same
        // count.
        tap(praise);
        waitFor(() -> "5".equals(praise.getText().toString()));
        assertFalse(praise.isEnabled());
        assertEquals(5, stored("trips", "id", "1").get("voteCount").getAsInt());
        TextView commentCount = detail.findViewById(R.id.tv_comment);
        int before = Integer.parseInt(commentCount.getText().toString());
        tap(commentCount);
        // Tapping the comment count starts the comment list for a result, with the TRIP type among
        // its extras.
        Intent comments = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ServerAPI.Comments.Type.TRIP, comments.getSerializableExtra("extra_type"));
        // Two comments posted on the list are counted on the trip when the user comes back.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, comments).setup().get();
        RecyclerView tripComments = list.findViewById(R.id.recyclerview);
        waitFor(() -> tripComments.getAdapter().getItemCount() > 0);
        for (String content : Arrays.asList("Which hotel was it?", "Thanks for the tips.")) {
            ((EditText) list.findViewById(R.id.comment_text)).setText(content);
            tap(list.findViewById(R.id.ok_btn));
            waitFor(() -> shows(row(tripComments, 0), content));
        }
        // Hands the list's result code and intent back to the detail screen as its activity
        // result, and the shown count must then go up by 2, one for each comment posted.
        shadowOf(detail).receiveResult(comments, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(String.valueOf(before + 2), commentCount.getText().toString());

        // An unknown trip id makes the screen show the loading-failed toast.
        start(TripDetailEditActivity.class, new Intent().putExtra("extra_id", 999));
        waitFor(() -> app.getString(R.string.loading_failed).equals(ShadowToast.getTextOfLatestToast()));

        // The user's own trips.
        PublishActivity publish = start(PublishActivity.class, new Intent());
        RecyclerView mine = publish.findViewById(R.id.recyclerview);
        waitFor(() -> mine.getAdapter().getItemCount() >= 3);
        // Row 1 carries the not-published label and row 2 the trip created earlier in this test.
        assertTrue(shows(row(mine, 1), app.getString(R.string.trip_not_publish)));
        assertTrue(shows(row(mine, 2), "Autumn in Hangzhou"));
    }

    @Test
    public void photosPickedFromDeviceAndGalleryPreviewed() throws Exception {
        // The picker reads the device's media store, so two pictures are put there first.
        mediaStore("one.jpg", "two.jpg");
        PhotoPickActivity pick = start(PhotoPickActivity.class, new Intent().putExtra("extra_pick_image_count", 2));
        RecyclerView grid = pick.findViewById(R.id.recyclerview);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // Each grid row carries its Image as the view tag, which gives the path to compare with
        // the result.
        Image second = (Image) row(grid, 1).getTag();
        tap(row(grid, 1));
        assertTrue(row(grid, 1).findViewById(R.id.image_selector).isSelected());
        // Confirming returns only the selected pictures, here one, under "extra_image_data".
        tap(pick.findViewById(R.id.action_bar_right));
        List<Image> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("extra_image_data");
        assertEquals(1, picked.size());
        assertEquals(second.imagePath, picked.get(0).imagePath);

        PhotoMutilSelectActivity multi = start(PhotoMutilSelectActivity.class, new Intent());
        RecyclerView photos = multi.findViewById(R.id.recyclerview);
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        tap(row(photos, 0));
        assertTrue(row(photos, 0).findViewById(R.id.image_selector).isSelected());
        tap(multi.findViewById(R.id.action_bar_right_text));
        List<PhotoItem> checked = shadowOf(multi).getResultIntent().getParcelableArrayListExtra("extra_image_data");
        assertEquals(1, checked.size());

        // A photo posted to a scenic area is listed last in its gallery with its text and image.
        signIn();
        PostImagesActivity post = start(PostImagesActivity.class, new Intent().putExtra("extra_id", 2));
        pickImage(post, file("pagoda.jpg", "picture of the pagoda"));
        ((EditText) post.findViewById(R.id.comment_text)).setText("Pagoda on Longevity Hill");
        tap(post.findViewById(R.id.action_bar_right_text));
        waitFor(post::isFinishing);

        // The photos posted to a scenic area, and one of them full size.
        ImageGalleryActivity gallery = start(ImageGalleryActivity.class, new Intent().putExtra("extra_id", 2));
        RecyclerView images = gallery.findViewById(R.id.recyclerview);
        waitFor(() -> images.getAdapter().getItemCount() >= 3);
        assertTrue(shows(row(images, 1), "Kunming Lake"));
        // The photo just posted is expected as the last row of the gallery.
        View posted = row(images, images.getAdapter().getItemCount() - 1);
        assertTrue(shows(posted, "Pagoda on Longevity Hill"));
        // The row's tag holds its text and image; the small image URL must serve the uploaded
        // file's content.
        assertEquals("picture of the pagoda", uploaded(((CompoundImage.TextImage) posted.getTag()).image.smallImage));
        tap(row(images, 1));
        Intent preview = shadowOf(app).getNextStartedActivity();
        PhotoPreviewActivity full = start(PhotoPreviewActivity.class, preview);
        TextView title = full.findViewById(R.id.action_bar_title);
        // Tapping the second row (index 1) opens the preview, whose title must start with "2/",
        // counting from one.
        assertTrue(title.getText().toString().startsWith("2/"));
    }

    /** Puts pictures into the device's media store, which keeps each as a file. */
    private void mediaStore(String... names) throws Exception {
        for (String name : names) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (Cursor cursor = app.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA},
                    null, null, null)) {
                // The query is on the single row just inserted, so its first column is that row's
                // file path.
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                // The reported folder may not exist yet, and the write would fail without it.
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void videoRecordedUploadedWithThumbnailAndPublished() throws Exception {
        signIn();
        VideoUploadActivity upload = start(VideoUploadActivity.class, new Intent().putExtra("extra_id", 1));
        // The screen asks for a video capture as soon as it starts, so the request is already
        // waiting after setup.
        Intent record = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the file at the output Uri the screen chose, standing in for the camera
        // recording.
        Files.write(new File(output.getPath()).toPath(), "recorded video".getBytes(StandardCharsets.UTF_8));
        DataSource source = DataSource.toDataSource(output.getPath());
        // Metadata is registered for the output path so the frame retriever can read the video;
        // its duration is 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, "2000");
        // Smaller than a thumbnail, so ThumbnailUtils takes the middle frame as it is.
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, "240");
        // The frame time is in microseconds: 1000000 µs is 1 s, half of the 2000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The result carries no data; the screen reads the video from the output Uri it set
        // itself.
        shadowOf(upload).receiveResult(record, Activity.RESULT_OK, null);

        tap(upload.findViewById(R.id.action_bar_right));
        // Publishing without a title is refused with the missing-title toast.
        assertEquals(app.getString(R.string.video_error_missing_title), ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.video_title)).setText("Sunset over the moat");
        tap(upload.findViewById(R.id.action_bar_right));
        waitFor(upload::isFinishing);
        JsonObject video = stored("videos", "title", "Sunset over the moat");
        // The stored video is of type "live", tied to scenic area 1, and has no "token" field.
        assertEquals("live", video.get("type").getAsString());
        assertEquals("1", video.get("scenic_id").getAsString());
        assertFalse(video.has("token"));
        assertEquals("recorded video", uploaded(video.get("url").getAsString()));
        // The thumbnail must have been made from the registered frame and uploaded, so its served
        // body is not empty.
        assertTrue(uploaded(video.get("thumbnail").getAsString()).length() > 0);
    }
}
