/*
 * Tests AKHttpApi and AKHttpUtil against two kinds of server: a local NanoHTTPD server that
 * records the query parameters it receives, and the shared SdkServerStandIn from TestSupport. The
 * tests check error-code texts, the sign added to outgoing requests, and buried-point logging.
 * AkSDKConfig.AK_BuriedPoint is a static flag, so its value carries over between tests run in the
 * same JVM; the @After method resets it.
 */
package cc.sylerel.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.AkBuriedPointTypeConstant;
import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.util.AKHttpApi.ProxySdkHttpMethod;
import cc.sylerel.stub.server.SdkServerStandIn;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error texts, signed requests and buried points. */
@RunWith(RobolectricTestRunner.class)
public class AKHttpApiTest {

	/**
	 * Turns buried points off after each test, so a test that switches them on cannot make a later
	 * test send log requests.
	 */
	@After
	public void buriedPointOff() {
		AkSDKConfig.AK_BuriedPoint = false;
	}

	@Test
	public void errorTextIsTheCodesStringOrUnknown() {
		// The game is started before the lookups, and the expected strings are only compared after
		// it has started.
		TestSupport.startGame(new TestSupport.Results());
		// A known code returns its own message, while ACCOUNTNOBIND returns the generic
		// unknown-error text on the next line.
		assertEquals("原密码错误", AKHttpApi.ErroCodeMsg(AKHttpApi.PASSWORDERROR));
		assertEquals("未知错误", AKHttpApi.ErroCodeMsg(AKHttpApi.ACCOUNTNOBIND));
	}

	@Test
	public void sendSignsSortedParamsWithKeyAndDropsKey() throws Exception {
		final AtomicReference<Map<String, String>> got = new AtomicReference<>();
		// Port 0 lets the OS pick a free port, and getListeningPort gives it back. serve copies
		// the received parameters into got and answers with code 1.
		NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
			@Override
			public Response serve(IHTTPSession session) {
				got.set(new HashMap<>(session.getParms()));
				return newFixedLengthResponse("{\"code\":1}");
			}
		};
		server.start();
		try {
			Map<String, String> params = new HashMap<>();
			params.put("b", "2");
			params.put("a", "1");
			params.put("C", "3");
			// sign_key is the signing secret: it is appended to the sorted pair string and must
			// not be sent itself.
			params.put("sign_key", "K");
			final AtomicReference<JSONObject> answer = new AtomicReference<>();
			// send is asynchronous: answer is filled from the callback, and waitFor polls until it
			// is set.
			new AKHttpApi().send(ProxySdkHttpMethod.GET, "http://127.0.0.1:" + server.getListeningPort() + "/x",
					params, answer::set);
			TestSupport.waitFor(() -> answer.get() != null);
			assertEquals(1, answer.get().getInt("code"));
			// sorted case-sensitively by key: "C" < "a" < "b"
			assertEquals(md5("C=3&a=1&b=2K"), got.get().get("sign"));
			assertEquals("1", got.get().get("a"));
			assertFalse(got.get().containsKey("sign_key"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void buriedPointPostsActivationParamsWithLogsType() {
		SdkServerStandIn server = TestSupport.server();
		TestSupport.startGame(new TestSupport.Results());
		// The flag is switched on only after the game has started, so the start-up itself sends no
		// log before the call under test.
		AkSDKConfig.AK_BuriedPoint = true;
		AKHttpUtil.buriedPoint(AkBuriedPointTypeConstant.GAME_STARTING);
		TestSupport.waitFor(() -> !server.requests("/log/index").isEmpty());
		List<Map<String, String>> sent = server.requests("/log/index");
		Map<String, String> last = sent.get(sent.size() - 1);
		assertEquals("2", last.get("logs_type"));
		assertEquals("1001", last.get("gameid"));
		assertNotNull(last.get("sign"));
	}

	@Test
	public void buriedPointOffSendsNothing() {
		SdkServerStandIn server = TestSupport.server();
		TestSupport.startGame(new TestSupport.Results());
		// The count taken before the call lets the test ignore any earlier log requests on the
		// shared server. It relies on the flag being off, which the @After method restores.
		int before = server.requests("/log/index").size();
		AKHttpUtil.buriedPoint(AkBuriedPointTypeConstant.GAME_STARTING);
		// settle gives any queued work time to run; the count must still be the same afterwards.
		TestSupport.settle();
		assertEquals(before, server.requests("/log/index").size());
	}

	/**
	 * Computes the expected sign independently of the code under test.
	 */
	static String md5(String s) throws Exception {
		byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		// BigInteger drops leading zero bytes, so %032x pads the hex form back to the full 32
		// digits.
		return String.format("%032x", new java.math.BigInteger(1, d));
	}
}
