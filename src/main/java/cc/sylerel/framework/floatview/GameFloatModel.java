package cc.sylerel.framework.floatview;
// SKELETON - to be replaced
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;

public class GameFloatModel implements StateCallback, IFloatModel {
    public GameFloatModel(Activity act, int state, View root) { }
    public GameFloatModel(Activity act, int state, View root, Point p) { }
    public void switchFloatView(int state, boolean show) { }
    public void onResume(Activity a) { }
    public void onPause() { }
    public void onActivityDestroy() { }
    public void onRelease() { }
    public void onConfigurationChanged(Configuration c) { }
    public void onUserStateChanged(Context ctx, int state) { }
    public Point getLastPosition() { return null; }
}
