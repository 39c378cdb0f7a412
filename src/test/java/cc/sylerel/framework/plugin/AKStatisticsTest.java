/*
 * Tests AKStatistics, which loads the class named by the STAJAR config key as its IStatistics
 * plug-in; STAJAR is pointed at RecordingStatistics here. Before each test, setUp resets the
 * facade's static instance by reflection and clears the shared call list. After each test,
 * tearDown removes STAJAR and AK_STAID, puts back the saved channel id and resets the facade
 * again.
 */
package cc.sylerel.framework.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import cc.sylerel.framework.util.PlatformConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The statistics facade over a game's STAJAR plug-in. */
@RunWith(RobolectricTestRunner.class)
public class AKStatisticsTest {
	/**
	 * Static because the facade creates the plug-in by class name, so the test has no reference to
	 * that object and reads its calls from here instead.
	 */
	public static final List<String> calls = new ArrayList<>();

	/** The game's plug-in: records what reaches it. */
	public static class RecordingStatistics implements IStatistics {
		/**
		 * Each call is stored as one comma-joined string; for example, add("init", "sta-key",
		 * "chan-9") gives "init,sta-key,chan-9".
		 */
		private void add(String... s) { calls.add(String.join(",", s)); }
		public void initWithKeyAndChannelId(Context c, String key, String channel) { add("init", key, channel); }
		public void setRegisterWithAccountID(String uid) { add("register", uid); }
		public void setLoginSuccessBusiness(String uid) { add("login", uid); }
		/**
		 * Only the third argument is kept for payStart.
		 */
		public void setPaymentStart(String a, String b, String c, String d, String e, String f) { add("payStart", c); }
		public void setPayment(String a, String b, String c, String d, String e, String f) { add("pay", a, b, c, d, e, f); }
		public void setEvent(String id) { add("event", id); }
		public void exitSdk() { add("exit"); }
		public void onResume() { add("onResume"); }
		public void onStop() { add("onStop"); }
		public void onCreate(Bundle b) { add("onCreate"); }
		public void onStart() { add("onStart"); }
		public void onPause() { add("onPause"); }
		public void onDestroy() { add("onDestroy"); }
		public void onRestart() { add("onRestart"); }
	}

	/**
	 * The tests put config keys into this map for the facade to read.
	 */
	private final Map<String, String> config = PlatformConfig.getInstance().getMap();
	private String channel;

	@Before
	public void setUp() throws Exception {
		// Saved so that tearDown can restore the channel id the test overwrites or removes.
		channel = config.get("AK_CHANNEL_ID");
		resetFacade();
		calls.clear();
	}

	@After
	public void tearDown() throws Exception {
		config.remove("STAJAR");
		config.remove("AK_STAID");
		if (channel != null) {
			config.put("AK_CHANNEL_ID", channel);
		}
		resetFacade();
	}

	/** Lets the next AKStatistics.init load the plug-in STAJAR names. */
	public static void resetFacade() throws Exception {
		Field f = AKStatistics.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void pluginNamedInStajarGetsKeyChannelPaymentAndLifecycle() {
		config.put("STAJAR", RecordingStatistics.class.getName());
		config.put("AK_STAID", "sta-key");
		config.put("AK_CHANNEL_ID", "chan-9");
		Context ctx = RuntimeEnvironment.getApplication();
		AKStatistics sta = AKStatistics.getInstance();
		sta.init(ctx);
		sta.initStatisticsSDK(ctx);
		// With AK_CHANNEL_ID removed, the second initStatisticsSDK call must pass "_default_" as
		// the channel.
		config.remove("AK_CHANNEL_ID");
		sta.initStatisticsSDK(ctx);
		// setPayment must reach the plug-in with all six arguments in their original order.
		sta.setPayment("gem", "p1", "o-1", "web", "USD", "0.99");
		sta.onResume();
		assertEquals(Arrays.asList("init,sta-key,chan-9", "init,sta-key,_default_",
				"pay,gem,p1,o-1,web,USD,0.99", "onResume"), calls);
	}

	@Test
	public void withoutStajarCallsOnlyLog() {
		// With no STAJAR set, init loads no plug-in, so calls are only logged under the AKSDK tag
		// and nothing is recorded.
		AKStatistics sta = AKStatistics.getInstance();
		sta.init(RuntimeEnvironment.getApplication());
		sta.setPayment("gem", "p1", "o-1", "web", "USD", "0.99");
		sta.onPause();
		assertTrue(calls.isEmpty());
		assertTrue(ShadowLog.getLogsForTag("AKSDK").stream()
				.anyMatch(l -> l.msg.equals("setPayment no instance for staPlugin")));
	}
}
