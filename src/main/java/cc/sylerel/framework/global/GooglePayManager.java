/*
 * Runs Google Play purchases through one shared IabHelper. initGooglePaySdk must be called first:
 * it keeps the activity and listeners and starts a fresh helper, disposing any earlier one. A
 * purchase stores the uid, SDK order id and server id in the developer payload. On success, verify
 * reads that payload back, asks the SDK server, and either consumes the item or counts a retry.
 * googleRestoreOrderId runs the same verify on every owned item and reports to the restore
 * listener instead of the pay listener.
 */
package cc.sylerel.framework.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.akvending.billing.util.IabHelper;
import com.google.android.akvending.billing.util.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.listener.AkListener;
import cc.sylerel.framework.util.AKHttpApi;
import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.framework.util.UserDateCacheUtil;
import cc.sylerel.framework.util.UserData;
import cc.sylerel.openapi.AkSDK;

/**
 * Google Play 支付: 通过商店连接购买, 购买成功的商品交SDK服务器验证 (AKHttpUtil.getGooglePay),
 * 验证通过后消耗. 验证失败的订单在 UserDateCacheUtil 中记录重试次数, 未消耗的商品可由
 * googleRestoreOrderId 重新验证.
 */
public class GooglePayManager extends InterGooglePayManager {
	private static final String TAG = "GooglePayManager";
	/**
	 * Request code passed to launchPurchaseFlow. The purchase result gets back to the helper
	 * through onActivityResult.
	 */
	private static final int REQUEST_CODE = 10001;
	private static GooglePayManager instance = null;
	private Activity mAct;
	private IabHelper mHelper;
	private GoogleInterface.OnGooglePayListener mPayListener;
	private GoogleInterface.OnGoogleRestoreOrderListener mRestoreListener;

	public static GooglePayManager getInstance() {
		if (instance == null) {
			instance = new GooglePayManager();
		}
		return instance;
	}

	@Override
	public void initGooglePaySdk(Activity act, final GoogleInterface.OnGoogleInitListener initListener,
			GoogleInterface.OnGooglePayListener payListener, GoogleInterface.OnGoogleRestoreOrderListener restoreListener) {
		mAct = act;
		mPayListener = payListener;
		mRestoreListener = restoreListener;
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = new IabHelper();
		mHelper.startSetup(new IabHelper.Listener<Void>() {
			@Override
			public void onFinished(boolean ok, Void result) {
				initListener.onGoogleInitFinished(ok ? GoogleInterface.SUCCESS : GoogleInterface.FAIL, ok ? "success" : "fail");
			}
		});
	}

	@Override
	public void googlePay(String goodsId, AkPayParam param) {
		UserData user = AkSDK.getInstance().getUserData();
		// With no logged-in user, nothing is launched and the pay listener gets FAIL with a null
		// purchase, so the listener must accept null.
		if (user == null) {
			mPayListener.onGooglePayFinished(GoogleInterface.FAIL, null);
			return;
		}
		// 验证时要用的用户与订单随购买存入商店 (developerPayload)
		JSONObject payload = new JSONObject();
		try {
			payload.put("uid", user.getUid());
			payload.put("orderid", param.getOrderID());
			payload.put("server_id", param.getServerId());
		} catch (JSONException e) {
			// A failed put is only printed, and the purchase still launches with whatever payload
			// was built.
			e.printStackTrace();
		}
		mHelper.launchPurchaseFlow(mAct, goodsId, REQUEST_CODE, payload.toString(), new IabHelper.Listener<Purchase>() {
			@Override
			public void onFinished(boolean bought, Purchase p) {
				if (bought) {
					verify(p, false);
				} else {
					mPayListener.onGooglePayFinished(GoogleInterface.FAIL, p);
				}
			}
		});
	}

