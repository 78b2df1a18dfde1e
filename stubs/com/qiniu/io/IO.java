// Stand-in for the Qiniu SDK's com.qiniu.io.IO. Qiniu's cloud is not used: the file is posted as
// multipart/form-data to the app's own server at ServerAPI.getBaseUrl() + "api/upload" (fields
// token, key when given, the PutExtra params, and file), on a background thread. The server
// answers {"key": ..., "hash": ...}; progress and the outcome reach the CallBack on the main thread.
package com.qiniu.io;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cyberia.selftravel.app.ServerAPI;
import com.qiniu.auth.Authorizer;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;
import com.qiniu.rs.UploadTaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IO {
    /** No key: the server chooses one. */
    public static final String UNDEFINED_KEY = null;

    private static final String UPLOAD_PATH = "api/upload";
    private static final int BUFFER_SIZE = 16 * 1024;

    public static UploadTaskExecutor putFile(Context context, Authorizer authorizer, String key, Uri uri,
                                             PutExtra extra, CallBack callback) {
        final UploadTaskExecutor task = new UploadTaskExecutor();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        if (authorizer.getUploadToken() != null) {
            fields.put("token", authorizer.getUploadToken());
        }
        if (key != null) {
            fields.put("key", key);
        }
        if (extra != null && extra.params != null) {
            fields.putAll(extra.params);
        }
        final Context appContext = context.getApplicationContext();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(appContext, uri, fields, task, callback, mainHandler);
            }
        }, "qiniu-upload");
        worker.start();
        return task;
    }

    private static void upload(Context context, Uri uri, Map<String, String> fields, final UploadTaskExecutor task,
                               final CallBack callback, Handler mainHandler) {
        int status = -1;
        String body = null;
        try {
            long fileLength = -1;
            InputStream in;
            String fileName;
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                fileLength = file.length();
                fileName = file.getName();
                in = new FileInputStream(file);
            } else {
                in = context.getContentResolver().openInputStream(uri);
                fileName = uri.getLastPathSegment();
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
            }
            String boundary = "----qiniu" + UUID.randomUUID().toString().replace("-", "");
            StringBuilder head = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                head.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"\r\n\r\n")
                        .append(field.getValue()).append("\r\n");
            }
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(fileName).append("\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n");
            byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
            byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);

            HttpURLConnection connection = (HttpURLConnection) new URL(ServerAPI.getBaseUrl() + UPLOAD_PATH).openConnection();
            task.setConnection(connection);
            try {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                if (fileLength >= 0) {
                    connection.setFixedLengthStreamingMode(headBytes.length + fileLength + tailBytes.length);
                } else {
                    connection.setChunkedStreamingMode(BUFFER_SIZE);
                }
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(headBytes);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long sent = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (task.isCancelled()) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        sent += read;
                        if (fileLength > 0) {
                            final long current = sent;
                            final long total = fileLength;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!task.isCancelled()) {
                                        callback.onProcess(current, total);
                                    }
                                }
                            });
                        }
                    }
                    out.write(tailBytes);
                } finally {
                    in.close();
                    out.close();
                }
                status = connection.getResponseCode();
                InputStream response = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = response == null ? "" : readAll(response);
            } finally {
                connection.disconnect();
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload failed with HTTP " + status);
            }
            JSONObject json = new JSONObject(body);
            final UploadCallRet ret = new UploadCallRet(status, body, json.getString("key"), json.optString("hash", null));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!task.isCancelled()) {
                        callback.onSuccess(ret);
                    }
                }
            });
        } catch (IOException | JSONException e) {
            final CallRet ret = new CallRet(status, body, e);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!task.isCancelled()) {
                        callback.onFailure(ret);
                    }
                }
            });
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
