/*
 * Lifecycle and user-state events that a floating-view model receives, plus integer state codes.
 * FloatManager keys its models by these codes and forwards Activity resume, pause, destroy,
 * release and configuration events to the model.
 */
package cc.sylerel.framework.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public interface StateCallback {
    int IDEL = -1;
    int DEFAULT = 0;
    int PAYMENT = 1;
    int GAMING = 2;
    int TRIAL = 3;

    /**
     * onResume事件通知
     *
     * @param activity
     */
    void onResume(Activity activity);

    /**
     * onPause事件通知
     */
    void onPause();

    /**
     * Activity退出时通知(onDestroy)
     */
    void onActivityDestroy();

    /**
     * 释放资源的通知
     */
    void onRelease();


    /**
     * 配置发生变化的通知
     *
     * @param configuration
     */
    void onConfigurationChanged(Configuration configuration);

    // 用户状态变化的通知
    void onUserStateChanged(Context ctx, int state);

}
