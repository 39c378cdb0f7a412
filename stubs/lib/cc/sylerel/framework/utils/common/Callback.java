/*
 * Stand-in for the HTTP library the SDK was written against (not served by any registry here):
 * the callback types a request reports to.
 */
package cc.sylerel.framework.utils.common;

public interface Callback {

	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	/**
	 * A download reports its progress through onLoading before onSuccess.
	 */
	interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
		void onLoading(long total, long current, boolean isDownloading);
	}

	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
