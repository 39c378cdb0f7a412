package cc.sylerel.framework.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.AkSDKConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account error paths through AKHttpUtil: the server's code reaches the listener and the
 * matching tip is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorPathsTest {
	private Activity activity;
	/**
	 * JUnit makes a new instance for each test, so this list starts empty every time.
	 */
	private final List<Integer> codes = new ArrayList<>();

	@Before
	public void startGame() {
		activity = TestSupport.startGame(new TestSupport.Results());
		AkSDKConfig.setLoginListener((code, user) -> codes.add(code));
		AkSDKConfig.setRegisterLitener((code, user) -> codes.add(code));
	}

	private void expect(int code, String tip) {
		// Waits for the first reported code, then checks it and the toast text looked up from the
		// resource name.
		TestSupport.waitFor(() -> !codes.isEmpty());
		assertEquals(Integer.valueOf(code), codes.get(0));
		assertEquals(ResourcesUtil.getStringFormResouse(activity, tip), ShadowToast.getTextOfLatestToast());
	}

	private static String name() {
		// Adds nanoTime modulo 10^9 to "u". For example, 123456789012345 gives "u789012345", at
		// most nine digits, so each test registers a user of its own.
		return "u" + System.nanoTime() % 1000000000L;
	}

	@Test
	public void wrongPasswordGivesPwError() {
		String name = name();
		TestSupport.server().addUser(name, "right123", "a@b.cc");
		AKHttpUtil.login(activity, name, "wrong123", false);
		expect(AKHttpApi.ACCOUNTORPWERROR, "dkmpsdk_pwerror");
	}

	@Test
	public void takenNameOnRegisterGivesAccountExist() {
		String name = name();
		TestSupport.server().addUser(name, "right123", "a@b.cc");
		AKHttpUtil.Register(activity, name, "other123", "c@d.cc");
		expect(AKHttpApi.ACCOUNTEXIST, "dkmpsdk_accountexist");
	}

	@Test
	public void wrongGameKeyGivesSignFail() {
		String name = name();
		TestSupport.server().addUser(name, "right123", "a@b.cc");
		String key = PlatformConfig.getInstance().getData("AK_GAMEKEY", "");
		// Adding "not-" in front of the real key makes the local sign differ from the one the
		// server computes.
		PlatformConfig.getInstance().setData("AK_GAMEKEY", "not-" + key);
		try {
			AKHttpUtil.login(activity, name, "right123", false);
		} finally {
			// The original key is put back before the answer arrives so that later tests sign
			// correctly; the failing sign comes from the key read while login runs.
			PlatformConfig.getInstance().setData("AK_GAMEKEY", key);
		}
		expect(AKHttpApi.SIGNFAIL, "dkmpsdk_signfail");
	}
}
