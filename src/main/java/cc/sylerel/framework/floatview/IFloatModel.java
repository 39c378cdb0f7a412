package cc.sylerel.framework.floatview;

import android.graphics.Point;

public interface IFloatModel {
    Point getLastPosition();
}
