/*
 * Shows an update download screen with the release notes from the "content" extra and buttons
 * handled by ButtonClickListener. It acts as the DownloadCallback for its DownloadTask, which
 * reports the total size, file name, progress and completion. Progress, failure and no-space
 * notices are sent as message codes to ProgressHandler, which reads the progress fields. When the
 * download succeeds and the file exists, it opens the system package installer and finishes with
 * RESULT_INSTALLED. Back key presses are swallowed, so the screen can only be left through its
 * buttons or a finished install.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.update.DebugUtil;
import com.cyberia.selftravel.update.DownloadCallback;
import com.cyberia.selftravel.update.DownloadTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

/**  
 * Activity 下载界面
 */
public class AppUpdateAct extends Activity implements DownloadCallback {
    
    /**
     * RESULT_INSTALLED is the activity result set before finishing after an install; the three MSG
     * values are message codes sent to the handler.
     */
    public static final int RESULT_INSTALLED = 1;
    public static final int MSG_NO_SPACE = 2;
    public static final int MSG_DOWNLOAD_FAILED = 3;
    public static final int MSG_PROGRESS = 4;

    private static final int BUFFER_SIZE = 1024 * 1;
    /**
     * Relative to the external storage root; the name given to setFileName is appended to it to
     * locate the APK.
     */
    private static final String DOWNLOAD_DIR = "/download/selftravel/apk/";
    static final boolean DEBUG = DebugUtil.isDebug();
    TextView progressText;
    TextView fileSizeText; 
    private Button cancelButton;
    Button updateButton;
    ProgressBar progressBar;
    private String TAG = getClass().getName();
    /**
     * DownloadTask polls this through isCancelled; onTotalSizeKnown sets it when space runs short.
     */
    boolean cancelled = false;
    /**
     * totalSize and downloaded are set by onTotalSizeKnown and onProgressUpdate just before
     * MSG_PROGRESS is sent.
     */
    int totalSize = 0;
    int downloaded = 0;
    private int retryCount = 0;
    private String fileName = "";
    /**
     * Field initialisers build the listener, handler and task around this activity before onCreate
     * runs.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    Handler handler = new ProgressHandler(this);

    DownloadTask downloadTask = new DownloadTask(this);
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getDownloadDirectory();
        PushAgent.getInstance(this).onAppStart(); 
    }
    
    private void initViews() {
        setContentView(R.layout.app_update_act);
        ((TextView) findViewById(R.id.app_update_tv_content)).setText(getIntent().getStringExtra("content"));
        progressBar = (ProgressBar) findViewById(R.id.app_update_pb_progress);
        progressText = (TextView) findViewById(R.id.app_update_tv_progress);
        fileSizeText = (TextView) findViewById(R.id.app_update_tv_file_size);
        cancelButton = (Button) findViewById(R.id.app_update_btn_cancel);
        updateButton = (Button) findViewById(R.id.app_update_btn_update);
        // An update_type of "2" gives the cancel button its exit label.
        if(getIntent().getStringExtra("update_type").equals("2"))
            cancelButton.setText("退出");
        cancelButton.setOnClickListener(clickListener);
        updateButton.setOnClickListener(clickListener);
    }
    
    static String getDownloadDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_DIR;
    }
    
    private void installApk() {

            File file = new File(getDownloadDirectory() + fileName);
            // The installer is started only if the file exists; otherwise the screen stays open
            // with nothing shown.
            if(file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The installer is started in its own task because this activity finishes right
                // after starting it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package-archive MIME type routes the file URI to the system installer.
                intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
                startActivity(intent);
                this.setResult(RESULT_INSTALLED);
                finish();
            }

    }

    @Override
    public void onDownloadStart() {
    }
    
    @Override
    public void onProgressUpdate(int downloaded) {
        this.downloaded = downloaded;
        // The count is stored before the message is sent, so the handler sees the new value when
        // it runs.
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    @Override
    public void onDownloadComplete(boolean success, String path) {
        if(success) {
            installApk();
        } else {
            // A failed download only sends a message code; the screen stays open.
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    public void setFileName(String name) {
        this.fileName = name;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    
    @Override
    public void onTotalSizeKnown(int size) {
        // Free space is available blocks times block size: 1,000 blocks of 4,096 bytes give
        // 4,096,000 bytes, so a 5,000,000-byte APK triggers MSG_NO_SPACE.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long count = statFs.getBlockCount();
        if(size > statFs.getAvailableBlocks() * blockSize) {
            handler.sendEmptyMessage(MSG_NO_SPACE);
            // The flag is set before cancelling the task, so isCancelled reports true from then
            // on.
            cancelled = true;
            downloadTask.cancel(true);
        } else {
            // The bar's maximum is the byte total, so byte counts can be used directly as progress
            // values.
            progressBar.setMax(size);
            totalSize = size;
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the back key, so it never reaches the default handler that
            // would close the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
}
