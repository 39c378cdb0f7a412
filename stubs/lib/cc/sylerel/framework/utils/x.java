/*
 * Stand-in for the HTTP library the SDK was written against (not served by any registry here):
 * a small real client over HttpURLConnection. Each request runs on a background thread and its
 * results (onSuccess with the body, or with the saved File for a download; onError with the
 * exception; then onFinished) are posted to the main looper.
 */
package cc.sylerel.framework.utils;

import android.os.Handler;
import android.os.Looper;

import cc.sylerel.framework.utils.common.Callback;
import cc.sylerel.framework.utils.http.HttpMethod;
import cc.sylerel.framework.utils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class x {
	private static final HttpManager HTTP = new HttpManager();

	public static HttpManager http() {
		return HTTP;
	}

	public static class HttpManager {
		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		/**
		 * Returns nothing, so a request can't be cancelled and onCancelled never comes; the
		 * library's get returns a Cancelable.
		 */
		public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
			request(HttpMethod.GET, params, callback);
		}

		public <T> void request(final HttpMethod method, final RequestParams params,
				final Callback.CommonCallback<T> callback) {
			// A new thread per request, where the library runs requests on a shared thread pool.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						final T result = execute(method, params, callback);
						post(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(result);
							}
						});
					} catch (final Exception e) {
						post(new Runnable() {
							@Override
							public void run() {
								callback.onError(e, false);
							}
						});
					}
					post(new Runnable() {
						@Override
						public void run() {
							callback.onFinished();
						}
					});
				}
			}, "x-http").start();
		}

		private void post(Runnable r) {
			mainHandler.post(r);
		}

		@SuppressWarnings("unchecked")
		private <T> T execute(HttpMethod method, RequestParams params, final Callback.CommonCallback<T> callback)
				throws IOException {
			HttpURLConnection conn = (HttpURLConnection) new URL(params.toString()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method.name());
			for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			String body = params.getBody();
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", params.isAsJsonContent()
						? "application/json;charset=UTF-8" : "application/x-www-form-urlencoded;charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			try {
				int status = conn.getResponseCode();
				if (status >= 400) {
					throw new IOException("HTTP " + status + " " + params);
				}
				final long total = conn.getContentLengthLong();
				try (InputStream in = conn.getInputStream()) {
					if (params.getSaveFilePath() != null) {
						File file = new File(params.getSaveFilePath());
						copy(in, new FileOutputStream(file), total, callback);
						return (T) file;
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(in, out, total, null);
					// The library converts the body to the callback's result type; here any result
					// but a saved file is the body as a String, cast unchecked.
					return (T) out.toString("UTF-8");
				}
			} finally {
				conn.disconnect();
			}
		}

		private void copy(InputStream in, OutputStream out, final long total, Callback.CommonCallback<?> callback)
				throws IOException {
			try {
				byte[] buf = new byte[8192];
				long current = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					if (callback instanceof Callback.ProgressCallback) {
						final Callback.ProgressCallback<?> progress = (Callback.ProgressCallback<?>) callback;
						final long loaded = current;
						post(new Runnable() {
							@Override
							public void run() {
								progress.onLoading(total, loaded, true);
							}
						});
					}
				}
			} finally {
				out.close();
			}
		}
	}
}
