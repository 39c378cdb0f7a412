/*
 * Callback that takes a message and status code when logo display finishes.
 */
package cc.sylerel.framework.callback;

/**
 * 显示LOGO接口回调
 *
 */
public interface IShowLogoCallBack {
    void onFinished(String message, int status);
}