	/** 服务器验证; 通过 (1, 423 支付成功, 424 重复订单) 则消耗, 否则记一次重试. */
	private void verify(final Purchase p, final boolean restore) {
		// Captured now so the server reply consumes through the helper that made the purchase,
		// even if a later init has replaced mHelper.
		final IabHelper helper = mHelper;
		JSONObject payload;
		try {
			// A payload that is not valid JSON becomes an empty object, so optString sends empty
			// uid, order id and server id to the server.
			payload = new JSONObject(p.getDeveloperPayload());
		} catch (JSONException e) {
			payload = new JSONObject();
		}
		// extend: partner 为33时走wallet验证
		JSONObject extend = new JSONObject();
		String partner = PlatformConfig.getInstance().getData("AK_PARTNERID", "");
		try {
			extend.put("partner", partner);
			extend.put("gameid", PlatformConfig.getInstance().getData("AK_GAMEID", ""));
			extend.put("gamekey", PlatformConfig.getInstance().getData("AK_GAMEKEY", ""));
			extend.put("walletname", mAct.getApplicationInfo().loadLabel(mAct.getPackageManager()).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The wallet record is written only when AK_PARTNERID is the string 33. It is typed 2 on
		// restore and 1 on a fresh purchase.
		if (partner.equals("33")) {
			// 订单类型: 1 支付, 2 补单
			UserDateCacheUtil.AddGoogleWalletRecord(mAct, p.getOrderId(), extend.toString(), restore ? 2 : 1);
		}
		AKHttpUtil.getGooglePay(payload.optString("uid"), payload.optString("orderid"), p.getOrderId(),
				payload.optString("server_id"), p.getPackageName(), p.getSku(), p.getToken(), extend.toString(),
				new AkListener.onGooglePayListener() {
					@Override
					public void onFinished(int code, JSONObject jsObj) {
						// Any of the three accepted codes consumes the item, including
						// GOOGLEORDERIDEXIST. A purchase the server already knows therefore does
						// not stay owned and get verified again on the next restore.
						boolean ok = code == AKHttpApi.SUCCESS || code == AKHttpApi.GOOGLEPAYTOKENSUCCESS
								|| code == AKHttpApi.GOOGLEORDERIDEXIST;
						if (ok) {
							helper.consume(p);
						} else {
							// A failed purchase is not consumed, so it stays owned for a later
							// restore. The returned count of tries for this Google order id is
							// only logged here.
							int count = UserDateCacheUtil.AddGoogleRecord(mAct, p.getOrderId());
							AKLogUtil.e(TAG, "verify " + p.getOrderId() + " failed: " + code + ", tries " + count);
						}
						int result = ok ? GoogleInterface.SUCCESS : GoogleInterface.FAIL;
						if (restore) {
							mRestoreListener.onGoogleRestoreOrderFinished(result, p.getOriginalJson());
						} else {
							mPayListener.onGooglePayFinished(result, p);
						}
					}
				});
	}

	@Override
	public void googleRestoreOrderId() {
		mHelper.queryInventory(new IabHelper.Listener<List<Purchase>>() {
			@Override
			public void onFinished(boolean ok, List<Purchase> owned) {
				if (!ok) {
					mRestoreListener.onGoogleRestoreOrderFinished(GoogleInterface.FAIL, "");
					return;
				}
				// 商店没有未消耗的商品: 所有记录的订单都已了结
				if (owned.isEmpty()) {
					UserDateCacheUtil.ClearGoogleOrderIdRecord(mAct);
				}
				for (Purchase p : owned) {
					verify(p, true);
				}
			}
		});
	}

	@Override
	public void googleGetPrice(final String sku, String itemType, final GoogleInterface.OnGoogleGetPriceListener listener) {
		mHelper.querySkuDetails(Collections.singletonList(sku), itemType, new IabHelper.Listener<Map<String, String>>() {
			@Override
			public void onFinished(boolean ok, Map<String, String> prices) {
				// On success the sku-to-price map is sent on as a JSON object string, and on
				// failure the text is empty.
				listener.onGoogleGetPriceFinished(ok ? GoogleInterface.SUCCESS : GoogleInterface.FAIL,
						ok ? new JSONObject(prices).toString() : "");
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The null check lets activity results arrive before init without failing.
		if (mHelper != null) {
			mHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		if (mHelper != null) {
			mHelper.dispose();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
