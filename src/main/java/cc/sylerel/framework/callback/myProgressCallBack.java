/*
 * Provides a download callback with progress whose handlers only log. Success and progress go to
 * the debug level, errors go to the error level, and finishing does nothing.
 */
package cc.sylerel.framework.callback;

import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.utils.common.Callback;

/**
 * 带进度的下载回调, 默认只记日志; 子类覆盖时先调 super.
 */
public class myProgressCallBack<ResultType> implements Callback.ProgressCallback<ResultType> {

	@Override
	public void onSuccess(ResultType result) {
		AKLogUtil.d("download success: " + result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		AKLogUtil.e("download error: " + ex);
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		AKLogUtil.d("download cancelled");
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		// Logs the values as given; for example 512 of 2048 prints download 512/2048. No
		// percentage is computed.
		AKLogUtil.d("download " + current + "/" + total);
	}
}
