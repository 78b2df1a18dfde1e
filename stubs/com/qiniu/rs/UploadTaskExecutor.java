// Stand-in for the Qiniu SDK's com.qiniu.rs.UploadTaskExecutor: a running upload that can be
// cancelled; a cancelled upload reports nothing more.
package com.qiniu.rs;

import java.net.HttpURLConnection;

public class UploadTaskExecutor {
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public void cancel() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
