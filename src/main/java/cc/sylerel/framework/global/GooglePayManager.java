package cc.sylerel.framework.global;
// SKELETON - to be replaced
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import cc.sylerel.framework.bean.AkPayParam;

public class GooglePayManager extends InterGooglePayManager {
	private static GooglePayManager instance = new GooglePayManager();
	public static GooglePayManager getInstance() { return instance; }
	public void initGooglePaySdk(Activity a, GoogleInterface.OnGoogleInitListener l, GoogleInterface.OnGooglePayListener p, GoogleInterface.OnGoogleRestoreOrderListener r) { }
	public void googlePay(String s, AkPayParam p) { }
	public void googleRestoreOrderId() { }
	public void googleGetPrice(String sku, String itemType, GoogleInterface.OnGoogleGetPriceListener listener) { }
	public void onStart() { }
	public void onStop() { }
	public void onSaveInstanceState(Bundle b) { }
	public void onActivityResult(int a, int b, Intent d) { }
	public void onDestroy() { }
	public void onPause() { }
	public void onResume() { }
}
