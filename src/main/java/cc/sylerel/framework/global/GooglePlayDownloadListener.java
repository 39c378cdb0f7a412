/*
 * Holds three single-method callbacks, each named onFinish, that carry a download's progress
 * snapshot, its new state number, or a required-check result code.
 */
package cc.sylerel.framework.global;

import com.google.android.akvending.expansion.downloader.DownloadProgressInfo;

/**
 * 扩展文件下载的监听: 进度、下载状态、是否需要下载 (10015 表示文件已就绪).
 */
public class GooglePlayDownloadListener {
	public interface onDownloadProgress {
		void onFinish(DownloadProgressInfo info);
	}

	public interface onDownloadStateChanged {
		void onFinish(int state);
	}

	public interface onCheckDownloadRequired {
		void onFinish(int code);
	}
}
