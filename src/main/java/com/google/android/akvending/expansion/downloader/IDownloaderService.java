/*
 * Declares the commands a client sends to a download service: abort, pause, resume, status, flags
 * and reply Messenger.
 */
package com.google.android.akvending.expansion.downloader;

import android.os.Messenger;

public abstract interface IDownloaderService
{
    public abstract void requestAbortDownload();

    public abstract void requestPauseDownload();

    public abstract void setDownloadFlags(int paramInt);

    public abstract void requestContinueDownload();

    public abstract void requestDownloadStatus();

    public abstract void onClientUpdated(Messenger paramMessenger);

    /**
     * Flag bit for setDownloadFlags permitting downloads over cellular networks.
     */
    public static final int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;
}
