/*
 * Decides where the app's Play expansion files come from and reports their names and paths through
 * the iGoogledownload interface. init first scans storage for OBB files whose names contain
 * "main." or "patch.". If it finds none, it checks for a test OBB or ZIP or a config flag. Only
 * when both checks fail does it create a GooglePlayDownLoadClient and start it. The flags those
 * checks set (mReleaseGoogleMode, mReleaseGoogleMode6, TestMode) are shared state read by every
 * later getter and lifecycle call, so init must run before them. With neither mode set, those
 * calls go to the client, or return empty strings if no client was made.
 */
package cc.sylerel.framework.global.apkexpansion;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import cc.sylerel.framework.global.GooglePlayDownloadListener;
import cc.sylerel.framework.global.GooglePlayExpansionDownload;
import cc.sylerel.framework.global.iGoogledownload;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.openapi.AkSDK;

import com.google.android.akvending.expansion.downloader.Constants;
import com.google.android.akvending.expansion.downloader.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoogleDownloadPlugin implements iGoogledownload {

    private static final String TAG = GoogleDownloadPlugin.class.getSimpleName();

    private GooglePlayDownLoadClient googlePlayDown = null;

    private final String TestOBBFile = "dkmtestobbfile.obb";
    private final String TestzipFile = "dkmtestobbfile.zip";
    private String TestFile = "";
    private String TestFilefullPath = "";
    private boolean TestMode = false;

    private boolean mReleaseGoogleMode = false;
    private boolean mReleaseGoogleMode6 = false;
    private String mMainFile = "";
    private String mPatchFile = "";

    private static GoogleDownloadPlugin instance;
    private static byte[] lock = new byte[0];

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static GoogleDownloadPlugin getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GoogleDownloadPlugin();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        // Expansion files already on storage mean no download is needed, so the registered
        // listener, if any, is told to finish with code 10015 and no client is made.
        if (CheckFileExist()) {
            GooglePlayDownloadListener.onCheckDownloadRequired ondownloadRequired
                    = GooglePlayExpansionDownload.getInstance().getCheckDownloadRequired();
            if (ondownloadRequired != null) {
                ondownloadRequired.onFinish(10015);
            }
            return;
        }

        // Gives the same outcome when a test file or the AK_GLOBAL_RES_ALL flag turns on test
        // mode. Because this runs after CheckFileExist failed, release mode is still false, so
        // getExpansionSaveFilePath resolves to the Helpers directory here.
        if (CheckTestMode()) {
            GooglePlayDownloadListener.onCheckDownloadRequired ondownloadRequired
                    = GooglePlayExpansionDownload.getInstance().getCheckDownloadRequired();
            if (ondownloadRequired != null) {
                ondownloadRequired.onFinish(10015);
            }
            return;
        }

        // Reached only when both checks failed; the client is kept so the lifecycle methods and
        // getters can forward to it.
        if (googlePlayDown == null) {
            googlePlayDown = new GooglePlayDownLoadClient();
        }

        if (googlePlayDown != null) {
            googlePlayDown.init();
        }
    }

    /**
     * 获取扩展文件的存储地址
     */
    public static String getSaveFilePath(Context c) {
        // Concatenates the external storage root, Constants.EXP_PATH and the package name with no
        // separator inserted here, so the result depends on the slashes inside EXP_PATH.
        File root = Environment.getExternalStorageDirectory();
        String path = Constants.EXP_PATH;
        return root.toString() + path + c.getPackageName();
    }

    public boolean CheckFileExist() {
        // lstFile is shared with GetFiles, which only appends, so it is cleared before each scan.
        lstFile.clear();
        GetFiles(getSaveFilePath(AkSDK.getInstance().getActivity()), ".obb", true);

        // A name containing "main." is taken as the main file and skips the patch test; with
        // several matches the last one listed wins. Any match turns on release mode, which nothing
        // in this class turns back off.
        for (String one : lstFile) {
            if (one.indexOf("main.") >= 0) {
                mMainFile = one;
                mReleaseGoogleMode = true;
                continue;
            }

            if (one.indexOf("patch.") >= 0) {
                mPatchFile = one;
                mReleaseGoogleMode = true;
            }
        }

        AKLogUtil.d("mMainFile:" + mMainFile + ":" + "mPathFile:" + mPatchFile + ":" + mReleaseGoogleMode);
        // The Helpers directory is scanned only when the first directory held no match and the
        // device runs API 23 or newer. A match there also sets mReleaseGoogleMode6, so the path
        // getters rebuild paths from that directory.
        if (!mReleaseGoogleMode && Build.VERSION.SDK_INT >= 23) {
            String filepath = Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
            lstFile.clear();
            GetFiles(filepath, ".obb", true);
            for (String one : lstFile) {
                if (one.indexOf("main.") >= 0) {
                    mMainFile = one;
                    mReleaseGoogleMode = true;
                    mReleaseGoogleMode6 = true;
                    continue;
                }

                if (one.indexOf("patch.") >= 0) {
                    mPatchFile = one;
                    mReleaseGoogleMode = true;
                    mReleaseGoogleMode6 = true;
                }
            }
            AKLogUtil.d("mMainFile2:" + mMainFile + ":" + "mPathFile2:" + mPatchFile + ":" + mReleaseGoogleMode);
        }
        return mReleaseGoogleMode;
    }

    private List<String> lstFile = new ArrayList<String>();

    /**
     * Adds to lstFile, which the caller clears first, so names found in subfolders add to those
     * found before them. Only bare file names are stored, never their directories. A false
     * IsIterative stops the scan at the first plain file.
     */
    public void GetFiles(String Path, String Extension, boolean IsIterative)  //搜索目录，扩展名，是否进入子文件夹
    {
        AKLogUtil.d("GetFiles:" + Path + ":" + Extension);

        File[] files = new File(Path).listFiles();

        // listFiles gives null when the path is not a readable directory, so a missing folder just
        // adds nothing.
        if (files == null)
            return;

        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                // Compares the last Extension.length() characters of the path, case-sensitively,
                // e.g. "a.OBB" does not match ".obb".
                if (f.getPath().substring(f.getPath().length() - Extension.length()).equals(Extension))  //判断扩展名
                {
                    lstFile.add(f.getName());
                }

                if (!IsIterative) {
                    break;
                }

                AKLogUtil.d("GetFiles2:" + f.getPath());
            } else if (f.isDirectory() && f.getPath().indexOf("/.") == -1) {
                GetFiles(f.getPath(), Extension, IsIterative);
            }
        }
    }

    public boolean CheckTestMode() {
        // The test OBB takes priority over the test ZIP; whichever is found first sets TestFile
        // and TestFilefullPath.
        String TestObbFilefullPath = getExpansionSaveFilePath() + File.separator + TestOBBFile;
        File fileobb = new File(TestObbFilefullPath);

        if (fileobb.exists()) {
            TestMode = true;
            TestFile = TestOBBFile;
            TestFilefullPath = TestObbFilefullPath;

            AKLogUtil.d("CheckTestMode1:" + TestFilefullPath + ":" + "testMode:" + TestMode);
            return TestMode;
        }

        TestMode = false;
        String TestZipFilefullPath = getExpansionSaveFilePath() + File.separator + TestzipFile;
        File filezip = new File(TestZipFilefullPath);

        if (filezip.exists()) {
            TestMode = true;
            TestFile = TestzipFile;
            TestFilefullPath = TestZipFilefullPath;
            AKLogUtil.d("CheckTestMode2:" + TestFilefullPath + ":" + "testMode:" + TestMode);
            return TestMode;
        }

        TestMode = false;
        // With neither test file present, the config value "true" still turns on test mode.
        // TestFile and TestFilefullPath keep their previous values, empty unless an earlier call
        // set them, and the getters then return those.
        String GLOBAL_RES = PlatformConfig.getInstance().getData("AK_GLOBAL_RES_ALL", "");
        if (GLOBAL_RES.equals("true")) {
            TestMode = true;
        }

        AKLogUtil.d("CheckTestMode3:" + TestFilefullPath + ":" + "testMode:" + TestMode);
        return TestMode;
    }

    @Override
    public void onStart() {
        // Forwards only in download mode, meaning no found files and no test mode, and only when
        // init created a client.
        if (!mReleaseGoogleMode && TestMode == false) {
            if (googlePlayDown == null) {
                return;
            }

            googlePlayDown.onStart();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onStop() {
        // Same gate as onStart.
        if (!mReleaseGoogleMode && TestMode == false) {
            if (googlePlayDown == null) {
                return;
            }

            googlePlayDown.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Same gate as onStart.
        if (!mReleaseGoogleMode && TestMode == false) {
            if (googlePlayDown == null) {
                return;
            }

            googlePlayDown.onDestroy();
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public String getExpansionFilesName(boolean IsMain) {

        // Priority is found files, then test mode, then the client. In test mode the single test
        // file name is returned for both main and patch.
        if (mReleaseGoogleMode) {
            return IsMain ? mMainFile : mPatchFile;
        }

        if (TestMode) {
            return TestFile;
        }

        if (googlePlayDown != null) {
            return googlePlayDown.getExpansionFilesName(IsMain);
        }

        return "";
    }

    @Override
    public String getExpansionFilesFullPath(boolean IsMain) {

        if (mReleaseGoogleMode) {
            String path = getSaveFilePath(AkSDK.getInstance().getActivity());

            // Rebuilds the directory the files were found in, e.g. a match from the API 23 scan
            // uses the Helpers path, then appends the separator and the stored bare name.
            if (mReleaseGoogleMode6) {
                path = Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
            }

            return IsMain ? path + File.separator + mMainFile : path + File.separator + mPatchFile;
        }

        if (TestMode) {
            return TestFilefullPath;
        }

        if (googlePlayDown != null) {
            return googlePlayDown.getExpansionFilesFullPath(IsMain);
        }

        return "";
    }

    @Override
    public String getExpansionSaveFilePath() {

        // In release mode this returns the directory where the files were found; otherwise it
        // always returns the Helpers directory, which is where CheckTestMode looks for the test
        // files.
        if (mReleaseGoogleMode) {
            String path = getSaveFilePath(AkSDK.getInstance().getActivity());

            if (mReleaseGoogleMode6) {
                path = Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
            }

            return path;
        }

        return Helpers.getSaveFilePath(AkSDK.getInstance().getActivity());
    }
}
