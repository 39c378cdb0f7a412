package cc.sylerel;

import android.app.Activity;

import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.openapi.AkSDK;
import cc.sylerel.stub.server.SdkServerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared test steps: the server stand-in, a started game, and waiting on the main looper.
 */
public final class TestSupport {

	/** Every onResult the SDK reports, in order. */
	public static final class Results implements AkSDK.ResultCallback {
		public final List<Integer> codes = new ArrayList<>();
		public final List<JSONObject> data = new ArrayList<>();

		@Override
		public void onResult(int code, JSONObject json) {
			codes.add(code);
			data.add(json);
		}

		public JSONObject last(int code) {
			for (int i = codes.size() - 1; i >= 0; i--) {
				if (codes.get(i) == code) {
					return data.get(i);
				}
			}
			return null;
		}
	}

	private TestSupport() {
	}

	public static SdkServerStandIn server() {
		return SdkServerStandIn.start();
	}

	/** Runs main-looper work until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending main-looper work and in-flight requests finish. */
	public static void settle() {
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static int sNames = 0;

	/** A user name no other test has used in this run. */
	public static String newName(String prefix) {
		return prefix + (System.nanoTime() % 100000) + (sNames++);
	}

	/** Registers a new account on the server stand-in and logs it in; returns its name. */
	public static String login(Activity activity) {
		String name = newName("player");
		server().addUser(name, "pw123456", name + "@example.com");
		AKHttpUtil.login(activity, name, "pw123456", false);
		waitFor(() -> AkSDK.getInstance().getUserData() != null
				&& name.equals(AkSDK.getInstance().getUserData().getPassport()));
		return name;
	}

	/** A game activity with the SDK initialised against the server stand-in. */
	public static Activity startGame(Results results) {
		server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AkSDK.getInstance().init(activity, results);
		waitFor(() -> results.codes.contains(1));
		return activity;
	}
}
