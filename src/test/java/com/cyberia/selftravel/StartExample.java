/*
 * Drives the app through Robolectric the way a host would. launch() builds an activity and
 * recursively follows any screen it opened for a result, recording the opener in launchedFrom and
 * the request in openedFor. The loop in start() reads those fields to hand a cancelled result back
 * to the opener when the opened screen finishes without starting anything else.
 */
package com.cyberia.selftravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start example (README): plays the host's part. It starts the manifest's launcher activity as
 * Android would (the application, TravelApp, is created first), lets the splash delay pass, starts
 * each screen the app asks for until the main screen shows, then prints the main screen's visible
 * texts and writes a picture of it to target/start-screen.png. On a first launch the intro shows:
 * its last page's Start button is pressed, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + TestServer.get().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // launch returns the deepest screen of a for-result chain, not necessarily the launcher
        // itself.
        Activity screen = launch(launch);

        // The loop ends at IndexActivity, matched by simple class name, or when no further screen
        // starts and screen becomes null.
        while (screen != null && !screen.getClass().getSimpleName().equals("IndexActivity")) {
            if (screen instanceof IntroActivity) {
                android.support.v4.view.ViewPager pager = screen.findViewById(R.id.guide_viewpager);
                // The Start button sits on the last page; getCount() - 1 is that page's index.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.guide_btn).performClick();
            }
            // Advances the main looper's clock so delayed posts, such as the splash delay, run.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // This applies only when nothing new was started, the screen is closing, and a
            // different activity opened it for a result.
            if (next == null && screen.isFinishing() && launchedFrom != null && launchedFrom != screen) {
                // A screen opened for a result hands it back when it finishes.
                shadowOf(launchedFrom).receiveResult(openedFor, Activity.RESULT_CANCELED, null);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                // The opener may start its next screen in response to the result.
                next = shadowOf(launchedFrom).getNextStartedActivity();
            }
            screen = next == null ? null : launch(next);
        }
        if (screen == null) {
            throw new AssertionError("the main screen did not open");
        }
        final Activity main = screen;
        TestServer.waitFor(() -> true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.waitFor(() -> true);

        System.out.println("Main screen (" + main.getClass().getSimpleName() + ") shows:");
        printTexts(main.getWindow().getDecorView());
        View root = main.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view was never laid out to a
        // non-zero size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory; without a target folder
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private Activity launchedFrom;
    private Intent openedFor;

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here: a null component would throw, and asSubclass rejects
        // non-Activity classes.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Running pending main-looper tasks records any startActivityForResult made during setup.
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                shadowOf(activity).getNextStartedActivityForResult();
        if (forResult != null) {
            launchedFrom = activity;
            openedFor = forResult.intent;
            // Each level of the chain overwrites launchedFrom and openedFor, so only the innermost
            // pair is kept.
            return launch(forResult.intent);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons and edit fields are TextViews, so their labels print
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
