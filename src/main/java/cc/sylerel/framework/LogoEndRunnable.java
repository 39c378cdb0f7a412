/*
 * Runs on the UI thread when the logo delay ends and reports completion to the callback with the
 * with-logo result string and 0; a null callback is skipped.
 */
package cc.sylerel.framework;

import cc.sylerel.framework.callback.IShowLogoCallBack;

class LogoEndRunnable implements Runnable {
    final LogoDelayThread delayThread;
    private final IShowLogoCallBack callBack;
    LogoEndRunnable(LogoDelayThread logoDelayThread,
                    IShowLogoCallBack showLogoCallBack) {
        this.delayThread = logoDelayThread;
        this.callBack = showLogoCallBack;
    }
    @Override
    public void run() {
        if (callBack != null) {
            callBack.onFinished("SHOW_LOGO_END_WITH_LOGO", 0);
        }
    }
}
