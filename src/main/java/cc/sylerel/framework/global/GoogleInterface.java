/*
 * Defines the result codes and the callback interfaces through which Google Play billing and
 * Google Plus sign-in operations report back; every callback takes an int code first, and all but
 * the pay callback carry a String second.
 */
package cc.sylerel.framework.global;

import com.google.android.akvending.billing.util.Purchase;

/** 
 * <pre>
 * GoogleInterface provide google interface definition.
 * After used the google interface, you will get the result from these.
 * </pre>
 */
public class GoogleInterface {
	/**
	 * The two result codes declared here; the interfaces take the code as a plain int, so nothing
	 * stops an implementation passing other values.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIL = -1;
	public interface OnGoogleInitListener {
		public void onGoogleInitFinished(final int code, final String msg);
	}

	public interface OnGooglePayListener {
		/**
		 * Hands back the billing helper's Purchase object rather than a string, so order details
		 * come from that object.
		 */
		public void onGooglePayFinished(final int code, final Purchase purchase);
	}
	
	public interface OnGooglePayConsumeListener {
		public void onGooglePayConsumeFinished(final int code, final String msg);
	}
	
	public interface OnGooglePlusLoginListener {
		public void onGooglePlusLoginFinished(final int code, final String msg);
	}
	
	public interface OnGooglePlusLogoutListener {
		public void onGooglePlusLogoutlistener(final int code, final String msg);
	}
	
	public interface OnGooglePlusInfoListener {
		public void onGooglePlusInfoFinished(final int code, final String msg);
	}
	
	public interface OnGooglePlusInitListener {
		public void onGooglePlusInitListener(final int code, final String msg);
	}
	
	public interface OnGoogleRestoreOrderListener {
		public void onGoogleRestoreOrderFinished(final int code, final String msg);
	}
	
	public interface OnGoogleGetPriceListener {
		public void onGoogleGetPriceFinished(final int code, final String msg);
	}
}
