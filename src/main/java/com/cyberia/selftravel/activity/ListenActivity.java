/*
 * Plays a list of scenic audio guides through PlaybackService and mirrors its state on screen.
 * onCreate takes the audio list from the intent and drops entries without audio. It then starts
 * and binds the service and registers a receiver for the meta-changed and play-state-changed
 * broadcasts; onDestroy undoes all of these and stops the service. Nothing in the class assigns
 * playbackService, so each path that uses the service first checks it for null. updateTrackInfo
 * refreshes the title, text, cover, drawers and prev/next buttons. updateProgress returns the next
 * delay, and scheduleProgressUpdate queues MSG_UPDATE_PROGRESS on progressHandler with that delay.
 */
package com.cyberia.selftravel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.AppActivityStack;
import com.cyberia.selftravel.app.TravelApp;
import com.cyberia.selftravel.fragment.AudioSpotListFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.log.TimeFormatter;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.media.PlaybackService;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.task.BitmapLoadTask;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.ConfirmDialog;

import java.util.Iterator;
import java.util.List;

/**
 * 听 导览
 *
 */
public class ListenActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
		AudioSpotListFragment.Player {

	/**
	 * Callbacks for playback changes; the public callback field holds a ListenCallbacks bound to
	 * this activity.
	 */
	public interface PlayerCallback {
		void onPlayStateChanged();

		void onAudioSelected(AudioIntro newAudio);
	}

	public PlayerCallback callback = new ListenCallbacks(this);
	private Context appContext;
	private ActionBar actionBar;
	private ImageView playPauseButton, nextButton, prevButton;
	private SeekBar seekBar;
	private TextView seekLeftText, seekRightText;
	View rootView;
	private DrawerLayout drawerLayout;
	private AudioSpotListFragment leftDrawerFragment, rightDrawerFragment;

	private View autoGuideMenu;
	private TextView autoGuideText;

	private ImageView coverImage;
	private TextView contentText;

	private GestureDetector gestureDetector;
	/**
	 * minFlingVelocity and touchSlop come from ViewConfiguration in initViews and are the
	 * thresholds used in onFling.
	 */
	private int minFlingVelocity;
	private int touchSlop;
	/**
	 * Set when the user pauses with the play/pause button, so that onStart does not resume
	 * playback the user stopped.
	 */
	boolean userPaused;
	/**
	 * A negative value means no seek is in progress; while it is 0 or more, updateProgress shows
	 * it instead of the service position.
	 */
	long seekPosition = -1;
	/**
	 * Track length in milliseconds, set in updateTrackInfo; until it is positive, updateProgress
	 * keeps the bar at zero.
	 */
	long duration;
	long lastSeekTime;
	private boolean audioValid;
	/**
	 * Lets onDestroy unregister the receiver and unbind the service only once onCreate has set
	 * them up.
	 */
	private boolean receiverRegistered;

	// Progress bar max value
	private static final int PROGRESS_MAX = 1000;
	// Progress bar update interval
	private static final int PROGRESS_STEP = 1000;

	private static final int MSG_UPDATE_PROGRESS = 1;

	private BitmapLoadTask bitmapTask;

	/** Audios passed in with the intent. **/
	List<ScenicAudio> audioList;
	/** Player to play audios. **/
	PlaybackService playbackService;
	/**
	 * Both ids are read from the intent and are -1 when absent; audioId is passed along when
	 * sharing.
	 */
	int audioId = -1;
	int spotId = -1;
	String audioName;

	@SuppressLint("HandlerLeak")
	final Handler progressHandler = new ListenProgressHandler(this);

	final void updateTrackInfo() {
		if (playbackService != null) {
			// The service flags the current entry in this list before both drawers display it.
			playbackService.markCurrent(audioList);
			leftDrawerFragment.setAudios(audioList);
			rightDrawerFragment.setAudios(audioList);

			AudioIntro current = playbackService.getCurrentIntro();

			if (current != null) {
				Logger.debug("updateTrackInfo");
				duration = playbackService.getDuration();
				// duration is in milliseconds, so it is divided down to seconds before formatting.
				seekRightText.setText(TimeFormatter.format(this, duration / 1000));

				ScenicAudio currentAudio = findCurrentAudio();
				if (currentAudio != null) {
					// Playback type 2 always uses the audio title; other types prefer the scenic
					// name and fall back to the title when that name is empty.
					if (playbackService.getPlaybackType() == 2) {
						actionBar.setTitle(current.title);
					} else {
						if (TextUtils.isEmpty(current.scenicName)) {
							actionBar.setTitle(current.title);
						} else {
							actionBar.setTitle(current.scenicName);
						}
					}

					// This local list is the service's own list and shadows the intent list field;
					// the buttons change only if the current audio is in it.
					List<ScenicAudio> audioList = playbackService.getAudioList();

					if (audioList != null && audioList.contains(currentAudio)) {
						int index = audioList.indexOf(currentAudio);
						// Update next button status
						boolean nextValid = false;
						for (int i = index + 1; i < audioList.size(); i++) {
							if (audioList.get(i).validate()) {
								nextValid = true;
								break;
							}
						}
						nextButton.setEnabled(nextValid);

						// Update prev button status
						boolean prevValid = false;
						for (int i = 0; i < index; i++) {
							if (audioList.get(i).validate()) {
								prevValid = true;
								break;
							}
						}
						prevButton.setEnabled(prevValid);
					}
				} else {
					// With no matching spot in the intent list there is nothing to step from, so
					// both buttons are disabled.
					nextButton.setEnabled(false);
					prevButton.setEnabled(false);
				}
				contentText.setText(current.content);
				// Scrolls back to the top so the new text does not open at the old scroll offset.
				contentText.scrollTo(0, 0);

				// Update background and cover image
				if (current.imageBitmap != null) {
					// When the intro has no bitmap, the previous cover and background stay.
					loadBlurredBackground(current.imageBitmap);
					coverImage.setImageBitmap(current.imageBitmap);
				}

				if (playbackService.isAutoGuide()) {
					String content = getString(R.string.auto_guide_hint, current.scenicName);
					autoGuideText.setText(content);
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void loadBlurredBackground(Bitmap bitmap) {
		if (bitmapTask != null) {
			// A blur still running for an earlier image is cancelled so its result cannot replace
			// the newer one.
			bitmapTask.cancel(true);
		}

		// The task gets the application context rather than the activity, and its result goes to
		// BitmapLoadCallback.
		bitmapTask = new BitmapLoadTask(appContext);
		bitmapTask.execute(new BitmapLoadCallback(this), new Bitmap[]{bitmap});
	}

	private ScenicAudio findCurrentAudio() {
		// The first audio whose spotId equals the service's current spot id is returned; null when
		// none match.
		int spotId = playbackService.getCurrentSpotId();
		for (ScenicAudio audio : this.audioList) {
			if (audio.spotId == spotId) {
				return audio;
			}
		}

		return null;
	}

	private ServiceConnection serviceConnection = new PlaybackServiceConnection(this);

	private BroadcastReceiver metaReceiver = new PlaybackStateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();

		setContentView(R.layout.activity_listen);
		audioList = getIntent().getParcelableArrayListExtra("extra_audio");
		audioId = getIntent().getIntExtra("extra_id", -1);
		spotId = getIntent().getIntExtra("extra_spot_id", -1);
		audioName = getIntent().getStringExtra("extra_name");
		// A missing intent list gives false and a toast, but the screen still opens.
		audioValid = filterValidAudios();
		if (!audioValid) {
			Toast.makeText(this, R.string.audio_invalid, Toast.LENGTH_SHORT).show();
		}
		initViews();

		// The hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Start PlaybackService
		Intent intent = new Intent(this, PlaybackService.class);
		// The service is started as well as bound, so it runs independently of the binding;
		// onDestroy stops it explicitly.
		startService(intent);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyberia.selftravel.action.META_CHANGED");
		filter.addAction("com.cyberia.selftravel.action.PLAYSTATE_CHANGED");
		registerReceiver(metaReceiver, filter);
		receiverRegistered = true;
		// On first launch only, the flag is saved before ListenMaskActivity opens, so the mask
		// appears once.
		if (!PrefUtils.getBoolean(getApplicationContext(), "key_audio_first_start")) {
			PrefUtils.putBoolean(getApplicationContext(), "key_audio_first_start", true);
			startActivity(new Intent(activity, ListenMaskActivity.class));
		}

		// Paired with the remove call in onDestroy.
		AppActivityStack.getInstance().push(activity);
	}

	private boolean filterValidAudios() {
		if (audioList != null) {
			// Make sure valid audios only.
			// Invalid audios have no URL meant to be played.
			for (Iterator<ScenicAudio> iterator = audioList.iterator(); iterator.hasNext();) {
				ScenicAudio audio = iterator.next();
				// Entries that are null, or whose audio string is null or empty, are removed in
				// place. The rest have validate() called; its result is unused here.
				if (audio != null && audio.audio != null && !audio.audio.isEmpty()) {
					audio.validate();
				} else {
					iterator.remove();
				}
			}
			// Returns true whenever a list was passed, even if filtering left it empty.
			return true;
		} else {
			return false;
		}
	}

	private void initViews() {
		initActionBar();

		gestureDetector = new GestureDetector(activity, this);
		rootView = findViewById(R.id.root);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);

		ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
		minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
		touchSlop = viewConfiguration.getScaledTouchSlop();

		leftDrawerFragment = (AudioSpotListFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer_left);
		// Both drawers show the same list, as types 1 and 2; updateTrackInfo gives each of them
		// the audios.
		leftDrawerFragment.setListType(1);
		
		rightDrawerFragment = (AudioSpotListFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer_right);
		rightDrawerFragment.setListType(2);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekLeftText = (TextView) findViewById(R.id.tv_seekbar_left);
		seekRightText = (TextView) findViewById(R.id.tv_seekbar_right);

		coverImage = (ImageView) findViewById(R.id.audio_cover_image);

		contentText = (TextView) findViewById(R.id.content);
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		seekBar.setMax(PROGRESS_MAX);

		playPauseButton = (ImageView) findViewById(R.id.playpause);
		playPauseButton.setOnClickListener(this);

		prevButton = (ImageView) findViewById(R.id.prev);
		prevButton.setOnClickListener(this);

		nextButton = (ImageView) findViewById(R.id.next);
		nextButton.setOnClickListener(this);

		findViewById(R.id.share).setOnClickListener(this);

		// This runs before any service exists, so it shows the play icon.
		updatePlayButton();

		autoGuideMenu = findViewById(R.id.menu_auto_guide);
		autoGuideText = (TextView) findViewById(R.id.tv_auto_guide_listening);
		findViewById(R.id.button_quit_auto_guide).setOnClickListener(this);
	}

	private void initActionBar() {
		actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setBackgroundResource(R.drawable.fg_top_shadow);
		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftButton().setOnClickListener(this);
	}

	final void toggleAutoGuide() {
		if (playbackService != null) {
			boolean isAutoGuide = playbackService.isAutoGuide();
			// The buttons follow the old mode: switching auto guide off enables them, and
			// switching it on disables them.
			playPauseButton.setEnabled(isAutoGuide);
			nextButton.setEnabled(isAutoGuide);
			prevButton.setEnabled(isAutoGuide);

			if (isAutoGuide) {
				playbackService.setAutoGuide(false);
				ToastUtils.show(appContext, R.string.auto_guide_off);
				autoGuideMenu.setVisibility(View.GONE);
				autoGuideText.setText(null);
			} else {
				playbackService.setAutoGuide(true);
				ToastUtils.show(appContext, R.string.auto_guide_on);
				autoGuideMenu.setVisibility(View.VISIBLE);
				if (playbackService.getCurrentIntro() != null) {
					String content = getString(R.string.auto_guide_hint, playbackService.getCurrentIntro().scenicName);
					autoGuideText.setText(content);
				}
			}
		}
	}

	final void updatePlayButton() {
		if (playbackService != null && playbackService.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.listen_stop);
		} else {
			playPauseButton.setImageResource(R.drawable.listen_play);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Views get the event first, but the value returned is the gesture detector's, so flings
		// register anywhere on screen.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View view) {
		// Rapid repeated taps are dropped before any action runs.
		if (ClickUtils.isFastClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.prev:
			if (playbackService != null) {
				playbackService.previous();
			}
			break;

		case R.id.playpause:
			if (playbackService != null) {
				if (playbackService.isPlaying()) {
					playbackService.pause();
					userPaused = true;
				} else {
					playbackService.play();
					userPaused = false;
				}
				// Refreshes the seek bar at once; the returned delay is not used here.
				updateProgress();
			}
			break;

		case R.id.next:
			if (playbackService != null) {
				playbackService.next();
			}
			break;

		case R.id.share:
			if (playbackService != null) {
				AudioIntro current = playbackService.getCurrentIntro();
				if (current != null) {
					Location location = ((TravelApp) getApplication()).getLocation();
					if (location == null) {
						// An unknown location is shared as 0,0 instead of blocking the share.
						location = new Location(0.0, 0.0);
					}
					AppActivityStack.getInstance().shareAudio(audioId, current, location);
				}
			}
			break;

		case R.id.button_quit_auto_guide:
			toggleAutoGuide();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// AppActivityStack gets the first chance to consume Back.
		if (AppActivityStack.getInstance().handleBackPressed()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		// On the first start the service is still null, so only later starts resume playback, and
		// only if the user did not pause it.
		if (playbackService != null && !userPaused) {
			userPaused = false;
			playbackService.play();
		}

		updateTrackInfo();

		// A delay of -1 while paused means no progress message is queued.
		long delay = updateProgress();

		scheduleProgressUpdate(delay);

		super.onStart();
	}

	@Override
	protected void onStop() {
		if (bitmapTask != null) {
			bitmapTask.cancel(true);
		}
		// Stops the progress loop while the screen is hidden; onStart schedules it again.
		progressHandler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AppActivityStack.getInstance().remove();

		if (receiverRegistered) {
			// The receiver and the binding are undone together, since onCreate set them up
			// together.
			unregisterReceiver(metaReceiver);
			unbindService(serviceConnection);
		}
		if (playbackService != null) {
			// The service is released and stopped along with the screen, so playback does not
			// outlive it.
			playbackService.release();
		}
		stopService(new Intent(this, PlaybackService.class));
		super.onDestroy();
	}

	final long updateProgress() {
		if (playbackService != null) {
			// During a seek, the pending seekPosition is shown instead of the playing position.
			long position = seekPosition < 0 ? playbackService.getPosition() : seekPosition;

			if (position >= 0 && duration > 0) {
				seekLeftText.setText(TimeFormatter.format(this, position / 1000));

				// Maps milliseconds onto 0..1000: 90000 ms of a 360000 ms track gives
				// 1000*90000/360000 = 250. The buffer percent times 10 uses the same scale.
				int progress = (int) (PROGRESS_MAX * position / duration);
				seekBar.setProgress(progress);

				// Update the buffered progress
				seekBar.setSecondaryProgress(playbackService.getBufferPercent() * 10);
				// A paused player returns -1, which ends the update loop; while playing, the loop
				// repeats every PROGRESS_STEP.
				if (playbackService.isPlaying()) {
					seekLeftText.setVisibility(View.VISIBLE);
				} else {
					return -1;
				}
			} else {
				// With no position or length yet, the bar shows zero and PROGRESS_STEP is still
				// returned, so polling continues until the length is known.
				seekLeftText.setText("0:00");
				seekBar.setProgress(0);
			}
		}

		return PROGRESS_STEP;
	}

	/**
	 * Schedule a refresh of the play progress.
	 */
	final void scheduleProgressUpdate(long delay) {
		if (delay >= 0) {
			Message msg = progressHandler.obtainMessage(MSG_UPDATE_PROGRESS);
			// Any queued update is removed first, so at most one is pending.
			progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
			progressHandler.sendMessageDelayed(msg, delay);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1.getRawY() > drawerLayout.getBottom() || e1.getRawY() < drawerLayout.getTop()) {
			// Ignore flings that start outside the drawer layout
			return false;
		}

		// A fling counts only when its horizontal distance exceeds twice the vertical distance and
		// the touch slop, and its speed exceeds the minimum. For example, dx 120 and dy 40 passes
		// because 120 > 80.
		float xDelta = e2.getRawX() - e1.getRawX();
		float yDelta = e2.getRawY() - e1.getRawY();
		if (Math.abs(xDelta) > Math.abs(yDelta) * 2 && Math.abs(xDelta) > touchSlop
				&& Math.abs(velocityX) > minFlingVelocity) {
			// A rightward fling toggles the left drawer, and a leftward one the right drawer.
			if (xDelta > 0) {
				toggleLeftDrawer();
			} else {
				toggleRightDrawer();
			}

			return true;
		}

		return false;
	}

	public void toggleLeftDrawer() {
		// An open right drawer is closed first; otherwise the left drawer opens, and if it is
		// already showing nothing happens.
		if (drawerLayout.isDrawerVisible(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		} else if (!drawerLayout.isDrawerVisible(Gravity.START)) {
			drawerLayout.openDrawer(Gravity.START);
		}
	}

	public void toggleRightDrawer() {
		// This mirrors toggleLeftDrawer with the sides swapped.
		if (drawerLayout.isDrawerVisible(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else if (!drawerLayout.isDrawerVisible(Gravity.END)) {
			drawerLayout.openDrawer(Gravity.END);
		}
	}

	@Override
	public void play() {
		if (playbackService != null) {
			playbackService.play();
			userPaused = false;
		}
	}

	final void playAudio(AudioIntro audio) {
		if (playbackService != null) {
			// In auto-guide mode, a manual pick asks for confirmation instead of switching track.
			if (playbackService.isAutoGuide()) {
				showAutoGuideDialog(audio);
			} else {
				// The playback type is set first; then the audio is chosen by id and the drawers
				// close.
				playbackService.setPlaybackType(audio.type);
				playbackService.selectAudio(audio.id());
				drawerLayout.closeDrawers();
			}
		}
	}

	private void showAutoGuideDialog(AudioIntro audio) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.auto_guide);
		dialog.getDialog().setCancelable(true);
		dialog.getDialog().setCanceledOnTouchOutside(true);
		dialog.setMessage(R.string.auto_guide_prompt);
		// The confirm listener receives the chosen audio; cancelling or tapping outside just
		// dismisses the dialog.
		dialog.setConfirmListener(new AudioDownloadDialogListener(this, audio));
		dialog.show();
	}

}
