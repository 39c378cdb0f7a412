/*
 * Keeps one floating-ball model for the game Activity and forwards Activity lifecycle events to
 * it. startFloatView builds a GameFloatModel on the Activity's root view and files it in
 * mStateCallbacks under the current state code, which starts at DEFAULT; it first releases and
 * replaces any model already filed there. showFloat creates the model on demand and switches it
 * on, and closeFloat releases it. The show flag from setFloatClose gates showFloat, and the icon
 * name falls back to a default when none was set.
 */
package cc.sylerel.framework.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.SparseArray;

public class FloatManager {

    /**
     * Models keyed by state code. Entries stay here after closeFloat, so a later startFloatView
     * still reads the last position from the model stored under that key.
     */
    private SparseArray<StateCallback> mStateCallbacks = new SparseArray<StateCallback>();
    private int mState = StateCallback.DEFAULT;//默认状态

    private static FloatManager ourInstance = null;
    private final Object obj = new Object();
    GameFloatModel floatModel;
    private boolean isShowFloat = true;
    // 悬浮球图标
    private String mIcon = "";

    // 单例模式
    public static FloatManager getInstance() {
        // Created lazily on the first call, with no locking.
        if (ourInstance == null) {
            ourInstance = new FloatManager();
        }
        return ourInstance;
    }

    /**
     * 启动悬浮窗
     *
     * @param ctx
     * @return
     */
    public int startFloatView(Context ctx, boolean isDefaultPosition) {
        // mState is read once here, and the same value keys the lookup, the removal and the new
        // entry. It is also returned when ctx is not an Activity and nothing is built.
        int state = mState;
        if (ctx instanceof Activity) {
            ((Activity) ctx).getIntent().putExtra("com.game.dkmsdk.state_mask", true);
            Point pointOld = null;
            // An existing model for this state is released and removed before the new one is
            // built. Its last position is carried over unless isDefaultPosition is true.
            if (mStateCallbacks.get(state) != null) {
                if (!isDefaultPosition) {
                    pointOld = ((IFloatModel) mStateCallbacks.get(state)).getLastPosition();
                }
                mStateCallbacks.get(state).onRelease();
                mStateCallbacks.remove(state);
            }
            if (null == pointOld) {
                floatModel = new GameFloatModel((Activity) ctx, mState, ((Activity) ctx).getWindow().getDecorView().getRootView());
            } else {
                floatModel = new GameFloatModel((Activity) ctx, mState, ((Activity) ctx).getWindow().getDecorView().getRootView(), pointOld);
            }
            // 未设置悬浮球图标时用默认图标
            if (mIcon.equals("")) {
                FloatManager.getInstance().setFloatIcon("dkm_icon");
            }
            // Stores the new model under the state key so the next startFloatView can find it,
            // take its position and release it.
            mStateCallbacks.append(mState, floatModel);

        }
        return mState;

    }

    /**
     * 设置悬浮球图标
     * @param iconName 名字
     */
    public void setFloatIcon(String iconName) {
        this.mIcon = iconName;
    }

    /**
     * 获取悬浮球图标
     * @return 悬浮球图标
     */
    public String getFloatIcon() {
        return this.mIcon;
    }

    /**
     * 显示浮标
     *
     * @param act
     */
    public void showFloat(Activity act) {
        // 如果不显示浮标则直接返回
        if (!isShowFloat) {
            return;
        }
        if (floatModel == null) {
            // Passes false so a model still stored for this state hands its last position to the
            // new one. act is always an Activity here, so startFloatView does set floatModel
            // before the next line uses it.
            FloatManager.getInstance().startFloatView(act, false);
            floatModel.switchFloatView(0, true);
        } else {
            floatModel.switchFloatView(0, true);
        }
    }

    /**
     * 隐藏浮标
     */
    public void closeFloat() {
        // 浮动窗口
        if (null != floatModel) {
            floatModel.onRelease();
            // Clearing the reference makes the next showFloat build a fresh model through
            // startFloatView.
            floatModel = null;
        }
    }

    /**
     * 显示浮标，在onResume()的调用
     *
     */
    public void floatResume(Activity activity) {
        if (null != floatModel) {
            FloatManager.getInstance().showFloat(activity);
           // showFloat runs first, so the view is switched on (if the show flag allows) before the
           // model gets the resume event. Nothing happens when no model exists yet.
           floatModel.onResume(activity);
        }
    }

    /**
     * 在onPause()的调用
     */
    public void floatPause() {
        if (null != floatModel) {
            floatModel.onPause();
        }
    }

    /**
     * 在onDestroy()的调用
     */
    public void floatDestroy() {
        if (null != floatModel) {
            floatModel.onActivityDestroy();
        }
    }

    public void floatConfigurationChanged(Configuration cfg) {
        if (null != floatModel) {
            floatModel.onConfigurationChanged(cfg);
        }

    }

    /**
     * 设置当前浮标的展示状态
     *
     * @param isShowFloat true展示状态，false关闭浮标
     */
    public void setFloatClose(boolean isShowFloat) {
        // Within this class only showFloat reads this flag. Setting it to false stops later shows
        // but does not hide a model already on screen.
        this.isShowFloat = isShowFloat;
    }

    /**
     * 获取当前浮标的展示状态
     *
     * @return
     */
    public boolean getFloatClose() {
        return this.isShowFloat;
    }

    /**
     * Static, so the listener is shared by every FloatManager instance and survives closeFloat.
     * This class only stores and returns it.
     */
    private static FloatMangetListener mListener = null;

    /** 设置悬浮窗监听 */
    public void setFloatViewListener(FloatMangetListener listener) {
        FloatManager.mListener = listener;
    }

    /** 得到悬浮窗监听 */
    public FloatMangetListener getFloatViewListener() {
        return mListener;
    }

	/**
	 * 悬浮窗状态监听器
	 */

	public interface FloatMangetListener {

		void onFinished(int statusCode, String obj);
	}





}
