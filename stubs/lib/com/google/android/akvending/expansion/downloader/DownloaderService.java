/*
 * Stand-in for Google Play's expansion-file download service (the downloader library's
 * DownloaderService). The real service fetches the expansion files only for a licensed app,
 * after asking Google Play's licensing service. Here that licence check always refuses: a
 * started download ends in STATE_FAILED_UNLICENSED, reported to the connected client, and no
 * file is fetched.
 */
package com.google.android.akvending.expansion.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderService {
	private static final int MSG_REQUEST_DOWNLOAD_STATE = 5;
	private static final int MSG_CLIENT_UPDATED = 6;

	private static int sState = IDownloaderClient.STATE_IDLE;
	private static Messenger sClient = null;

	private static final Handler HANDLER = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_CLIENT_UPDATED) {
				sClient = (Messenger) msg.obj;
			}
			// 新连上的客户端或询问状态的客户端都得到当前状态
			notifyState();
		}
	};
	static final Messenger MESSENGER = new Messenger(HANDLER);

	/**
	 * 启动下载: 先向 Google Play 核对授权, 结果在主线程上返回.
	 */
	public static void startDownloadService(Context context) {
		sState = IDownloaderClient.STATE_FETCHING_URL;
		notifyState();
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				// Google Play 的授权服务不在这里: 核对一律拒绝, 不下载任何文件
				sState = IDownloaderClient.STATE_FAILED_UNLICENSED;
				notifyState();
			}
		});
	}

	public static IDownloaderService CreateProxy(final Messenger service) {
		return new IDownloaderService() {
			// 授权被拒, 没有进行中的下载: 中止、暂停、继续与下载标志都无可作用
			@Override
			public void requestAbortDownload() {
			}

			@Override
			public void requestPauseDownload() {
			}

			@Override
			public void setDownloadFlags(int paramInt) {
			}

			@Override
			public void requestContinueDownload() {
			}

			@Override
			public void requestDownloadStatus() {
				send(service, Message.obtain(null, MSG_REQUEST_DOWNLOAD_STATE));
			}

			@Override
			public void onClientUpdated(Messenger paramMessenger) {
				send(service, Message.obtain(null, MSG_CLIENT_UPDATED, paramMessenger));
			}
		};
	}

	static void disconnect(Messenger client) {
		if (sClient == client) {
			sClient = null;
		}
	}

	private static void notifyState() {
		if (sClient != null) {
			send(sClient, Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, sState, 0));
		}
	}

	static void send(Messenger m, Message msg) {
		try {
			m.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
