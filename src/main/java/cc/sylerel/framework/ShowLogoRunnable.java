/*
 * Builds and shows a full-width toast whose blank view gets, as its background, a drawable loaded
 * by the given name, then hands timing to LogoDelayThread. If no drawable loads, it reports the
 * without-logo result at once instead. syleRelManager.showLogo posts it to the UI thread.
 */
package cc.sylerel.framework;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cc.sylerel.framework.callback.IShowLogoCallBack;
import cc.sylerel.framework.util.FileUtil;

import java.lang.reflect.Field;

class ShowLogoRunnable implements Runnable {
    private final Activity activity;
    private final String logoName;
    private final IShowLogoCallBack callBack;

    ShowLogoRunnable(Activity activity,
                     String logoName,
                     IShowLogoCallBack showLogoCallBack) {
        this.activity = activity;
        this.logoName = logoName;
        this.callBack = showLogoCallBack;

    }

    public void run() {
        Toast showLogoToast = new Toast(this.activity.getApplicationContext());
        View toastView = new View(this.activity.getApplicationContext());
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        toastView.setLayoutParams(lp);
        showLogoToast.setView(toastView);
        showLogoToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        // mTime is in milliseconds, at least 1000 or the default 2000, as set by
        // syleRelManager.showLogo.
        showLogoToast.setDuration(syleRelManager.mTime);
        Drawable logoImg = FileUtil.getDrawableFromAsset(activity.getApplicationContext(), this.logoName);
        //通过反射修改Toast窗口参数的flags
        try {
            Field toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            Class<?> toastTnClass = Class.forName("android.widget.Toast$TN");
            Field paramsField = toastTnClass.getDeclaredField("mParams");
            paramsField.setAccessible(true);
            Object toastTn = toastTnField.get(showLogoToast);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) paramsField.get(toastTn);
            // Assigns rather than ORs, so any flags the toast had are replaced by
            // FLAG_LAYOUT_IN_SCREEN alone.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The delay thread starts only when a logo was shown; without a drawable the callback
        // fires at once with the without-logo result.
        if (logoImg != null) {
            showLogoToast.getView().setBackgroundDrawable(logoImg);
            showLogoToast.show();
            new LogoDelayThread(this, this.activity, this.callBack).start();
        } else {
            if (this.callBack != null) {
                this.callBack.onFinished("SHOW_LOGO_END_WITHOUT_LOGO", 0);
            }
        }
    }
}
