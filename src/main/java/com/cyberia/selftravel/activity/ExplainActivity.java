/*
 * Shows the audio explanations of a scenic spot in a list fragment and connects them to a
 * background playback service. onCreate reads the audio list, the scenic id and the details from
 * the intent, and passes the list to PopExplainListFragment with ExplainPlaybackListener as its
 * callback. It then starts and binds PlaybackService through ExplainServiceConnection.
 * playbackService is never assigned in this class and stays null until something sets it, so each
 * method that uses it checks for null first. The right action-bar button opens NaviMapActivity
 * with the same scenic id and details.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import com.android.volley.Request;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.AppEventBus;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataManager;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.util.LocationUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.fragment.PopExplainListFragment;
import com.cyberia.selftravel.media.PlaybackService;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.LoadingDialog;

import java.util.ArrayList;

public class ExplainActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_EXPLAIN = 1;
    /**
     * Replaced in onCreate by the intent extra, which is null if the extra was not supplied.
     */
    ArrayList<ScenicAudio> audioList = new ArrayList<>();
    DataManager dataManager = DataManager.getInstance();
    public Request<ScenicDetails> scenicRequest;
    int scenicId;
    PlaybackService playbackService;
    ScenicDetails scenicDetails;
    PopExplainListFragment explainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_explain);
        int TAG = getIntent().getIntExtra("TAG", 0);
        this.audioList = getIntent().getParcelableArrayListExtra("extra_audio");
        // Stays -1 when the intent carries no id.
        this.scenicId = getIntent().getIntExtra("extra_id", -1);
        this.scenicDetails = (ScenicDetails) getIntent().getParcelableExtra("extra_scenic_data");
        initActionBar();
        Bundle bundle = new Bundle();
        bundle.putInt("TAG", TAG);
        this.explainFragment = (PopExplainListFragment) getFragmentManager().findFragmentById(R.id.explain_fragment);
        this.explainFragment.setSelectedIndex(1);
        this.explainFragment.setAudioData(this.audioList, this.scenicId);
        this.explainFragment.setCallback(this.explainListener);
        Intent playbackService = new Intent(this, PlaybackService.class);
        // Starting the service before binding keeps it running after unbindService in onDestroy,
        // because a started service runs until it is stopped.
        startService(playbackService);
        bindService(playbackService, this.serviceConnection, 1);
    }

    /**
     * These fields are initialized before onCreate runs, so explainListener is already set when it
     * is passed to the fragment, and so is serviceConnection when it is passed to bindService.
     */
    public NaviMapActivity.PopSelectListener explainListener = new ExplainPlaybackListener(this);
    private ServiceConnection serviceConnection = new ExplainServiceConnection(this);
    private ActionBar actionBar;

    private void initActionBar() {
        this.actionBar = (ActionBar) findViewById(R.id.action_bar);
        this.actionBar.setBackgroundResource(R.drawable.bg_white);
        this.actionBar.getTitleView().setText(getResources().getString(R.string.scenic_explain));
        this.actionBar.getLeftButton().setOnClickListener(this);
        this.actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selected);
        this.actionBar.getRightButton().setImageResource(R.drawable.btn_scenic_map);
        this.actionBar.getRightButton().setOnClickListener(this);
        this.actionBar.getLeftButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                getActivity().finish();
                return;
            case R.id.action_bar_right:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "v1_index_home_secnic");
                Intent intent = new Intent(getActivity(), NaviMapActivity.class);
                intent.putExtra("extra_name", "");
                intent.putExtra("extra_id", this.scenicId);
                intent.putExtra("extra_scenic_data", this.scenicDetails);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Turning auto-guide off shows one toast and returns. Turning it on shows a toast, adds a hint
     * naming the current scenic spot if there is one, and attaches a PlaybackStateListener.
     * Nothing happens while the service is not connected.
     */
    final void toggleAutoGuide() {
        if (this.playbackService != null) {
            if (this.playbackService.isAutoGuideOn()) {
                this.playbackService.setAutoGuide(false);
                ToastUtils.showToast(this.activity, R.string.auto_guide_off);
                return;
            }
            this.playbackService.setAutoGuide(true);
            ToastUtils.showToast(this.activity, R.string.auto_guide_on);
            if (this.playbackService.getCurrentScenic() != null) {
                ToastUtils.showToast(this.activity, getString(R.string.auto_guide_hint, new Object[]{this.playbackService.getCurrentScenic().scenicName}));
            }
            this.playbackService.setStatusListener(new PlaybackStateListener());
        }
    }

    public class PlaybackStateListener implements PlaybackService.StatusListener {
        @Override
        public void onStatus(int status) {
        }
    }

    @Override
    protected void onDestroy() {
        AppEventBus.getInstance().release();
        if (this.playbackService != null) {
            // The status listener is detached from the service because the service can outlive
            // this activity.
            this.playbackService.setStatusListener(null);
        }
        try {
            // unbindService throws IllegalArgumentException when the service is not bound, so any
            // exception here is ignored and teardown goes on.
            unbindService(this.serviceConnection);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * The prompt shows the scenic name and the offline package size in a readable unit from
     * Formatter.formatFileSize; scenicDetails and its offlinePackage must not be null. The dialog
     * can be closed with the back key or by touching outside it.
     */
    final void showOfflineDownloadDialog() {
        LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.setTitle(R.string.offline_download);
        dialog.getDialog().setCancelable(true);
        dialog.getDialog().setCanceledOnTouchOutside(true);
        dialog.setMessage(getString(R.string.offline_download_prompt, new Object[]{this.scenicDetails.name, Formatter.formatFileSize(getActivity(), this.scenicDetails.offlinePackage.size)}));
        dialog.setCancelListener(new OfflineDownloadListener(this, dialog));
        dialog.show();
    }

    final void requestScenicDetails() {
        // Fetches the details for scenicDetails.id using the current city, and keeps the request
        // in the public scenicRequest field; scenicDetails must not be null.
        this.scenicRequest = RequestManager.getInstance().getJson(0, ServerAPI.ScenicApi.detailsUrl(this.scenicDetails.id, LocationUtils.getCurrentCity(this.activity), false), ScenicDetails.class, null, new ScenicDetailsSuccessListener(this), new ScenicDetailsErrorListener(this), false, this.requestTag);
    }
}
