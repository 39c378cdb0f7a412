/*
 * Shows the SDK's floating ball as an ImageView inside the activity's own root FrameLayout. The
 * icon is looked up by name once, in the constructor, and a click reports this model's state to
 * whichever FloatManager listener is set at click time. switchFloatView attaches the view at its
 * stored margins the first time it is shown and afterwards only toggles visibility, while
 * onActivityDestroy and onRelease detach it. The position is handed back as a copy so a new model
 * can be placed where the old one was.
 */
package cc.sylerel.framework.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cc.sylerel.framework.util.ResourcesUtil;

/**
 * 游戏悬浮球: 把 FloatManager.getFloatIcon() 指定的图标放在 Activity 根视图 (DecorView, 一个
 * FrameLayout) 的上层, 点击时交给 FloatManager 的悬浮窗监听.
 */
public class GameFloatModel implements StateCallback, IFloatModel {

    /**
     * Fixed at construction and sent with every click. The state argument of switchFloatView is
     * not stored.
     */
    private final int mState;
    private final FrameLayout mRootView;
    private final ImageView mFloatView;
    private final Point mPosition;

    public GameFloatModel(Activity act, int state, View rootView) {
        // 没有旧位置时放在左上角
        this(act, state, rootView, new Point(0, 0));
    }

    public GameFloatModel(Activity act, int state, View rootView, Point lastPosition) {
        mState = state;
        // The root view must be a FrameLayout, or construction throws ClassCastException.
        mRootView = (FrameLayout) rootView;
        // Copied, so later changes to the caller's Point do not move the ball.
        mPosition = new Point(lastPosition);
        // 图标按名字取, 在模型创建时读取 FloatManager 当前设置的图标
        mFloatView = new ImageView(act);
        mFloatView.setImageResource(ResourcesUtil.getDrawableId(act, FloatManager.getInstance().getFloatIcon()));
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatManager.FloatMangetListener listener = FloatManager.getInstance().getFloatViewListener();
                if (listener != null) {
                    listener.onFinished(mState, "");
                }
            }
        });
    }

    /**
     * 显示或隐藏悬浮球, 第一次显示时加到根视图上.
     */
    public void switchFloatView(int state, boolean show) {
        // Checking getParent stops a second show from adding the view twice, which would throw
        // because a view can have only one parent.
        if (show && mFloatView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.LEFT);
            lp.leftMargin = mPosition.x;
            lp.topMargin = mPosition.y;
            mRootView.addView(mFloatView, lp);
        }
        mFloatView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 悬浮球在 Activity 自己的窗口里, 随 Activity 显示和暂停, 这里不用处理.
     */
    public void onResume(Activity activity) {
    }

    public void onPause() {
    }

    public void onActivityDestroy() {
        removeFloatView();
    }

    /**
     * 从根视图上取下悬浮球, 可以重复调用.
     */
    public void onRelease() {
        removeFloatView();
    }

    /**
     * 位置是相对根视图左上角的边距, 配置变化后不用重新计算.
     */
    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onUserStateChanged(Context ctx, int state) {
    }

    public Point getLastPosition() {
        return new Point(mPosition);
    }

    private void removeFloatView() {
        if (mFloatView.getParent() != null) {
            mRootView.removeView(mFloatView);
        }
    }
}
