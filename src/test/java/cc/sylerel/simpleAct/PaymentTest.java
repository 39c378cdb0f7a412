/*
 * Tests AkSDK.pay and the web payment path around simplePaymentActivity. It checks that pay
 * requires role info, that the pay param and role agree on the notify URL, and that web orders are
 * cached. It also covers the JS bridge results, statistics for paid orders and order checks on
 * resume. pay first shows a dialog: the positive button starts a real order, and the neutral
 * button leads to a client-side simulation. Web order ids are cached per target in preferences,
 * and onResume sends them to the server for a status check.
 */
package cc.sylerel.simpleAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.plugin.AKStatistics;
import cc.sylerel.framework.plugin.AKStatisticsTest;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.framework.util.UserData;
import cc.sylerel.openapi.AkSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private final TestSupport.Results results = new TestSupport.Results();

	private static AkPayParam payParam(String notifyUrl) {
		AkPayParam param = new AkPayParam();
		param.setRoleId("r1");
		param.setRoleName("hero");
		param.setServerId("s1");
		param.setProductId("p6");
		// nanoTime makes each CP bill different, so repeated payments are not seen as the same
		// bill.
		param.setCpBill("cp-" + System.nanoTime());
		param.setPrice(6);
		param.setPayNotifyUrl(notifyUrl);
		return param;
	}

	private static AkRoleParam role(String notifyUrl) {
		AkRoleParam role = new AkRoleParam();
		role.setRoleId("r1");
		role.setRoleLevel("1");
		role.setPayNotifyUrl(notifyUrl);
		return role;
	}

	private static AlertDialog dialog() {
		TestSupport.settle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The web orders waiting for a status check, per target. */
	private static String cachedOrders() {
		// Returns the raw stored string, or an empty string when nothing is cached.
		return AkSDK.getInstance().getActivity().getSharedPreferences("DKMGlobalWapOrderInfo", Context.MODE_PRIVATE)
				.getString("AllWapOrderId", "");
	}

	@Test
	public void payNeedsRoleInfoAndOneNotifyUrl() {
		TestSupport.startGame(results);
		// Without role info, pay shows a warning dialog instead of starting.
		AkSDKConfig.onEnterRoleInfo = null;
		AkSDK.getInstance().pay(payParam(""));
		assertTrue(ShadowAlertDialog.getShownDialogs().size() > 0);
		assertEquals("角色收集接口漏了！", shadowOf(dialog()).getTitle());

		AkSDKConfig.onEnterRoleInfo = role("http://game/notify-a");
		// The notify URLs on the role and the pay param are both set but differ, which gives a
		// second warning.
		AkSDK.getInstance().pay(payParam("http://game/notify-b"));
		assertEquals("支付回调地址不一致，请检查，不需要请不要填写！", shadowOf(dialog()).getTitle());
	}

	@Test
	public void webPaymentOpensThePageAndReportsItsResults() throws Exception {
		Activity game = TestSupport.startGame(results);
		TestSupport.login(game);
		AkSDKConfig.onEnterRoleInfo = role("");
		AkPayParam param = payParam("");
		AkSDK.getInstance().pay(param);
		// The positive button places the order; when it succeeds, the payment page is started with
		// the URL in the "wapurl" extra.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertTrue(intent.getStringExtra("wapurl").startsWith(AkSDKConfig.WEBPAY_HOST + "?"));
		// The order id was set on the same param object by pay, and is cached before the page
		// opens.
		assertTrue(cachedOrders().contains(param.getOrderID()));

		simplePaymentActivity page = Robolectric.buildActivity(simplePaymentActivity.class, intent).setup().get();
		assertEquals(page, simplePaymentActivity.getActivity());
		// The WebView is the first child of the content view, and it loads the URL from the
		// intent.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(intent.getStringExtra("wapurl"), shadowOf(web).getLastLoadedUrl());
		assertNotNull(shadowOf(web).getJavascriptInterface(PayJsplugin.ANDROIDJSPLUG));
		PayJsplugin bridge = new PayJsplugin();
		// payFail reports code 11. paySuccess reports code 9 with the order number and an amount
		// of "6" from setPrice(6).
		bridge.payFail();
		assertTrue(results.codes.contains(11));
		bridge.paySuccess("{}");
		assertEquals(param.getOrderID(), results.last(9).getString("orderNo"));
		assertEquals("6", results.last(9).getString("amount"));
		PayJsplugin.backGame();
		assertTrue(page.isFinishing());

		// Once the server has the order paid, the game's next onResume reports it to statistics.
		PlatformConfig.getInstance().setData("STAJAR", AKStatisticsTest.RecordingStatistics.class.getName());
		AKStatisticsTest.resetFacade();
		AKStatistics.getInstance().init(game);
		TestSupport.server().markPaid(param.getOrderID());
		AkSDK.getInstance().onResume();
		TestSupport.waitFor(() -> AKStatisticsTest.calls.toString().contains(param.getOrderID()));
		PlatformConfig.getInstance().getMap().remove("STAJAR");
		AKStatisticsTest.resetFacade();
	}

	@Test
	public void payWithoutAUserOpensTheLoginDialogAndPlacesNoOrder() {
		TestSupport.startGame(results);
		AkSDK.getInstance().logout();
		TestSupport.settle();
		AkSDKConfig.onEnterRoleInfo = role("");
		int orders = TestSupport.server().requests("/pay/order").size();
		AkSDK.getInstance().pay(payParam(""));
		// With no user logged in, the positive button shows a toast and then the login dialog, and
		// sends no order request.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertEquals("调用Pay接口失败, 请登录", ShadowToast.getTextOfLatestToast());
		assertEquals("登录", shadowOf(dialog()).getTitle());
		assertEquals(orders, TestSupport.server().requests("/pay/order").size());
	}

	@Test
	public void refusedOrderOpensNoPaymentPage() {
		Activity game = TestSupport.startGame(results);
		// A user the server does not know makes the order request fail, so no activity is started.
		AkSDKConfig.getInstance().setUserData(new UserData("u-unknown", "nobody", "nobody", "pw", "token", "", "", "3", true));
		AkSDKConfig.onEnterRoleInfo = role("");
		int orders = TestSupport.server().requests("/pay/order").size();
		AkSDK.getInstance().pay(payParam(""));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> TestSupport.server().requests("/pay/order").size() == orders + 1);
		TestSupport.settle();
		assertNull(shadowOf(game).peekNextStartedActivity());
	}

	@Test
	public void clientSimulationReportsSuccessAndFailure() {
		TestSupport.startGame(results);
		AkSDKConfig.onEnterRoleInfo = role("");
		AkSDK.getInstance().pay(payParam(""));
		// The neutral button opens a second dialog: its positive button reports 9, and its neutral
		// button reports 11.
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertTrue(results.codes.contains(9));
		AkSDK.getInstance().pay(payParam(""));
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		TestSupport.settle();
		assertTrue(results.codes.contains(11));
	}

	@Test
	public void bluePayShowsThePageCode() {
		TestSupport.startGame(results);
		AkSDKConfig.onEnterRoleInfo = role("");
		// The toast echoes the page code that was passed in, here 3.
		AkSDK.getInstance().bluePay(payParam(""), 3);
		TestSupport.settle();
		assertEquals("调用bluePay接口成功!,您传入的页面编码为:3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resumeChecksCachedOrdersAndDropsATargetOnItsSixthPass() throws Exception {
		Activity game = TestSupport.startGame(results);
		// Clearing the cache first makes the order ids sent below depend only on this test.
		wapOrderId.removeAllOrderId(game);
		wapOrderId.addOrderId(game, "u-paid", "o-1");
		wapOrderId.addOrderId(game, "u-paid", "o-2");
		int checks = TestSupport.server().requests("/webPay/orderStatus").size();
		AkSDK.getInstance().onResume();
		TestSupport.waitFor(() -> !cachedOrders().contains("u-paid"));
		// Both orders for one target go in a single request, joined with commas in the order they
		// were added.
		assertEquals("o-1,o-2", TestSupport.server().requests("/webPay/orderStatus").get(checks).get("orderid"));

		wapOrderId.addOrderId(game, "u-stale", "o-3");
		for (int i = 0; i < 5; i++) {
			// Five extra passes are recorded beforehand, so this onResume is the target's sixth.
			// It drops the target without asking the server, as the unchanged request count shows.
			wapOrderId.addOrderIdTime(game, "u-stale");
		}
		AkSDK.getInstance().onResume();
		TestSupport.settle();
		assertFalse(cachedOrders().contains("u-stale"));
		assertEquals(checks + 1, TestSupport.server().requests("/webPay/orderStatus").size());
	}
}
