/*
 * Works out how the game's expansion resources reach the device and reports back through the
 * listeners held by GooglePlayExpansionDownload. init looks first for released .obb files, then
 * for a test obb or zip, then for the AK_GLOBAL_RES_ALL flag, and sends 10015 to the
 * check-download listener when any of these is found. Otherwise GOOGLEDOWNTEST picks between
 * GooglePlayDownLoadClient and a direct download from GOOGLEDOWN_TESTLINK. The flags and file
 * names set during init later decide what the getters return and whether lifecycle calls reach the
 * client, so init must run first.
 */
package cc.sylerel.simpleAct.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import cc.sylerel.framework.callback.myProgressCallBack;
import cc.sylerel.framework.global.GooglePlayDownloadListener;
import cc.sylerel.framework.global.GooglePlayExpansionDownload;
import cc.sylerel.framework.global.apkexpansion.GooglePlayDownLoadClient;
import cc.sylerel.framework.global.iGoogledownload;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.framework.util.SharePreferencesHelper;
import cc.sylerel.framework.util.XUtil;
import cc.sylerel.openapi.AkSDK;

import com.google.android.akvending.expansion.downloader.Constants;
import com.google.android.akvending.expansion.downloader.DownloadProgressInfo;
import com.google.android.akvending.expansion.downloader.Helpers;
import com.google.android.akvending.expansion.downloader.IDownloaderClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Download demo plugin code
 * When the resources are already present, 10015 is returned in the callback.
 * 这里是更新包的整个处理过程，可以按实际情况进行修改,更新处理全部在这里，然后告知插件下载包名
 */

public class SimpleDownloadPlugin implements iGoogledownload {
	/**
	 * Created on the first getInstance call; lock is the monitor for the second null check, so
	 * threads racing on the first call take turns at the creation step.
	 */
	private static SimpleDownloadPlugin instance;
	private static byte[] lock = new byte[0];
	private final static String TAG = SimpleDownloadPlugin.class
			.getSimpleName();

	public static SimpleDownloadPlugin getInstance() {
		if (null == instance) {
			synchronized (lock) {
				if (null == instance) {
					instance = new SimpleDownloadPlugin();
				}
			}
		}
		return instance;
	}

	/**
	 * Created only by init in mode 0; in that mode the getters call it directly.
	 */
	private GooglePlayDownLoadClient googlePlayDown = null; // Simple Google download

	// 下载模式： 0是采用插件的下载方式，1是从配置的链接直接下载，其它值不下载
	private int TestMode = 0;

	//若要测试这个功能，请先把包放到扩展文件目录中去
	private final String TestOBBFile = "dkmtestobbfile.obb";
	private final String TestzipFile = "dkmtestobbfile.zip";
	/**
	 * TestFile and TestFilefullPath are set by CheckTestMode when the test obb or zip exists, and
	 * the getters return them while TestModeCode is true.
	 */
	private String TestFile = "";

	private String TestFilefullPath = "";
	/**
	 * True when a test file exists or AK_GLOBAL_RES_ALL is "true"; while set, onStart, onStop and
	 * onDestroy are not passed to the download client.
	 */
	private boolean TestModeCode = false;

	private boolean mReleaseGoogleMode = false; //google play下载方式
	/**
	 * Set only when release files are found by the second scan (API 23 and up); it switches the
	 * path getters from getSaveFilePath to Helpers.getSaveFilePath.
	 */
	private boolean mReleaseGoogleMode6 = false;

	/**
	 * Bare file names, not paths; getExpansionFilesFullPath adds the directory.
	 */
	private String mMainFile = "";
	private String mPatchFile = "";

