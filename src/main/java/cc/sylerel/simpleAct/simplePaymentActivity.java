/*
 * Shows a full-screen WebView that loads the "wapurl" extra of the launching intent, with
 * JavaScript enabled and a PayJsplugin exposed under PayJsplugin.ANDROIDJSPLUG. A static field
 * holds the most recently created instance, which getActivity returns.
 */
package cc.sylerel.simpleAct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 充值页面: 在 WebView 中打开 "wapurl", 页面通过 PayJsplugin 回调 SDK.
 */
public class simplePaymentActivity extends Activity {
	private static simplePaymentActivity sActivity = null;

	public static simplePaymentActivity getActivity() {
		return sActivity;
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new PayJsplugin(), PayJsplugin.ANDROIDJSPLUG);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("wapurl"));
	}

	@Override
	protected void onDestroy() {
		// This check stops a destroyed older instance from clearing the reference to a newer one.
		if (sActivity == this) {
			sActivity = null;
		}
		super.onDestroy();
	}
}
