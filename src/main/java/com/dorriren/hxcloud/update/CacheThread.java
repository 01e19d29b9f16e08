/*
 * Runs off the main thread to measure, and optionally empty, the internal and external cache
 * directories, then posts the total to the given handler. Sizes are summed recursively over all
 * files; after clearing, the posted size is what could not be deleted.
 */
package com.dorriren.hxcloud.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 计算（clear 为 true 时先清除）应用缓存大小，结果以 what=101、obj=Long(字节数) 发给 handler
 */
public class CacheThread extends Thread {

    private static final int CACHE_SIZE = 101;

    private final Context context;
    private final Handler handler;
    private final boolean clear;

    public CacheThread(Context context, Handler handler, boolean clear) {
        // Keeps the application Context so the thread does not hold an Activity while it runs.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.clear = clear;
    }

    @Override
    public void run() {
        File[] dirs = {context.getCacheDir(), context.getExternalCacheDir()};
        long size = 0;
        for (File dir : dirs) {
            // getExternalCacheDir can return null when external storage is unavailable, so that
            // directory is skipped.
            if (dir == null) {
                continue;
            }
            if (clear) {
                deleteContents(dir);
            }
            size += getFolderSize(dir);
        }
        Message msg = handler.obtainMessage(CACHE_SIZE, Long.valueOf(size));
        handler.sendMessage(msg);
    }

    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are emptied first because File.delete removes only an empty directory;
            // the cache directory itself is kept.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
