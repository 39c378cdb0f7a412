/*
 * Gives game code one entry point to Google Play billing by forwarding each call to the
 * GooglePayManager singleton. initGooglePaySdk must come first: it stores the Activity in the
 * static mAct, and the pay, restore and price calls return silently while mAct is null. Those
 * calls, like init, are posted to the UI thread, so their results arrive through the listeners
 * rather than as return values.
 */
package cc.sylerel.framework.global;

import android.app.Activity;
import android.content.Intent;

import cc.sylerel.framework.bean.AkPayParam;

public class GoogleOpenApi {
	private static GoogleOpenApi sInstance = null;
	private static String TAG = GoogleOpenApi.class.getSimpleName();
	private static GooglePayManager mGooglePayManager = null;
	private static final String ImportClass = "cc.sylerel.framework.global.";
	private static Activity mAct = null;
	
	/**
	 * Only this method sets mGooglePayManager; an instance made with new instead leaves it null,
	 * turning every method into a no-op.
	 */
	public static GoogleOpenApi getInstance() {
		if (sInstance == null) {
			sInstance = new GoogleOpenApi();
			mGooglePayManager = GooglePayManager.getInstance();
		}

		return sInstance;
	}
	
	/**
	 * The Activity passed here is kept statically and reused to reach the UI thread for every
	 * later call.
	 */
	public void initGooglePaySdk(final Activity context, final GoogleInterface.OnGoogleInitListener InitListener
			, final GoogleInterface.OnGooglePayListener paylistener, final GoogleInterface.OnGoogleRestoreOrderListener RestoreOrderlistener) {
		if(mGooglePayManager != null) {
			mAct = context;
			mAct.runOnUiThread(new Runnable( ) {
				@Override
				public void run() {
					mGooglePayManager.initGooglePaySdk(context,InitListener,paylistener, RestoreOrderlistener);
				}
			});
		}
	}
	
	public void googlePay(final String GoodsId, final AkPayParam param) {
		if(mGooglePayManager != null) {
			if(mAct == null) return ;
			mAct.runOnUiThread(new Runnable( ) {
				@Override
				public void run() {
					mGooglePayManager.googlePay(GoodsId, param);
				}
			});
		}
	}
	
	public void googleConsumeAsync(final String info) {
		if(mGooglePayManager != null) {
			if(mAct == null) return ;
			mAct.runOnUiThread(new Runnable( ) {
				@Override
				public void run() {
				}
			});
		}
	}
	
	public void googleRestoreOrderId() {
		if(mGooglePayManager != null) {
			if(mAct == null) return ;
			mAct.runOnUiThread(new Runnable( ) {
				@Override
				public void run() {
					mGooglePayManager.googleRestoreOrderId();
				}
			});
		}
	}
	
	public void googleGetPrice(final String goodsInfo,final String itemType, final GoogleInterface.OnGoogleGetPriceListener listener) {
		if(mGooglePayManager != null) {
			if(mAct == null) return ;
			mAct.runOnUiThread(new Runnable( ) {
				@Override
				public void run() {
					mGooglePayManager.googleGetPrice(goodsInfo, itemType, listener);
				}
			});
		}
	}

	/**
	 * Forwarded directly on the calling thread and without the mAct check, so it reaches the
	 * manager even before init has run.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mGooglePayManager != null) {
			mGooglePayManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onDestroy() {
		if(mGooglePayManager != null) {
			mGooglePayManager.onDestroy();
		}
	}
}