	@Override
	public void init() {
		// Release files win over test files, and each early return skips reading the download
		// mode.
		if (CheckFileExist()) {
			GooglePlayDownloadListener.onCheckDownloadRequired download = GooglePlayExpansionDownload.getInstance()
					.getCheckDownloadRequired();
			if (download != null) {
				download.onFinish(10015); // 不用自动下载了
			}
			return;
		}
		if (CheckTestMode())
		{
			GooglePlayDownloadListener.onCheckDownloadRequired download = GooglePlayExpansionDownload.getInstance()
					.getCheckDownloadRequired();
			if (download != null) {
				download.onFinish(10015); // 不用自动下载了
			}
			return;
		}


		// Defaults to "1", and a non-numeric value also falls back to 1, a direct download from
		// GOOGLEDOWN_TESTLINK. Mode 0 uses GooglePlayDownLoadClient, and any other value only reports
		// 10015.
		String strTestMode = PlatformConfig.getInstance().getData("GOOGLEDOWNTEST", "1");
		String downUrl = PlatformConfig.getInstance().getData("GOOGLEDOWN_TESTLINK", "");

		// For example "0" gives 0 and "abc" throws, so it falls back to mode 1.
		try {
			TestMode = Integer.valueOf(strTestMode);
		}catch (NumberFormatException e)
		{
			TestMode = 1;
			e.printStackTrace();
		}
		switch (TestMode) {
			case 0:
				if (googlePlayDown == null) {
					googlePlayDown = new GooglePlayDownLoadClient();
				}
				if (googlePlayDown != null) {
					googlePlayDown.init();
				}
				break;
			case 1:
				// An empty link in mode 1 starts nothing and sends no callback at all; exceptions
				// from the download are only printed.
				if (!downUrl.equals("")) {
					try {
						downloadUpdateFile(downUrl);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				GooglePlayDownloadListener.onCheckDownloadRequired download = GooglePlayExpansionDownload.getInstance()
						.getCheckDownloadRequired();
				if (download != null) {
					download.onFinish(10015); // 不用自动下载了
				}
		}
	}
	/**
	 * Joins the external storage root, Constants.EXP_PATH and the package name with no separator
	 * added here, so any slashes must come from EXP_PATH.
	 */
	public static String getSaveFilePath(Context context) {
		File root = Environment.getExternalStorageDirectory();
		String path = Constants.EXP_PATH;
		StringBuilder strPathName = new StringBuilder();
		strPathName.append(root.toString()).append(path)
				.append(context.getPackageName());

		return strPathName.toString();
	}
	/**
	 * Neither scan resets mReleaseGoogleMode to false, so once a release file is seen the result
	 * stays true on later calls. A name containing "main." anywhere counts as main before "patch."
	 * is checked, and if several match, the last one listed wins.
	 */
	public boolean CheckFileExist()
	{
		{
			String sPath = getSaveFilePath(AkSDK.getInstance().getActivity());
			// GetFiles only appends to the shared list, so it is cleared before each scan.
			lstFile.clear();
			GetFiles(sPath, ".obb", true);
			int i=0;

			for (String name : lstFile) {
				i = name.indexOf("main.");
				if (i >= 0)
				{
					mMainFile = name;
					mReleaseGoogleMode = true; //google play下载方式
				} else
				{
					i = name.indexOf("patch.");
					if (i >= 0)
					{
						mPatchFile = name;
						mReleaseGoogleMode = true; //google play下载方式
					}
				}
			}
			AKLogUtil.d("mMainFile:" + mMainFile + ":" + "mPathFile:" + mPatchFile + ":" + mReleaseGoogleMode);
		}
		// The second scan of the Helpers directory runs only when the first found nothing and the
		// device runs Android 6.0 (API 23) or later.
		if (!mReleaseGoogleMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			{
				String sPath = Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
				lstFile.clear();
				GetFiles(sPath, ".obb", true);
				int i=0;

				for (String name : lstFile) {
					i = name.indexOf("main.");
					if (i >= 0)
					{
						mMainFile = name;
						mReleaseGoogleMode = true; //google play下载方式
						mReleaseGoogleMode6 = true;
					} else
					{
						i = name.indexOf("patch.");
						if (i >= 0)
						{
							mPatchFile = name;
							mReleaseGoogleMode = true; //google play下载方式
							mReleaseGoogleMode6 = true;
						}
					}
				}
				AKLogUtil.d("mMainFile2:" + mMainFile + ":" + "mPathFile2:" + mPatchFile + ":" + mReleaseGoogleMode);
			}

		}
		return mReleaseGoogleMode;
	}
	/**
	 * Filled by GetFiles and read right after it by CheckFileExist, which clears it before each
	 * scan.
	 */
	private List<String> lstFile = new ArrayList<String>(); //结果 List

	/**
	 * Walks Path and collects the names (not the paths) of files ending in Extension into lstFile,
	 * so files in subfolders come back without their folder. Folders whose path contains "/." are
	 * skipped. With IsIterative false the loop stops after the first regular file it sees, whether
	 * or not that file matched.
	 */
	public void GetFiles(String Path, String Extension, boolean IsIterative)  //搜索目录，扩展名，是否进入子文件夹
	{
		AKLogUtil.d("GetFiles:" + Path + ":" + Extension);
		File[] files = new File(Path).listFiles();
		if (files != null) {
			File f = null;
			for (int i = 0; i < files.length; i++) {
				f = files[i];
				if (f.isFile()) {
					if (f.getPath().substring(f.getPath().length() - Extension.length()).equals(Extension))  //判断扩展名
						lstFile.add(f.getName());
					if (!IsIterative)
						break;
					AKLogUtil.d("GetFiles2:" + f.getPath());
				} else if (f.isDirectory() && f.getPath().indexOf("/.") == -1)
					GetFiles(f.getPath(), Extension, IsIterative);
			}
		}
	}

	/**
	 * Called by init only after CheckFileExist returned false, so getExpansionSaveFilePath here
	 * gives the Helpers directory. The obb is checked before the zip.
	 */
	public boolean CheckTestMode()
	{
		// 测试代码，检测扩展文件目录中的测试包
		String TestObbFilefullPath = getExpansionSaveFilePath() + File.separator + TestOBBFile;
		File fileobb = new File(TestObbFilefullPath);
		if (fileobb.exists())
		{
			TestModeCode = true;
			TestFile = TestOBBFile;
			TestFilefullPath = TestObbFilefullPath;
			AKLogUtil.d("CheckTestMode1:" + TestFilefullPath + ":" +"testMode:" + TestModeCode);
			return TestModeCode;
		}

		TestModeCode = false;
		String TestZipFilefullPath = getExpansionSaveFilePath() + File.separator + TestzipFile;
		File filezip = new File(TestZipFilefullPath);
		if (filezip.exists())
		{
			TestModeCode = true;
			TestFile = TestzipFile;
			TestFilefullPath = TestZipFilefullPath;
			AKLogUtil.d("CheckTestMode2:" + TestFilefullPath + ":" +"testMode:" + TestModeCode);
			return TestModeCode;
		}

		TestModeCode = false;
		// 如果下载了全球下载时，也不用自已下载了
		String GLOBAL_RES = PlatformConfig.getInstance().getData("AK_GLOBAL_RES_ALL", "");
		if (GLOBAL_RES.equals("true"))
		{
			TestModeCode = true;
		}
		AKLogUtil.d("CheckTestMode3:" + TestFilefullPath + ":" +"testMode:" + TestModeCode);
		return TestModeCode;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onNewIntent(Intent paramIntent) {

	}

	@Override
	public void onStart() {
		// googlePlayDown is non-null only after init ran in mode 0, so in every other case these
		// lifecycle calls do nothing.
		if (!mReleaseGoogleMode && !TestModeCode) {
			if (googlePlayDown != null) {
				googlePlayDown.onStart();
			}
		}
	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onStop() {
		if (!mReleaseGoogleMode && !TestModeCode) {
			if (googlePlayDown != null) {
				googlePlayDown.onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (!mReleaseGoogleMode && !TestModeCode) {
			if (googlePlayDown != null) {
				googlePlayDown.onDestroy();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle paramBundle) {

	}

	/**
	 * Priority: release file names, then the test file, then the mode. Mode 0 asks the download
	 * client; any other mode reads GOOGLEDOWN_TESTFILENAME, which defaults to "test.zip", the name
	 * downloadUpdateFile saves to. With no patch file found, IsMain == false returns "".
	 */
	@Override
	public String getExpansionFilesName(boolean IsMain) {
		if (mReleaseGoogleMode) {
			if (IsMain) {
				return mMainFile;
			} else {
				return mPatchFile;
			}
		} else if (TestModeCode) {
			return TestFile; //测试时 用
		}
		String strTestFile = "";
		switch (TestMode) {
			case 0:
				// In mode 0 the client created in init supplies the name.
				strTestFile = googlePlayDown.getExpansionFilesName(IsMain);
				break;
			default:
				strTestFile = PlatformConfig.getInstance().getData("GOOGLEDOWN_TESTFILENAME", "test.zip");
		}

		return strTestFile;
	}

	@Override
	public String getExpansionFilesFullPath(boolean IsMain) {
		// Picks the directory the same way as getExpansionSaveFilePath, then appends the stored
		// main or patch name.
		if (mReleaseGoogleMode) {
			String sPath = getSaveFilePath(AkSDK.getInstance().getActivity());
			if (mReleaseGoogleMode6) {
				sPath = Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
			}
			if (IsMain) {
				return sPath + File.separator + mMainFile;
			} else {
				return sPath + File.separator + mPatchFile;
			}
		} else if (TestModeCode) {
			return TestFilefullPath; //测试时 用
		}
		String strTestFile = "";
		switch (TestMode) {
			case 0:
				strTestFile = googlePlayDown.getExpansionFilesFullPath(IsMain);
				break;
			default:
				// This is the same path that downloadUpdateFile writes to, so a finished mode-1
				// download is found here.
				strTestFile = getExpansionSaveFilePath() + File.separator + PlatformConfig.getInstance().getData("GOOGLEDOWN_TESTFILENAME", "test.zip");
		}

		return strTestFile;
	}

	@Override
	public String getExpansionSaveFilePath() {
		// Uses the getSaveFilePath directory only when release files came from the first scan; in
		// every other case it uses the Helpers directory.
		if (mReleaseGoogleMode) {
			String sFilePathName = getSaveFilePath(AkSDK.getInstance().getActivity());
			if (mReleaseGoogleMode6) {
				sFilePathName = Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
			}
			return sFilePathName;
		}
		return Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
	}

	// 测试用，从指定的地址下载资源包
	public void downloadUpdateFile(String down_url) throws Exception {
		// The download target is the save directory plus GOOGLEDOWN_TESTFILENAME.
		final String file = getExpansionSaveFilePath()
				+ File.separator
				+ PlatformConfig.getInstance().getData("GOOGLEDOWN_TESTFILENAME", "test.zip");
		// checkTestFile also deletes a file left incomplete by an earlier run, so a true result
		// means a finished earlier download, and it is not fetched again.
		if(checkTestFile(file)
				||down_url.equals("")) {
			GooglePlayDownloadListener.onCheckDownloadRequired download = GooglePlayExpansionDownload.getInstance()
					.getCheckDownloadRequired();
			if (download != null) {
				download.onFinish(10015); // 不用自动下载了
			}
			return;
		}
		GooglePlayDownloadListener.onDownloadStateChanged dwstate = GooglePlayExpansionDownload.getInstance().getDownloadStateChangedListener();
		if (dwstate != null) {
			// State 4 goes to the state listener before the transfer starts.
			dwstate.onFinish(4);
		}
		XUtil.DownLoadFile(down_url, file,
				new myProgressCallBack<File>() {
					@Override
					public void onSuccess(File result) {
						super.onSuccess(result);

						//记录文件下载长度
						{
							// Stores "path|length", for example "/dir/test.zip|1048576", so that
							// checkTestFile can tell a finished file from a partial one on the
							// next run.
							File fileForNewFile = new File(file);
							if(fileForNewFile.exists()) {
								long len = fileForNewFile.length();
								//保存文件的大小
								SharePreferencesHelper.getInstance().setCommonPreferences(AkSDK.getInstance().getActivity(),
										Context.MODE_PRIVATE,
										"DkmGlobalProxySdkTest",
										"DkmGlolbalProxyTest",
										file + "|" + len);
							}
						}

						// 下载完返回点
						GooglePlayDownloadListener.onDownloadStateChanged dwstate = GooglePlayExpansionDownload.getInstance().getDownloadStateChangedListener();
						if (dwstate != null) {
							// Completion is reported to the state listener before 10015 goes to
							// the check-download listener.
							dwstate.onFinish(IDownloaderClient.STATE_COMPLETED);
						}

						GooglePlayDownloadListener.onCheckDownloadRequired download = GooglePlayExpansionDownload.getInstance()
								.getCheckDownloadRequired();
						if (download != null) {
							download.onFinish(10015); // 不用自动下载了
						}
					}

					// A failed download is reported as state 19, the downloader's STATE_FAILED.
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						GooglePlayDownloadListener.onDownloadStateChanged dwstate = GooglePlayExpansionDownload.getInstance().getDownloadStateChangedListener();
						if (dwstate != null) {
							dwstate.onFinish(19);
						}
					}

					@Override
					public void onLoading(long total, long current,
								   boolean isDownloading) {
						super.onLoading(total, current, isDownloading);

						GooglePlayDownloadListener.onDownloadProgress downloadpro = GooglePlayExpansionDownload.getInstance().getDownloadProgressListener();
						if (downloadpro != null) {
							// The progress info carries total and current from the transfer, plus
							// the fixed values 2L and 2.0F.
							DownloadProgressInfo info = new DownloadProgressInfo(total, current, 2L, 2.0F);

							downloadpro.onFinish(info);
						}
					}
				});

	}

	/**
	 * Returns true only if the file exists and the stored record equals "name|length". For
	 * example, a 500-byte file with the record "...|500" passes, but with the record "...|300" or
	 * no record it is deleted and false is returned. A missing file returns false.
	 */
	public boolean checkTestFile(String fileName) {
		File fileForNewFile = new File(fileName);
		if(fileForNewFile.exists()) {
			long len = fileForNewFile.length();
			//获取文件的大小，用于判断文件是否下载完毕
			String savedRecord = SharePreferencesHelper.getInstance().getCommonPreferences(AkSDK.getInstance().getActivity(), Context.MODE_PRIVATE,
					"DkmGlobalProxySdkTest", "DkmGlolbalProxyTest", "");
			if(savedRecord.equals(fileName+"|"+len)) {
				return true;
			} else {
				fileForNewFile.delete();
			}
		}
		return false;
	}
}
