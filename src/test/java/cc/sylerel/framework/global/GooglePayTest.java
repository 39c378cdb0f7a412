package cc.sylerel.framework.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.framework.util.UserDateCacheUtil;
import cc.sylerel.stub.server.SdkServerStandIn;

import com.google.android.akvending.billing.util.IabHelper;
import com.google.android.akvending.billing.util.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

	/**
	 * Reads the local retry count that UserDateCacheUtil keeps for a store order id; an id that
	 * was never recorded counts as 0.
	 */
	private static int tries(Activity act, String orderId) {
		Map<String, String> records = UserDateCacheUtil.getGoogleOrderId(act);
		return records.containsKey(orderId) ? Integer.parseInt(records.get(orderId)) : 0;
	}

	@Test
	public void storeAnswersUnpaidAndServerRefusesRestoredPurchase() throws Exception {
		Activity act = TestSupport.startGame(new TestSupport.Results());
		SdkServerStandIn server = TestSupport.server();
		String uid = server.addUser("gpayer01", "gpass123", "gpayer@example.com");
		List<Integer> login = new ArrayList<>();
		// The login listener must receive code 1 before billing is set up.
		AkSDKConfig.setLoginListener((code, user) -> login.add(code));
		AKHttpUtil.login(act, "gpayer01", "gpass123", false);
		TestSupport.waitFor(() -> !login.isEmpty());
		assertEquals(1, (int) login.get(0));

		List<String> heard = new ArrayList<>();
		GoogleOpenApi api = GoogleOpenApi.getInstance();
		api.initGooglePaySdk(act, (c, m) -> heard.add("init " + c), (c, p) -> heard.add("pay " + c + " " + p),
				(c, m) -> heard.add("restore " + c + " " + m));
		assertEquals("init 1", heard.get(0));

		// 商店不售出: 支付失败, 没有订单送去验证
		int verified = server.requests("/google/pay").size();
		AkPayParam param = new AkPayParam();
		param.setOrderID("sdk-order-1");
		api.googlePay("gem_100", param);
		TestSupport.waitFor(() -> heard.size() == 2);
		// "pay -1 null" means the failure code was given with no purchase object.
		assertEquals("pay -1 null", heard.get(1));
		// Compared with the count taken before paying, so only verification requests made by this
		// pay call would change it.
		assertEquals(verified, server.requests("/google/pay").size());

		// 测试放入的未消耗购买: 补单时送去验证, 服务器拒绝, 重试次数加一
		String bought = new JSONObject().put("orderId", "GPA.7").put("productId", "gem_100")
				.put("packageName", act.getPackageName()).put("purchaseToken", "tok-7")
				.put("developerPayload", new JSONObject().put("uid", uid).put("orderid", "sdk-order-1").toString())
				.toString();
		// Adds a purchase to the store double as owned but not consumed. Its developerPayload
		// carries the uid and the SDK order id as nested JSON text.
		IabHelper.addOwnedPurchase(new Purchase(bought));
		// The count is read first, so the "+1" check holds even if a record for GPA.7 already
		// exists.
		int before = tries(act, "GPA.7");
		api.googleRestoreOrderId();
		TestSupport.waitFor(() -> heard.size() == 3);
		// A refused restore reports -1 together with the purchase's original JSON.
		assertEquals("restore -1 " + bought, heard.get(2));
		List<Map<String, String>> sent = server.requests("/google/pay");
		assertEquals(verified + 1, sent.size());
		// The purchase token reaches the server as partner_token.
		assertEquals("tok-7", sent.get(verified).get("partner_token"));
		assertEquals(before + 1, tries(act, "GPA.7"));

		// 商店没有价格; onDestroy 之后连接已断开
		api.googleGetPrice("gem_100", "inapp", (c, m) -> heard.add("price " + c + " " + m));
		api.onDestroy();
		api.googleGetPrice("gem_100", "inapp", (c, m) -> heard.add("price " + c + " " + m));
		// Before onDestroy the lookup gives code 1 with an empty JSON object; after it, code -1
		// with empty text. Both answers arrive without any looper pumping.
		assertEquals("price 1 {}", heard.get(3));
		assertEquals("price -1 ", heard.get(4));
	}
}
