/*
 * Waits syleRelManager.mTime milliseconds off the UI thread after the logo toast is shown, then
 * posts LogoEndRunnable to the activity's UI thread so the callback runs there; an interrupt
 * during the wait skips the callback.
 */
package cc.sylerel.framework;

import android.app.Activity;

import cc.sylerel.framework.callback.IShowLogoCallBack;

class LogoDelayThread extends Thread {
    final ShowLogoRunnable showRunnable;
    private final Activity activity;
    private final IShowLogoCallBack callBack;

    LogoDelayThread(ShowLogoRunnable showRunnable,
                    Activity activity,
                    IShowLogoCallBack showLogoCallBack) {
        this.showRunnable = showRunnable;
        this.activity = activity;
        this.callBack = showLogoCallBack;
    }

    public void run() {
        try {
            sleep(syleRelManager.mTime);
            activity.runOnUiThread(new LogoEndRunnable(this, this.callBack));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
