/*
 * Entry point for the logo splash: showLogo sets the shared display time in milliseconds, where
 * values under 1000 keep the previous value (initially 2000), then posts ShowLogoRunnable to the
 * activity's UI thread.
 */
package cc.sylerel.framework;

import android.app.Activity;
import android.content.Context;

import cc.sylerel.framework.callback.IShowLogoCallBack;
import cc.sylerel.framework.util.UserDateCacheUtil;

/**
 * Logo显示类.
 */
public class syleRelManager {

    static int mTime = 2000;


    public static void showLogo(Activity activity, int time, String logoName, IShowLogoCallBack showLogoCallBack) {
        if (time >= 1000) {
            mTime = time;
        }
        activity.runOnUiThread(new ShowLogoRunnable(activity, logoName, showLogoCallBack));
    }

    public static boolean isSideBarCanWork(Context context) {
        return UserDateCacheUtil.getUserCenterCanWord(context);
    }
}
