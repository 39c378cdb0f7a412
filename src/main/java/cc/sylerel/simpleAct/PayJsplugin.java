/*
 * Connects the payment web page to the SDK. Only methods marked @JavascriptInterface can be called
 * from page script. A successful payment goes through the static callback that simpleLoginAct
 * holds. A failed payment is shown as a toast and reported with result code 11. The back methods
 * close the payment activity when one is open.
 */
package cc.sylerel.simpleAct;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cc.sylerel.framework.listener.AkListener;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.ProgressBarUtil;
import cc.sylerel.openapi.AkSDK;
import cc.sylerel.simpleAct.plugin.simplePayInfo;
import cc.sylerel.simpleAct.plugin.simplePayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导充值的JS 与 SDK 交互类.
 */

public class PayJsplugin {
	private static final String TAG = PayJsplugin.class.getSimpleName();
	public static final String ANDROIDJSPLUG = "androidPayJSPlug";

	// 充值成功
	@JavascriptInterface
	public void paySuccess(String Info) {
		// The pay callback set by simpleLoginAct.initChannelSDK reports onResult(9).
		simpleLoginAct.getCallBack().onCallback(new simplePayResult(AkListener.SUCCESS, Info, new simplePayInfo(Info)));
	}

	// 充值失败
	@JavascriptInterface
	public void payFail() {
		// The failure payload always has state -1, an empty data object and a fixed message; no
		// detail from the page is passed on.
		JSONObject data = new JSONObject();
		try {
			data.put("state", -1);
			data.put("data", new JSONObject());
			data.put("error_msg", "支付失败");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Toast.makeText(simplePaymentActivity.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
		AkSDK.getInstance().getResultCallback().onResult(11, data);
	}

	// 返回游戏
	@JavascriptInterface
	public static void backGame() {
		// The activity reference is null when no payment page is open, so finishing is skipped
		// then.
		if (simplePaymentActivity.getActivity() != null) {
			simplePaymentActivity.getActivity().finish();
		}
	}

	// webview 展示错误后 返回游戏
	@JavascriptInterface
	public void errorBackGame() {
		// The progress bar is hidden on the SDK's activity before the page closes, so it does not
		// stay on screen after returning to the game.
		ProgressBarUtil.hideProgressBar(AkSDK.getInstance().getActivity());
		if (simplePaymentActivity.getActivity() != null) {
			simplePaymentActivity.getActivity().finish();
		}
	}

	@JavascriptInterface
	public void payOrderInfo(String info) {
		AKLogUtil.d(info);
		Toast.makeText(AkSDK.getInstance().getActivity(), info, Toast.LENGTH_SHORT).show();
	}

}
