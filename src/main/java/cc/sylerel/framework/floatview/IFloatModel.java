package cc.sylerel.framework.floatview;

import android.graphics.Point;

/**
 * 悬浮窗模型: FloatManager 重建悬浮窗时取旧模型的位置.
 */
public interface IFloatModel {
    /**
     * 悬浮球当前所在的位置 (相对根视图左上角的像素).
     */
    Point getLastPosition();
}
