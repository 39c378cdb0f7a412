/*
 * Stand-in for Google Play's expansion-file downloader library: what the download service
 * reports to its client.
 */
package com.google.android.akvending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
	int STATE_IDLE = 1;
	int STATE_FETCHING_URL = 2;
	int STATE_COMPLETED = 5;
	int STATE_FAILED_UNLICENSED = 15;

	/** m 是服务的 Messenger, 用 DownloaderService.CreateProxy 得到 IDownloaderService */
	void onServiceConnected(Messenger m);

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(DownloadProgressInfo progress);
}
