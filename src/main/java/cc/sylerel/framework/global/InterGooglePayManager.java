package cc.sylerel.framework.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.sylerel.framework.bean.AkPayParam;

/** 
 * <pre>
 * InterGooglePayManager provide google pay unify operating interface.
 * But it do nothing.You can using it in your platform.
 * </pre>
 */
public abstract class InterGooglePayManager {
	
	/**
	 * The init, pay and restore listeners are supplied once here, while googleGetPrice takes its
	 * listener on each call.
	 */
	public abstract void initGooglePaySdk(final Activity mAct,final GoogleInterface.OnGoogleInitListener GoogleInitlistener, final GoogleInterface.OnGooglePayListener paylistener,final GoogleInterface.OnGoogleRestoreOrderListener RestoreOrderlistener);
	
	/**
	 * The first argument is the goods id; GoogleOpenApi passes its GoodsId into it.
	 */
	public abstract void googlePay(final String goodsId,final AkPayParam param);
	
	public abstract void googleRestoreOrderId();
	
	public abstract void googleGetPrice(String sku, String itemType, GoogleInterface.OnGoogleGetPriceListener listener);
	
	/**Activity onStart*/
	public abstract void onStart();
	
	/**Activity onStop*/
	public abstract void onStop();
	
	/**Activity onSaveInstanceState*/
	public abstract void onSaveInstanceState(final Bundle outState);
	
	/**Activity onActivityResult*/
	public abstract void onActivityResult(final int requestCode, final int resultCode,final Intent data);
	
	/**Activity onDestroy*/
	public abstract void onDestroy();
	
	/**Activity onPause*/
	public abstract void onPause();
	
	/**Activity onResume*/
	public abstract void onResume();

}
