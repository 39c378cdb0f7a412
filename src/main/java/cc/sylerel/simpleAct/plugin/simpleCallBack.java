/*
 * Single-method callback that passes a simpleBaseResult subtype back to its caller.
 */
package cc.sylerel.simpleAct.plugin;

/**
 * 回调统一的接口
 *
 * @param <T>
 */
public interface simpleCallBack<T extends simpleBaseResult> {
    public void onCallback(T t);
}
