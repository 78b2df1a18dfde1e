package com.qualatra.sdk.api;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File access with the engine's paths: "fs0:/..." lies under the app's files folder and
 * "fs1:/..." under its external files folder (the files folder when there is no external
 * storage). Other paths are used as they are. The int results follow the engine: 1 for success,
 * 0 for failure.
 */
public class FileClass {

    /** sys_fopen modes */
    public static final int MODE_READ = 0;
    public static final int MODE_WRITE = 3;    // creates the file and its folders, empties it

    private RandomAccessFile mFile = null;

    public static String libToJavaPath(String path) {
        if (path == null) {
            return null;
        }
        Context context = Const.getAppContext();
        if (path.startsWith("fs0:")) {
            return new File(context.getFilesDir(), path.substring(4)).getPath();
        }
        if (path.startsWith("fs1:")) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            return new File(dir, path.substring(4)).getPath();
        }
        return path;
    }

    public static int sys_fexist(String path) {
        return new File(libToJavaPath(path)).isFile() ? 1 : 0;
    }

    public static int sys_fremove(String path) {
        return new File(libToJavaPath(path)).delete() ? 1 : 0;
    }

    /**
     * Size in bytes, 0 for a missing file.
     */
    public static int sys_fgetsize(String path) {
        File file = new File(libToJavaPath(path));
        return file.isFile() ? (int) file.length() : 0;
    }

    /**
     * Opens path for reading (MODE_READ) or writing (MODE_WRITE), closing any file this object
     * had open. Other modes fail.
     */
    public int sys_fopen(String path, int mode) {
        sys_fclose();
        File file = new File(libToJavaPath(path));
        try {
            if (mode == MODE_READ) {
                if (!file.isFile()) {
                    return 0;
                }
                mFile = new RandomAccessFile(file, "r");
                return 1;
            }
            if (mode == MODE_WRITE) {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                mFile = new RandomAccessFile(file, "rw");
                mFile.setLength(0);
                return 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            sys_fclose();
        }
        return 0;
    }

    /**
     * Reads up to len bytes into buffer and returns how many were read; fewer at the end of the
     * file, 0 when nothing is open.
     */
    public int sys_fread(byte[] buffer, int len) {
        if (mFile == null) {
            return 0;
        }
        int total = 0;
        int max = Math.min(len, buffer.length);
        try {
            while (total < max) {
                int n = mFile.read(buffer, total, max - total);
                if (n < 0) {
                    break;
                }
                total += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Writes len bytes of buffer and returns len, or 0 when nothing is open or writing fails.
     */
    public int sys_fwrite(byte[] buffer, int len) {
        if (mFile == null) {
            return 0;
        }
        try {
            mFile.write(buffer, 0, len);
            return len;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Closing twice, or with nothing open, does nothing.
     */
    public void sys_fclose() {
        if (mFile != null) {
            try {
                mFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFile = null;
        }
    }
}
