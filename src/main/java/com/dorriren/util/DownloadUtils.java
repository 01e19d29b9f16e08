/*
 * Hands an APK download to the system DownloadManager, which runs it outside the app and shows
 * progress and completion in the notification bar.
 */
package com.dorriren.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 通过系统下载管理器下载安装包，通知栏显示进度
 */
public class DownloadUtils {

    private final Context mContext;

    public DownloadUtils(Context context) {
        this.mContext = context;
    }

    public void downloadAPK(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription("新版本下载中...");
        request.setMimeType("application/vnd.android.package-archive");
        // fileName serves as both the notification title and the file name in the public Downloads
        // folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // The id that enqueue returns is dropped, so this class cannot later query or cancel the
        // download.
        downloadManager.enqueue(request);
    }
}
