/*
 * Drives the account screens end to end under Robolectric against the shared test server. Each
 * test builds an activity, types into its fields and clicks. It then checks either errors that are
 * set at once or, through TestServer.waitFor, the server's answer once it has come back through
 * the main looper. Results are read in three places: the intent the screen started next, what
 * UserUtils stored for the app, and the server's own records from items(). signIn creates a
 * session through the app's own request and storage, so tests that need a signed-in user call it
 * before building their screen. setUp runs before every test, so the server exists and the clock
 * has moved past the click guard.
 */
package com.cyberia.selftravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.AboutActivity;
import com.cyberia.selftravel.activity.AllFeedbackActivity;
import com.cyberia.selftravel.activity.FavoritesActivity;
import com.cyberia.selftravel.activity.FeedbackActivity;
import com.cyberia.selftravel.activity.ForgetPasswordActivity;
import com.cyberia.selftravel.activity.IndexActivity;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.activity.PhotoPickActivity;
import com.cyberia.selftravel.activity.RegisterActivity;
import com.cyberia.selftravel.activity.ScenicDetailActivity;
import com.cyberia.selftravel.activity.SettingsActivity;
import com.cyberia.selftravel.activity.TextFieldEditActivity;
import com.cyberia.selftravel.activity.UserAgreementActivity;
import com.cyberia.selftravel.activity.UserProfileActivity;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.fragment.MeFragment;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static so it survives the new instance JUnit creates for each test method: the offset grows
     * by an hour on every setUp, so the clock is advanced by 1 h in the first test, 2 h in the
     * second, 3 h in the third.
     */
    private static long clockOffset;
    /**
     * The Robolectric application, used as the Context for UserUtils and for building intents.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called before any screen is built, because TestServer sets the base URL property only on
        // its first call, and the app must see it before it first builds a ServerAPI URL.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // The app drops a click that comes within 500 ms of the one before, remembered across
        // tests: move the clock further on in every test.
        clockOffset += 3_600_000L;
        ShadowSystemClock.advanceBy(Duration.ofMillis(clockOffset));
    }

    // ---- 1. Me tab ----

    @Test
    public void meTabShowsSignInEntryThenUserAndLinks() {
        // A bare host activity; commitNow adds the fragment at once, so its views exist before the
        // first assertion instead of after a pending transaction.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        MeFragment me = new MeFragment();
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        Activity activity = host.get();
        // Nobody is signed in yet, so the name line is empty.
        assertEquals("", text(activity, R.id.tv_me_name));
        assertEquals("Feedback", ((TextView) activity.findViewById(R.id.item_feedback)
                .findViewById(R.id.item_text)).getText().toString());
        // Tapping the avatar while signed out opens the login screen, not the profile.
        click(activity.findViewById(R.id.iv_me_avata));
        assertStarted(activity, LoginActivity.class);

        signIn("13800138000", "travel2015");
        // Pausing and resuming runs the fragment's resume path again, after which it shows the
        // user that signIn has just stored.
        host.pause().resume();
        assertEquals("Emma Clarke", text(activity, R.id.tv_me_name));
        click(activity.findViewById(R.id.iv_me_avata));
        // Once signed in, the same avatar opens the profile and passes the stored user under the
        // user extra.
        Intent profile = assertStarted(activity, UserProfileActivity.class);
        assertEquals("Emma Clarke", ((User) profile.getParcelableExtra("user")).name);
        click(activity.findViewById(R.id.action_bar_right));
        assertStarted(activity, SettingsActivity.class);
        click(activity.findViewById(R.id.item_feedback));
        assertStarted(activity, FeedbackActivity.class);
    }

    // ---- 2. Login ----

    @Test
    public void loginSignsInAndStoresUserAndToken() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_login_phone, "13800138000");
        type(activity, R.id.et_login_pwd, "travel2015");
        click(activity.findViewById(R.id.tv_login));
        // The answer is produced on Volley's threads; waitFor idles the main looper until the
        // response has been delivered and the screen has finished.
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Emma Clarke", UserUtils.getUser(app).name);
        String token = UserUtils.getToken(app);
        // The token the app stored must match a session row on the server for user id 1, the
        // account this phone belongs to.
        assertTrue(TestServer.get().items("sessions").stream().anyMatch(
                s -> s.get("token").getAsString().equals(token) && s.get("user_id").getAsInt() == 1));
    }

    @Test
    public void loginChecksFieldsAndShowsServerErrors() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.et_login_phone);
        TextView password = activity.findViewById(R.id.et_login_pwd);
        // With both fields empty, both errors are set synchronously before any request, so no
        // waiting is needed.
        click(activity.findViewById(R.id.tv_login));
        assertEquals(activity.getString(R.string.error_phone_empty), String.valueOf(phone.getError()));
        assertEquals(activity.getString(R.string.error_password_empty), String.valueOf(password.getError()));

        // An unknown phone passes the local checks, goes to the server, and comes back as an error
        // on the phone field.
        phone.setText("13711112222");
        password.setText("whatever1");
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> phone.getError() != null);
        assertEquals(activity.getString(R.string.error_phone_not_exist), phone.getError().toString());

        // A known phone with a wrong password puts the error on the password field instead.
        phone.setText("13800138000");
        password.setText("wrongpass");
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> password.getError() != null);
        assertEquals(activity.getString(R.string.error_invalid_password), password.getError().toString());
        // None of the failed attempts stored a user, and the screen stays open.
        assertNull(UserUtils.getUser(app));
        assertTrue(!activity.isFinishing());
    }

    // ---- 3. Register ----

    @Test
    public void registerSendsCodeCountsDownAndCreatesAccount() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register tab reuses the login screen's phone and password fields and adds a code
        // field and a send button.
        click(activity.findViewById(R.id.tv_register));
        TextView send = activity.findViewById(R.id.tv_login_code_send);
        type(activity, R.id.et_login_phone, "13912345678");
        type(activity, R.id.et_login_pwd, "secret12");
        click(send);
        // Once the code has been sent, the send button shows a countdown and is disabled while it
        // runs.
        TestServer.waitFor(() -> send.getText().toString().startsWith("Resend ("));
        assertTrue(!send.isEnabled());
        // The code the server generated for this phone is read back from its verify_codes records.
        type(activity, R.id.et_login_code, code("13912345678"));
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(activity::isFinishing);
        // The server keeps the new account with the password exactly as typed.
        JsonObject user = user("13912345678");
        assertEquals("secret12", user.get("password").getAsString());
        assertEquals("13912345678", UserUtils.getUser(app).phone);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void registerChecksFieldsAndShowsServerErrors() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_register));
        TextView phone = activity.findViewById(R.id.et_login_phone);
        TextView password = activity.findViewById(R.id.et_login_pwd);
        TextView code = activity.findViewById(R.id.et_login_code);
        phone.setText("13912340000");
        // A three-letter password is rejected before a code is requested, so the error is present
        // right after the click.
        password.setText("abc");
        click(activity.findViewById(R.id.tv_login_code_send));
        assertEquals(activity.getString(R.string.error_invalid_password_short_register),
                String.valueOf(password.getError()));

        password.setText("secret12");
        // A code the server never issued is refused, and the error lands on the code field.
        code.setText("000000");
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> code.getError() != null);
        assertEquals(activity.getString(R.string.error_invalid_confirm_code), code.getError().toString());

        // Switching to an already registered phone gives the phone-exists error on the phone
        // field.
        phone.setText("13800138000");
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(() -> phone.getError() != null);
        assertEquals(activity.getString(R.string.error_phone_exist), phone.getError().toString());
        // None of the failed attempts created an account for the first phone.
        assertNull(user("13912340000"));
    }

    @Test
    public void registerScreenCreatesAccountAndOpensMainScreen() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // On this screen et_login_pwd takes the confirmation code and et_login_password takes the
        // new password; the ids are used as the layout names them.
        type(activity, R.id.et_login_phone, "13912345679");
        TextView send = activity.findViewById(R.id.tv_login_valid_code);
        click(send);
        TestServer.waitFor(() -> send.getText().toString().equals(activity.getString(R.string.register_btn_security_code_sent)));
        type(activity, R.id.et_login_pwd, code("13912345679"));
        type(activity, R.id.et_login_password, "secret34");
        // With phone, code and password all filled, the submit button is enabled.
        assertTrue(activity.findViewById(R.id.tv_login).isEnabled());
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(activity::isFinishing);
        // A successful registration opens the main screen and finishes this one.
        assertStarted(activity, IndexActivity.class);
        assertEquals("secret34", user("13912345679").get("password").getAsString());
    }

    // ---- 4. Forgotten and changed password ----

    @Test
    public void forgottenPasswordIsResetWithCodeAndToken() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_forget));
        TextView send = activity.findViewById(R.id.tv_send);
        // The forgotten-password step of the login screen asks for a phone first and sends it a
        // code.
        type(activity, R.id.et_login_phone, "13900139001");
        click(send);
        TestServer.waitFor(() -> send.getText().toString().startsWith("Resend ("));
        TextView code = activity.findViewById(R.id.et_login_code);
        // A wrong code is refused by the server and marks the code field.
        code.setText("000000");
        click(activity.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> code.getError() != null);
        assertEquals(activity.getString(R.string.error_invalid_confirm_code), code.getError().toString());

        code.setText(code("13900139001"));
        click(activity.findViewById(R.id.tv_next));
        // A right code moves the screen on to its password step; waitFor polls until the new
        // fields exist.
        TestServer.waitFor(() -> activity.findViewById(R.id.et_password) != null);
        TextView password = activity.findViewById(R.id.et_password);
        password.setText("newpass1");
        // A confirmation that differs is caught locally, so the mismatch error is set without any
        // request.
        type(activity, R.id.et_password_confirm, "newpass2");
        click(activity.findViewById(R.id.tv_next));
        assertEquals(activity.getString(R.string.error_mismatch_password), String.valueOf(password.getError()));

        type(activity, R.id.et_password_confirm, "newpass1");
        click(activity.findViewById(R.id.tv_next));
        // After the reset the screen returns to the form that holds the register tab, and a toast
        // confirms the change.
        TestServer.waitFor(() -> activity.findViewById(R.id.tv_register) != null);
        assertEquals("newpass1", user("13900139001").get("password").getAsString());
        assertEquals(activity.getString(R.string.prompt_password_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retrievePasswordScreenResetsWithCode() {
        signIn("13900139002", "oldpass2");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.et_login_phone, "13900139002");
        TextView send = activity.findViewById(R.id.tv_login_valid_code);
        click(send);
        // This screen's countdown reads "Wait …", not "Resend (…".
        TestServer.waitFor(() -> send.getText().toString().startsWith("Wait "));
        type(activity, R.id.et_login_pwd, code("13900139002"));
        type(activity, R.id.et_login_password, "newpass3");
        // With only one of the two password fields filled, submit stays disabled; typing the
        // matching confirmation next lets the click go through.
        assertTrue(!activity.findViewById(R.id.tv_login).isEnabled());
        type(activity, R.id.et_login_confirm_password, "newpass3");
        click(activity.findViewById(R.id.tv_login));
        TestServer.waitFor(activity::isFinishing);
        assertEquals("newpass3", user("13900139002").get("password").getAsString());
    }

    // ---- 5. Profile ----

    @Test
    public void profileSavesNameAndUploadedAvatar() throws Exception {
        // The account is signed in first so the profile's changes are sent for that user.
        User signedIn = signIn("13900139003", "oldpass3");
        Intent start = new Intent(app, UserProfileActivity.class).putExtra("user", signedIn);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, start).setup().get();
        assertEquals("Chen Jing", text(profile, R.id.tv_text));

        click(profile.findViewById(R.id.tv_text));
        // Tapping the name opens the text editor; its intent is reused to build the editor, so the
        // editor gets the same extras.
        Intent editIntent = assertStarted(profile, TextFieldEditActivity.class);
        TextFieldEditActivity edit = Robolectric.buildActivity(TextFieldEditActivity.class, editIntent).setup().get();
        assertEquals("Chen Jing", text(edit, R.id.et_text));
        type(edit, R.id.et_text, "Chen Jing Li");
        click(edit.findViewById(R.id.action_bar_right_text));
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between activities, so the editor's result intent is
        // handed to the profile by hand.
        shadowOf(profile).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The new name has to reach the server and also the stored user; both are checked.
        TestServer.waitFor(() -> "Chen Jing Li".equals(UserUtils.getUser(app).name));
        assertEquals("Chen Jing Li", user("13900139003").get("name").getAsString());
        assertEquals("Chen Jing Li", text(profile, R.id.tv_text));

        // A small PNG is written to the cache so the upload has a real file to send.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        // The photo picker is not run; its result is built directly as a one-item list under
        // extra_image_data.
        click(profile.findViewById(R.id.riv_image));
        Intent pickIntent = assertStarted(profile, PhotoPickActivity.class);
        Image image = new Image();
        image.imagePath = Uri.fromFile(picture);
        ArrayList<Image> picked = new ArrayList<Image>();
        picked.add(image);
        shadowOf(profile).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_image_data", picked));
        // avatar_url stays JSON null on the server until the upload has been stored.
        TestServer.waitFor(() -> !user("13900139003").get("avatar_url").isJsonNull());
        String avatar = user("13900139003").get("avatar_url").getAsString();
        // The uploaded avatar is served from the files/ path under the same base URL the app uses.
        assertTrue(avatar, avatar.startsWith(ServerAPI.getBaseUrl() + "files/"));
        TestServer.waitFor(() -> avatar.equals(UserUtils.getUser(app).avatarUrl));
    }

    @Test
    public void profileNameNotSavedWithoutSession() {
        // A user object with no stored token, so the rename request is made without a session.
        User user = new User();
        user.name = "Nobody";
        Intent start = new Intent(app, UserProfileActivity.class).putExtra("user", user);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, start).setup().get();
        click(profile.findViewById(R.id.tv_text));
        Intent editIntent = assertStarted(profile, TextFieldEditActivity.class);
        // The editor's result carries only the edited text, under extra_text.
        shadowOf(profile).receiveResult(editIntent, Activity.RESULT_OK, new Intent().putExtra("extra_text", "Somebody"));
        String failed = profile.getString(R.string.msg_user_name_change_failed);
        // The server refuses the rename, which the screen reports with a failure toast; no user
        // gets stored.
        TestServer.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserUtils.getUser(app));
    }

    // ---- 6. Settings, about, agreement ----

    @Test
    public void settingsLogsOutAndOpensAbout() {
        signIn("13800138000", "travel2015");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View logout = settings.findViewById(R.id.item_logout);
        // Logout is shown while signed in and hidden once signed out.
        assertEquals(View.VISIBLE, logout.getVisibility());
        click(settings.findViewById(R.id.item_about));
        Intent about = assertStarted(settings, AboutActivity.class);

        click(logout);
        // Logging out asks for confirmation in a dialog; its confirm button is found by its label
        // in the dialog's view tree.
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findButton(dialog, settings.getString(R.string.confirm)).performClick();
        // Confirming clears both token and user, hides the logout row and sets RESULT_OK on the
        // settings screen.
        assertNull(UserUtils.getToken(app));
        assertNull(UserUtils.getUser(app));
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // A settings screen created after sign-out reads that state when it is created, so logout
        // is hidden from the start.
        SettingsActivity signedOut = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.item_logout).getVisibility());

        // The about screen is built from the intent settings started, so it gets the same extras.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", text(aboutActivity, R.id.version_name));
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // The agreement page is loaded from the server's base URL rather than from the app.
        assertEquals(ServerAPI.getBaseUrl() + "client/selftravel/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // ---- 7. Feedback ----

    @Test
    public void feedbackIsSentAndStored() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, R.id.content, "The audio guide at the Meridian Gate is great.");
        type(activity, R.id.contact, "visitor@example.com");
        // On this screen the send action is in the action bar's right slot.
        click(activity.findViewById(R.id.action_bar_right));
        TestServer.waitFor(activity::isFinishing);
        // The entry is checked on the server, matching both content and contact.
        assertTrue(feedbackStored("The audio guide at the Meridian Gate is great.", "visitor@example.com"));

        // The guide feedback screen takes the scenic id in extra_id, and its send action is
        // action_bar_right_text.
        AllFeedbackActivity guide = Robolectric.buildActivity(AllFeedbackActivity.class,
                new Intent(app, AllFeedbackActivity.class).putExtra("extra_id", 3)).setup().get();
        type(guide, R.id.content, "Our guide was very patient.");
        type(guide, R.id.contact, "13800138000");
        click(guide.findViewById(R.id.action_bar_right_text));
        TestServer.waitFor(guide::isFinishing);
        assertTrue(feedbackStored("Our guide was very patient.", "13800138000"));
    }

    @Test
    public void feedbackNeedsContentAndContactAndLinksSurveys() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, R.id.contact, "visitor@example.com");
        // Contact without content gives a toast and no request.
        click(activity.findViewById(R.id.action_bar_right));
        assertEquals(activity.getString(R.string.msg_feedback_content_empty), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.content, "Only content");
        // A contact of a single space counts as empty.
        type(activity, R.id.contact, " ");
        click(activity.findViewById(R.id.action_bar_right));
        assertEquals(activity.getString(R.string.msg_feedback_contact_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        // Neither rejected attempt reached the server.
        assertTrue(!feedbackStored("Only content", " "));

        // The surveys are outside pages: only the intent is checked, nothing is loaded.
        click(activity.findViewById(R.id.tv_hainan));
        // The survey opens as an ACTION_VIEW intent with the page address as its data.
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        assertEquals("http://www.sojump.com/jq/4299567.aspx", survey.getDataString());
    }

    // ---- 8. Favourites ----

    @Test
    public void favouritesListsTheSignedInUsersItems() {
        signIn("13800138000", "travel2015");
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Two favourites belong to this account; the adapter count reaches 2 once the request has
        // returned.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without a window the RecyclerView binds no rows; measuring and laying it out at 480 by
        // 800 makes it create the visible rows, so their titles can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Forbidden City", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("West Lake", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        // Tapping the second row opens that scenic's detail screen with its id, 3, in extra_id.
        list.getChildAt(1).performClick();
        Intent detail = assertStarted(activity, ScenicDetailActivity.class);
        assertEquals(3, detail.getIntExtra("extra_id", 0));
    }

    @Test
    public void favouritesShowNothingWithoutSession() {
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        View progress = activity.findViewById(R.id.loading_progress);
        // Without a session the request ends with an empty list; the hidden progress bar shows
        // that loading is over.
        TestServer.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4YaOBFTEMLQkAdntLARs7+acAAAAASUVORK5CYII=";

    /** Signs in through the app's own request and storage, as the login screen does. */
    private User signIn(String phone, String password) {
        // One-element arrays let the listener lambdas hand their results out; waitFor fails the
        // test if either stays null past its time limit.
        TokenInfo[] token = new TokenInfo[1];
        User[] user = new User[1];
        RequestManager.getInstance().post(ServerAPI.User.LOGIN_URL, TokenInfo.class, t -> token[0] = t, null,
                false, ServerAPI.User.buildLoginParams(app, phone, password), "test");
        TestServer.waitFor(() -> token[0] != null);
        // The token is saved before the user-info request is made, in the same order the login
        // screen uses.
        UserUtils.saveToken(app, token[0]);
        RequestManager.getInstance().get(ServerAPI.User.USER_INFO_URL, User.class, u -> user[0] = u, null, "test");
        TestServer.waitFor(() -> user[0] != null);
        UserUtils.saveUser(app, user[0]);
        return user[0];
    }

    private static void click(View view) {
        // One second is more than the 500 ms click window, so every click here counts, even two in
        // a row.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // Idling runs what the click posted to the main looper, so synchronous results can be
        // asserted right away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent assertStarted(Activity activity, Class<?> screen) {
        // Takes the next intent started by the activity; a click that started nothing fails here
        // with the expected screen's name.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        // Compares class names, so the check is about which screen was started, not its extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String code(String phone) {
        // Takes the first verify_codes record for the phone that has a code; records without one
        // are skipped, and if none is found the test fails with AssertionError.
        return TestServer.get().items("verify_codes").stream()
                .filter(r -> r.get("phone").getAsString().equals(phone) && r.has("code"))
                .findFirst().orElseThrow(AssertionError::new).get("code").getAsString();
    }

    private static JsonObject user(String phone) {
        // Returns null when the server has no user with this phone, which the tests use to show an
        // account was not created.
        return TestServer.get().items("users").stream()
                .filter(u -> u.get("phone").getAsString().equals(phone)).findFirst().orElse(null);
    }

    private static boolean feedbackStored(String content, String contact) {
        // Both fields must match exactly, so a contact of " " is looked up as a single space.
        return TestServer.get().items("feedbacks").stream().anyMatch(f -> f.get("content").getAsString().equals(content)
                && f.get("contact").getAsString().equals(contact));
    }

    private static Button findButton(ViewGroup group, String label) {
        // Depth-first search for the first Button whose text equals the label; returns null if the
        // tree has none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares against any CharSequence, so a styled button text still
            // matches its plain label.
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = findButton((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
