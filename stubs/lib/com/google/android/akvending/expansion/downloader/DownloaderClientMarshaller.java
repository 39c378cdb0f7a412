/*
 * Stand-in for Google Play's expansion-file downloader library: the client side stub that
 * receives the download service's messages on the main thread.
 */
package com.google.android.akvending.expansion.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {
	static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	static final int MSG_ONDOWNLOADPROGRESS = 11;
	static final int MSG_ONSERVICECONNECTED = 12;

	public static IStub CreateStub(final IDownloaderClient client) {
		final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_ONDOWNLOADSTATE_CHANGED:
						client.onDownloadStateChanged(msg.arg1);
						break;
					case MSG_ONDOWNLOADPROGRESS:
						client.onDownloadProgress((DownloadProgressInfo) msg.obj);
						break;
					case MSG_ONSERVICECONNECTED:
						client.onServiceConnected((Messenger) msg.obj);
						break;
				}
			}
		});
		return new IStub() {
			@Override
			public Messenger getMessenger() {
				return messenger;
			}

			@Override
			public void connect(Context c) {
				// Binds to no service, unlike the library's connect, which binds to the download
				// service; it only hands over the in-process service messenger.
				DownloaderService.send(messenger, Message.obtain(null, MSG_ONSERVICECONNECTED, DownloaderService.MESSENGER));
			}

			@Override
			public void disconnect(Context c) {
				DownloaderService.disconnect(messenger);
			}
		};
	}
}
