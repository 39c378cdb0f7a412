package com.google.android.akvending.expansion.downloader;
// SKELETON - to be replaced
public class DownloadProgressInfo {
    public DownloadProgressInfo(long total, long current, long timeRemaining, float speed) { }
}
