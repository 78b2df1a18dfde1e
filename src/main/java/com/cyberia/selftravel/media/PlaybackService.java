/*
 * Plays a scenic area's audio guide as a bound service. A client binds, loads the spots with
 * setAudioList and drives one lazily created MediaPlayer with play, pause, next, previous and
 * seekTo. Every track change goes through start: it resets the player, prepares the intro's URL
 * asynchronously and records currentIndex and currentIntro. onPrepared then starts sound only if
 * the state is still playing. State changes reach clients as broadcasts limited to this app and
 * through the optional StatusListener; while auto guide is on, location broadcasts drive
 * onLocation, which plays the nearest spot in range once per arrival.
 */
package com.cyberia.selftravel.media;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.service.LocationService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音导览播放服务：播放一个景区各景点的讲解音频（MediaPlayer），每个景点按当前播放类型选一段。
 * 播放状态变化时广播 "com.cyberia.selftravel.action.PLAYSTATE_CHANGED"，换曲目或封面时广播
 * "com.cyberia.selftravel.action.META_CHANGED"。自动导览开启时，走到景点附近即播放该景点。
 */
public class PlaybackService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * These intents carry no extras, so a receiver has to ask the service for the new state or
     * intro.
     */
    public static final String ACTION_PLAYSTATE_CHANGED = "com.cyberia.selftravel.action.PLAYSTATE_CHANGED";
    public static final String ACTION_META_CHANGED = "com.cyberia.selftravel.action.META_CHANGED";

    /**
     * The values setPlayState stores in playState and passes to the StatusListener.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /** Distance in meters at which auto guide plays a spot whose location gives no radius. */
    private static final float AUTO_GUIDE_RADIUS = 50f;
    /**
     * Volley tag passed with every cover request that loadCover makes.
     */
    private static final String TAG = "playback";

    /**
     * getService hands the bound client the service object itself, so the client calls its methods
     * directly.
     */
    public class PlaybackBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /**
     * onBind returns an instance of this subclass, so a client can cast the IBinder to either
     * binder type.
     */
    public class ServiceBinder extends PlaybackBinder {
    }

    /**
     * Called from setPlayState with each state it sets, including a repeat of the current one.
     */
    public interface StatusListener {
        void onStatus(int status);
    }

    /**
     * Called by onLocation after playSpot has already started the reached spot.
     */
    public interface OnAutoGuideListener {
        void onSpotReached(int spotId);
    }

    private final IBinder binder = new ServiceBinder();
    private MediaPlayer player;
    /**
     * True only from onPrepared until the next reset in start, stop or onError; it guards every
     * player call that needs a prepared source.
     */
    private boolean prepared;
    private int playState = STATE_STOPPED;
    /**
     * Reset to 0 by start, set by onBufferingUpdate, and set to 100 by onPrepared for sources
     * whose URL does not start with "http".
     */
    private int bufferPercent;

    /**
     * getAudioList returns this list object itself, so a caller that edits it changes what next
     * and previous step through.
     */
    private List<ScenicAudio> audioList = new ArrayList<ScenicAudio>();
    /**
     * -1 until setAudioList is called; it is only stored and returned.
     */
    private int scenicId = -1;
    /** The AudioIntro.type to play of each spot; -1 plays a spot's first intro. */
    private int playbackType = -1;
    /**
     * Index into audioList of the current spot, or -1 when none is playable; nextValid steps from
     * it.
     */
    private int currentIndex = -1;
    /**
     * Null until start accepts an intro, and cleared again by setAudioList on reset; play uses it
     * to resume the same intro instead of choosing again by type.
     */
    private AudioIntro currentIntro;

    private boolean autoGuide;
    /**
     * Last spot auto guide played, so staying near a spot does not restart it on every location
     * fix; setAutoGuide(true) clears it.
     */
    private int reachedSpotId = -1;
    private OnAutoGuideListener autoGuideListener;
    private StatusListener statusListener;

    /**
     * Registered only while auto guide is on; onLocation itself returns early on a null location.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra(LocationService.EXTRA_COORDINATES);
            onLocation(location);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * START_NOT_STICKY: the system does not restart the service on its own after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Turning auto guide off first unregisters the location receiver before the player is
        // freed.
        setAutoGuide(false);
        release();
        super.onDestroy();
    }

    /**
     * Creates the player on first use, and again after release has nulled it, with this service as
     * all four listeners.
     */
    private MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
        }
        return player;
    }

    // ---- the list ----

    /**
     * Replaces the spots to play. Intros without a scenic name get their spot's name, else
     * scenicName; reset starts over at the first playable spot.
     */
    public void setAudioList(List<ScenicAudio> list, int scenicId, String scenicName, boolean reset) {
        // A copied list keeps indexes fixed if the caller later changes its own list, but the
        // ScenicAudio and AudioIntro objects are shared, so the name fill-in below edits the
        // caller's intros too.
        audioList = list != null ? new ArrayList<ScenicAudio>(list) : new ArrayList<ScenicAudio>();
        this.scenicId = scenicId;
        for (ScenicAudio spot : audioList) {
            if (spot.audio != null) {
                for (AudioIntro intro : spot.audio) {
                    if (intro != null && TextUtils.isEmpty(intro.scenicName)) {
                        // For example, an intro with no scenicName on spot "Lake" gets "Lake"; if
                        // the spot name is also empty, it gets the scenicName argument.
                        intro.scenicName = TextUtils.isEmpty(spot.spotName) ? scenicName : spot.spotName;
                    }
                }
            }
        }
        // On a refresh the position is kept unless reset is asked or it no longer fits: index 5 in
        // a new 3-spot list moves to the first spot whose validate() passes, or to -1. Clearing
        // currentIntro makes the next play choose by type, and whatever is playing keeps playing.
        if (reset || currentIndex >= audioList.size()) {
            currentIndex = nextValid(-1, 1);
            currentIntro = null;
        }
        notifyMetaChanged();
    }

    public List<ScenicAudio> getAudioList() {
        return audioList;
    }

    public int getScenicId() {
        return scenicId;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    /**
     * Takes effect the next time introOf picks a spot's intro; the intro already loaded is
     * unchanged.
     */
    public void setPlaybackType(int type) {
        playbackType = type;
    }

    public void setAudioType(int type) {
        setPlaybackType(type);
    }

    // ---- controls ----

    /** Resumes the paused intro, or starts the current spot. */
    public void play() {
        // A prepared player with an intro set is paused or finished, so start continues it in
        // place; after completion MediaPlayer starts over from the beginning.
        if (currentIntro != null && prepared) {
            getPlayer().start();
            setPlayState(STATE_PLAYING);
        } else if (currentIntro != null) {
            start(currentIndex, currentIntro);
        } else if (currentIndex >= 0 && currentIndex < audioList.size()) {
            start(currentIndex, introOf(audioList.get(currentIndex)));
        }
    }

    public void resume() {
        play();
    }

    /** Plays the spot with this id, or else the intro with this id. */
    public void play(int id) {
        // Spot ids are checked first, so an id that matches both a spot and an intro plays the
        // spot.
        if (indexOfSpot(id) >= 0) {
            playSpot(id);
        } else {
            selectAudio(id);
        }
    }

    public void playSpot(int spotId) {
        int index = indexOfSpot(spotId);
        if (index >= 0) {
            start(index, introOf(audioList.get(index)));
        }
    }

    /** Plays the intro with this id from whichever spot has it. */
    public void selectAudio(int audioId) {
        // Plays the first intro with a matching id, in list order; an unknown id does nothing.
        for (int i = 0; i < audioList.size(); i++) {
            List<AudioIntro> intros = audioList.get(i).audio;
            if (intros == null) {
                continue;
            }
            for (AudioIntro intro : intros) {
                if (intro != null && intro.id() == audioId) {
                    start(i, intro);
                    return;
                }
            }
        }
    }

    public void pause() {
        // The isPlaying check skips pausing a player that is still preparing or has finished.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        // Pausing while preparing still sets STATE_PAUSED, so onPrepared sees the state is not
        // playing and leaves the track loaded but silent.
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void stop() {
        if (player != null) {
            // reset drops the data source, so the next play prepares the intro again; currentIndex
            // and currentIntro are kept.
            player.reset();
        }
        prepared = false;
        setPlayState(STATE_STOPPED);
    }

    /** Stops and frees the player; a later play makes a new one. */
    public void release() {
        // stop sends STATE_STOPPED before the player is freed.
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void next() {
        // Spots whose validate() fails are skipped; past the last playable spot nothing happens
        // and there is no wrap-around.
        int index = nextValid(currentIndex, 1);
        if (index >= 0) {
            start(index, introOf(audioList.get(index)));
        }
    }

    public void previous() {
        int index = nextValid(currentIndex, -1);
        if (index >= 0) {
            start(index, introOf(audioList.get(index)));
        }
    }

    public void seekTo(int position) {
        // Position is in milliseconds; the call is ignored until the intro is prepared.
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    // ---- state ----

    public boolean isPlaying() {
        // True from start onward, even while the source is still preparing, because start sets
        // STATE_PLAYING before onPrepared.
        return playState == STATE_PLAYING;
    }

    /** STATE_STOPPED, STATE_PLAYING or STATE_PAUSED. */
    public int getPlayState() {
        return playState;
    }

    /** Milliseconds played of the current intro. */
    public long getPosition() {
        // Returns 0 while the intro is preparing or when there is no player.
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Length of the current intro in milliseconds, 0 until it is ready. */
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /**
     * From 0 to 100, as MediaPlayer reports it.
     */
    public int getBufferPercent() {
        return bufferPercent;
    }

    public AudioIntro getCurrentIntro() {
        return currentIntro;
    }

    public AudioIntro getCurrentScenic() {
        return currentIntro;
    }

    public AudioIntro getCurrentAudio() {
        return currentIntro;
    }

    /** The spot of the current intro, -1 when none is chosen. */
    public int getCurrentSpotId() {
        // The bounds check covers a list that setAudioList replaced without a reset.
        if (currentIntro == null || currentIndex < 0 || currentIndex >= audioList.size()) {
            return -1;
        }
        return audioList.get(currentIndex).spotId;
    }

    public int getPlayingSpotId() {
        return getCurrentSpotId();
    }

    /** Marks the intro that is playing (highlight) among the intros of these spots, if any. */
    public void markCurrent(List<ScenicAudio> spots) {
        // Matches by intro id, so intros in another copy of the list are marked too; with no
        // current intro every intro gets highlight false.
        if (spots == null) {
            return;
        }
        for (ScenicAudio spot : spots) {
            if (spot == null || spot.audio == null) {
                continue;
            }
            for (AudioIntro intro : spot.audio) {
                if (intro != null) {
                    intro.highlight = currentIntro != null && intro.id() == currentIntro.id();
                }
            }
        }
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public void setOnAutoGuideListener(OnAutoGuideListener listener) {
        autoGuideListener = listener;
    }

    // ---- auto guide ----

    public boolean isAutoGuide() {
        return autoGuide;
    }

    public boolean isAutoGuideOn() {
        return isAutoGuide();
    }

    /** While on, location updates play the spot the user comes near. */
    public void setAutoGuide(boolean on) {
        // Setting the current value again returns here, so the receiver is never registered twice
        // or unregistered while not registered.
        if (on == autoGuide) {
            return;
        }
        autoGuide = on;
        if (on) {
            reachedSpotId = -1;
            IntentFilter filter = new IntentFilter(LocationService.ACTION_LOCATION_UPDATED);
            // From API 33 the receiver is registered as not exported, so only broadcasts from this
            // app reach it; apps targeting API 34 or higher must pass such a flag.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(locationReceiver, filter);
            }
            // Starting LocationService is what makes the location broadcasts arrive.
            startService(new Intent(this, LocationService.class));
        } else {
            unregisterReceiver(locationReceiver);
        }
    }

    void onLocation(Location location) {
        if (!autoGuide || location == null || !location.isValid()) {
            return;
        }
        // distanceBetween writes meters into distance[0]; the array is reused for each spot.
        float[] distance = new float[1];
        ScenicAudio nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (ScenicAudio spot : audioList) {
            if (spot.location == null || !spot.location.isValid() || spot.audio == null || spot.audio.isEmpty()) {
                continue;
            }
            android.location.Location.distanceBetween(location.latitude, location.longitude,
                    spot.location.latitude, spot.location.longitude, distance);
            // A spot with radius 0 uses 50 m: a spot 40 m away with radius 30 is skipped, while
            // one 45 m away with no radius qualifies.
            float radius = spot.location.radius > 0 ? spot.location.radius : AUTO_GUIDE_RADIUS;
            // Among spots inside their own radius the closest wins, so with spots at 20 m and 35 m
            // the 20 m one plays.
            if (distance[0] <= radius && distance[0] < nearestDistance) {
                nearest = spot;
                nearestDistance = distance[0];
            }
        }
        // The same spot as last time does nothing. Leaving every range keeps reachedSpotId, so
        // coming back to that spot replays it only after another spot has been reached.
        if (nearest != null && nearest.spotId != reachedSpotId) {
            reachedSpotId = nearest.spotId;
            Logger.debug("Auto guide reached spot %d", nearest.spotId);
            playSpot(nearest.spotId);
            if (autoGuideListener != null) {
                autoGuideListener.onSpotReached(nearest.spotId);
            }
        }
    }

    // ---- player ----

    private void start(int index, AudioIntro intro) {
        // An intro with no URL leaves the current selection and state unchanged.
        if (intro == null || TextUtils.isEmpty(intro.url)) {
            Logger.warn("Nothing to play at %d", index);
            return;
        }
        // The new index and intro are recorded before preparing, so onPrepared and onError work on
        // the new track.
        currentIndex = index;
        currentIntro = intro;
        prepared = false;
        bufferPercent = 0;
        MediaPlayer mp = getPlayer();
        // reset is needed before setDataSource on a player that already has a source.
        mp.reset();
        try {
            mp.setDataSource(intro.url);
            // prepareAsync returns at once; setting STATE_PLAYING now tells onPrepared to start
            // the sound when it is ready.
            mp.prepareAsync();
            setPlayState(STATE_PLAYING);
        } catch (IOException e) {
            Logger.error(e, "Cannot play %s", intro.url);
            mp.reset();
            setPlayState(STATE_STOPPED);
        }
        // The cover load and the meta broadcast happen even when setDataSource failed.
        loadCover(intro);
        notifyMetaChanged();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // A URL not starting with "http" is treated as local and fully buffered; "https" URLs
        // match the prefix too.
        if (!currentUrl().startsWith("http")) {
            bufferPercent = 100;
        }
        // Only starts if nothing paused or stopped playback while the source was preparing.
        if (playState == STATE_PLAYING) {
            mp.start();
        }
        notifyMetaChanged();
    }

    private String currentUrl() {
        return currentIntro != null && currentIntro.url != null ? currentIntro.url : "";
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion stops without moving to the next spot; prepared stays true, so play restarts
        // the same intro.
        setPlayState(STATE_STOPPED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.warn("Playback error %d/%d for %s", what, extra, currentUrl());
        prepared = false;
        mp.reset();
        setPlayState(STATE_STOPPED);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    private void loadCover(final AudioIntro intro) {
        // Nothing is loaded when the bitmap is already cached, there is no image URL, or
        // RequestManager has no queue.
        if (intro.imageBitmap != null || TextUtils.isEmpty(intro.imageUrl)
                || RequestManager.getInstance().getRequestQueue() == null) {
            return;
        }
        RequestManager.getInstance().loadImage(intro.imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                intro.imageBitmap = bitmap;
                // The user may have moved on while the image loaded; the bitmap is cached on the
                // intro either way, but only a still-current intro causes a meta broadcast.
                if (intro == currentIntro) {
                    notifyMetaChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error, "Error loading cover %s", intro.imageUrl);
            }
        }, 0, 0, TAG);
    }

    /** The intro of a spot for the current playback type, else its first one. */
    private AudioIntro introOf(ScenicAudio spot) {
        if (spot.audio == null || spot.audio.isEmpty()) {
            // A null result makes start log and return.
            return null;
        }
        for (AudioIntro intro : spot.audio) {
            // With type 2 and intros of types [1, 2], the second is chosen; with only [1], the
            // fallback returns the first.
            if (intro != null && intro.type == playbackType) {
                return intro;
            }
        }
        return spot.audio.get(0);
    }

    private int indexOfSpot(int spotId) {
        for (int i = 0; i < audioList.size(); i++) {
            if (audioList.get(i).spotId == spotId) {
                return i;
            }
        }
        return -1;
    }

    /** The next index from start in direction step whose spot can be played, or -1. */
    private int nextValid(int start, int step) {
        // Starts one step away from start: from -1 going forward it checks index 0 first, and from
        // 0 going back it stops at once and returns -1.
        for (int i = start + step; i >= 0 && i < audioList.size(); i += step) {
            if (audioList.get(i).validate()) {
                return i;
            }
        }
        return -1;
    }

    private void setPlayState(int state) {
        // Broadcasts and notifies even when the state is unchanged; setPackage limits the
        // broadcast to this app.
        playState = state;
        Intent intent = new Intent(ACTION_PLAYSTATE_CHANGED);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        if (statusListener != null) {
            statusListener.onStatus(state);
        }
    }

    private void notifyMetaChanged() {
        Intent intent = new Intent(ACTION_META_CHANGED);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
