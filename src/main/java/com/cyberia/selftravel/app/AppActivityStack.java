package com.cyberia.selftravel.app;

import android.app.Activity;
import android.content.Intent;

import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.Location;

import java.util.LinkedList;

/**
 * The screens that registered themselves, newest on top. Back on the top screen finishes it
 * through the stack; sharing starts from the top screen.
 */
public class AppActivityStack {

    private static final AppActivityStack INSTANCE = new AppActivityStack();

    private final LinkedList<Activity> stack = new LinkedList<Activity>();

    private AppActivityStack() {
    }

    public static AppActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        stack.remove(activity);
        stack.push(activity);
    }

    public void addActivity(Activity activity) {
        push(activity);
    }

    /** Removes the top screen. */
    public void remove() {
        if (!stack.isEmpty()) {
            stack.pop();
        }
    }

    public void removeCurrent() {
        remove();
    }

    /**
     * Finishes and removes the top screen when it is the one in front (it has the window
     * focus); returns false otherwise, so the caller handles back itself.
     */
    public boolean popActivity() {
        Activity top = stack.peek();
        if (top == null || top.isFinishing() || !top.hasWindowFocus()) {
            return false;
        }
        stack.pop();
        top.finish();
        return true;
    }

    public boolean handleBackPressed() {
        return popActivity();
    }

    /** Shares the audio guide page of a spot, with where the user is, through the system chooser. */
    public void shareAudio(int scenicId, AudioIntro intro, Location location) {
        Activity top = stack.peek();
        if (top == null) {
            return;
        }
        String url = ServerAPI.getBaseUrl() + "client/selftravel/audio.html?id=" + scenicId
                + "&spot=" + intro.spotId
                + "&longitude=" + location.longitude + "&latitude=" + location.latitude;
        String title = intro.title != null ? intro.title : "";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        top.startActivity(Intent.createChooser(send, title));
    }
}
