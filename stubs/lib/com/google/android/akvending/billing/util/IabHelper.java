/*
 * Stand-in for the Google Play billing connection (IabHelper over the store's billing service).
 * Google Play billing is not rebuilt here; this store answers unpaid: a purchase request comes
 * back not bought, no item has a price, and nothing is owned except what a test itself puts in
 * with addOwnedPurchase. Consuming an owned purchase takes it away. Answers come on the caller's
 * thread, except the purchase result, which is posted to the main looper and delivered through
 * handleActivityResult, as the store's activity result would be.
 */
package com.google.android.akvending.billing.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	public interface Listener<T> {
		void onFinished(boolean ok, T result);
	}

	/** Purchases the store holds as bought and not consumed (shared by every connection). */
	private static final List<Purchase> sOwned = new ArrayList<Purchase>();

	private boolean mConnected;
	private int mRequestCode;
	private Listener<Purchase> mPurchaseListener;

	/** Only for tests: the store now holds this purchase as bought and not consumed. */
	public static void addOwnedPurchase(Purchase p) {
		sOwned.add(p);
	}

	public void startSetup(Listener<Void> listener) {
		mConnected = true;
		listener.onFinished(true, null);
	}

	/** The store's purchase screen is never shown: it answers at once, as a cancelled screen. */
	public void launchPurchaseFlow(Activity act, String sku, final int requestCode, String payload,
			Listener<Purchase> listener) {
		if (!mConnected || mPurchaseListener != null) {
			listener.onFinished(false, null);
			return;
		}
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
			}
		});
	}

	/** Ends the pending purchase flow: nothing is ever bought here. */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener != null && requestCode == mRequestCode) {
			Listener<Purchase> listener = mPurchaseListener;
			mPurchaseListener = null;
			listener.onFinished(false, null);
		}
	}

	public void queryInventory(Listener<List<Purchase>> listener) {
		listener.onFinished(mConnected, mConnected ? new ArrayList<Purchase>(sOwned) : null);
	}

	/** Prices (sku to price) of the skus the store sells: none. */
	public void querySkuDetails(List<String> skus, String itemType, Listener<Map<String, String>> listener) {
		listener.onFinished(mConnected, mConnected ? new HashMap<String, String>() : null);
	}

	/** Uses up an owned purchase. */
	public void consume(Purchase p) {
		if (mConnected) {
			sOwned.remove(p);
		}
	}

	public void dispose() {
		mConnected = false;
		mPurchaseListener = null;
	}
}
