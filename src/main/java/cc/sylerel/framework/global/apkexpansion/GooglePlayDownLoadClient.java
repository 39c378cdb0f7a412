/*
 * Decides at init whether expansion files need downloading by checking files recorded on an
 * earlier run. If they are present it reports 10015 at once; otherwise it starts Google Play's
 * downloader service and creates a client stub. The stub connects in onStart and disconnects in
 * onStop, so init must run before onStart for any connection to happen. Listeners are fetched from
 * GooglePlayExpansionDownload at each event.
 */
package cc.sylerel.framework.global.apkexpansion;

import android.content.Context;
import android.os.Messenger;

import cc.sylerel.framework.global.GooglePlayDownloadListener;
import cc.sylerel.framework.global.GooglePlayExpansionDownload;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.DeviceUtil;
import cc.sylerel.framework.util.UserDateCacheUtil;
import cc.sylerel.openapi.AkSDK;

import com.google.android.akvending.expansion.downloader.DownloadProgressInfo;
import com.google.android.akvending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.akvending.expansion.downloader.DownloaderService;
import com.google.android.akvending.expansion.downloader.Helpers;
import com.google.android.akvending.expansion.downloader.IDownloaderClient;
import com.google.android.akvending.expansion.downloader.IDownloaderService;
import com.google.android.akvending.expansion.downloader.IStub;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Google Play 扩展文件下载客户端: 扩展文件未就绪时启动 Google Play 的下载服务, 经 IStub /
 * IDownloaderService 与之相连, 把下载状态与进度交给 GooglePlayExpansionDownload 的监听.
 * 下载完成的文件记入 UserDateCacheUtil.setGoogleApkExp, 下次 init 据此判断是否已就绪.
 */
public class GooglePlayDownLoadClient implements IDownloaderClient {

	private IStub mDownloaderClientStub = null;
	private IDownloaderService mRemoteService = null;

	public void init() {
		Context c = AkSDK.getInstance().getActivity();
		if (expansionFilesDelivered(c)) {
			onCheckDownloadRequired();
			return;
		}
		DownloaderService.startDownloadService(c);
		// onStart 时连接
		if (mDownloaderClientStub == null) {
			mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this);
		}
	}

	public void onStart() {
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.connect(AkSDK.getInstance().getActivity());
		}
	}

	public void onStop() {
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.disconnect(AkSDK.getInstance().getActivity());
		}
	}

	public void onDestroy() {
		// 连接已在 onStop 断开
	}

	public String getExpansionFilesName(boolean isMain) {
		Context c = AkSDK.getInstance().getActivity();
		return Helpers.getExpansionAPKFileName(c, isMain, DeviceUtil.getVersionCode(c));
	}

	public String getExpansionFilesFullPath(boolean isMain) {
		return Helpers.generateSaveFileName(AkSDK.getInstance().getActivity(), getExpansionFilesName(isMain));
	}

	@Override
	public void onServiceConnected(Messenger m) {
		mRemoteService = DownloaderService.CreateProxy(m);
		// The service is handed the stub's messenger so it can send state and progress back to
		// this client.
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		AKLogUtil.d("onDownloadStateChanged:" + newState);
		GooglePlayDownloadListener.onDownloadStateChanged dwstate = GooglePlayExpansionDownload.getInstance().getDownloadStateChangedListener();
		if (dwstate != null) {
			dwstate.onFinish(newState);
		}
		// Other states are only forwarded. Only completion writes records and sends the ready
		// code.
		if (newState == STATE_COMPLETED) {
			// 记下下载到的文件, 下次不再下载
			Context c = AkSDK.getInstance().getActivity();
			// Checks the main file first, then the patch file. A file that is missing on disk is
			// simply not recorded.
			for (boolean isMain : new boolean[] {true, false}) {
				File file = new File(getExpansionFilesFullPath(isMain));
				if (file.exists()) {
					UserDateCacheUtil.setGoogleApkExp(c, isMain, DeviceUtil.getVersionCode(c), file.length(), file.getName());
				}
			}
			onCheckDownloadRequired();
		}
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		GooglePlayDownloadListener.onDownloadProgress downloadpro = GooglePlayExpansionDownload.getInstance().getDownloadProgressListener();
		if (downloadpro != null) {
			downloadpro.onFinish(progress);
		}
	}

	/**
	 * 记录过的 main (及 patch) 文件都在且大小相符才算已就绪; 没有记录时需要下载.
	 */
	private boolean expansionFilesDelivered(Context c) {
		String main = UserDateCacheUtil.getGoogleApkExp(c, true);
		String patch = UserDateCacheUtil.getGoogleApkExp(c, false);
		// Example: a main record whose file exists with the recorded size, plus an empty patch
		// record, counts as delivered. An empty main record always leads to a download.
		return !main.equals("") && fileDelivered(c, main) && (patch.equals("") || fileDelivered(c, patch));
	}

	private boolean fileDelivered(Context c, String record) {
		try {
			JSONObject js = new JSONObject(record);
			// A record that is not JSON, or that lacks ApkExpName or FileSize, counts as not
			// delivered.
			return Helpers.doesFileExist(c, js.getString("ApkExpName"), js.getLong("FileSize"));
		} catch (JSONException e) {
			return false;
		}
	}

	private void onCheckDownloadRequired() {
		GooglePlayDownloadListener.onCheckDownloadRequired download = GooglePlayExpansionDownload.getInstance()
				.getCheckDownloadRequired();
		if (download != null) {
			download.onFinish(10015); // 不用自动下载了
		}
	}
}
