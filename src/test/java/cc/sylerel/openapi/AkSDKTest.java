package cc.sylerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.global.FacebookInterface;
import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.framework.util.PlatformUntilTest;
import cc.sylerel.framework.util.SharePreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AkSDKTest {

	private final TestSupport.Results results = new TestSupport.Results();

	@Test
	public void initReportsTheChannelAndActivatesOnce() throws Exception {
		// The count is taken before the game starts, so only the activation triggered by this
		// start is awaited.
		int activations = TestSupport.server().requests("/active").size();
		Activity game = TestSupport.startGame(results);

		// Result code 1 carries the ids that init reports.
		JSONObject init = results.last(1);
		assertEquals("1001", init.getString("game_id"));
		assertEquals("250", init.getString("partner_id"));
		assertEquals("simple", init.getString("channel_id"));
		TestSupport.waitFor(() -> TestSupport.server().requests("/active").size() == activations + 1);
		// The first activation carries install=1. After it, the stored install flag changes from
		// its default "1" to "0".
		assertEquals("1", TestSupport.server().requests("/active").get(activations).get("install"));
		TestSupport.waitFor(() -> "0".equals(SharePreferencesHelper.getInstance()
				.getCommonPreferences(game, 0, "SyleRelSdkData", "SyleRelSdkInstall", "1")));
	}

	@Test
	public void refusedActivationIsReportedAsAFailure() {
		TestSupport.startGame(results);
		List<String> heard = new ArrayList<>();
		// A wrong game key makes the server refuse the activation.
		PlatformConfig.getInstance().setData("AK_GAMEKEY", "wrong-key");
		AKHttpUtil.init(new AKHttpUtil.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject jsObj) {
				heard.add("success");
			}

			@Override
			public void onFaile(String msg) {
				heard.add("fail");
			}
		});
		TestSupport.waitFor(() -> !heard.isEmpty());
		// settle after the first answer makes sure no late success arrives after the failure.
		TestSupport.settle();
		assertEquals(List.of("fail"), heard);
	}

	@Test
	public void lifecycleCallsAreMarkedForTheIntegrationReport() {
		Activity game = TestSupport.startGame(results);
		AkSDK sdk = AkSDK.getInstance();
		// Each lifecycle call must store "true" under its own name in PlatformUntilTest; "init" is
		// set by the start-up itself.
		sdk.attachBaseContext(game);
		sdk.applicationOnCreate(game);
		sdk.onCreate(new Bundle());
		sdk.onStart();
		sdk.onResume();
		sdk.onPause();
		sdk.onNewIntent(new Intent());
		sdk.onActivityResult(1, Activity.RESULT_OK, null);
		sdk.onSaveInstanceState(new Bundle());
		sdk.onConfigurationChanged(new Configuration());
		sdk.onStop();
		sdk.onRestart();
		sdk.onDestroy();
		for (String key : new String[] {"init", "attachBaseContext", "applicationOnCreate", "onCreate", "onStart",
				"onResume", "onPause", "onNewIntent", "onActivityResult", "onSaveInstanceState",
				"onConfigurationChanged", "onStop", "onRestart", "onDestroy"}) {
			// The key is passed as the assertion message, so a failure names the call that left no
			// marker.
			assertEquals(key, "true", PlatformUntilTest.getInstance().getData(key, ""));
		}
	}

	@Test
	public void logoutReportsTheUserAndClearsIt() throws Exception {
		Activity game = TestSupport.startGame(results);
		String name = TestSupport.login(game);
		AkSDK.getInstance().logout();
		// Result code 7 carries the account that was logged out, and the user data is null
		// afterwards.
		TestSupport.waitFor(() -> results.codes.contains(7));
		assertEquals(name, results.last(7).getString("account"));
		assertNull(AkSDK.getInstance().getUserData());
	}

	@Test
	public void roleReportsSetTheRoleAndSendEveryFifthLevel() {
		Activity game = TestSupport.startGame(results);
		TestSupport.login(game);
		// The count is taken after login, so only the requests from the role calls below are
		// counted.
		int sent = TestSupport.server().requests("//statistics").size();

		AkRoleParam role = role("4");
		AkSDK.getInstance().createRole(role);
		TestSupport.settle();
		// Compared by identity: the config keeps the very object that was passed in.
		assertTrue(AkSDKConfig.onCreateRoleInfo == role);
		assertEquals("createRole", ShadowToast.getTextOfLatestToast());
		AkSDK.getInstance().roleUpLevel(role("6"));
		AkSDK.getInstance().roleUpLevel(role("10"));
		AkSDK.getInstance().enterGame(role("10"));
		// Four role calls are made here, but only three new statistics requests are awaited.
		TestSupport.waitFor(() -> TestSupport.server().requests("//statistics").size() == sent + 3);
		TestSupport.settle();

		List<String> types = new ArrayList<>();
		for (int i = sent; i < sent + 3; i++) {
			types.add(TestSupport.server().requests("//statistics").get(i).get("data_type"));
		}
		// The types are sorted before comparing, because the requests may be recorded in any
		// order.
		Collections.sort(types);
		assertEquals(List.of("1", "2", "3"), types);
		// The last level reported is kept as the current role's level.
		assertEquals("10", AkSDKConfig.onLevelUpRoleInfo.getRoleLevel());
		assertEquals("enterGame", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backPressOffersTheExitDialogThatHandsExitToTheGame() {
		TestSupport.startGame(results);
		// With isCpExitGame set, onBackPressed handles the press and shows a dialog whose positive
		// button hands the exit to the game as result code 12.
		AkSDKConfig.isCpExitGame = true;
		assertTrue(AkSDK.getInstance().onBackPressed());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(results.codes.contains(12));
		AkSDKConfig.isCpExitGame = false;
	}

	@Test
	public void facebookDialogsAnswerOkAndCancel() {
		TestSupport.startGame(results);
		List<Integer> answers = new ArrayList<>();
		AkSDK.getInstance().FBGameInvite("https://app.link", "https://img", new FacebookInterface.OnFacebookGameInviteListener() {
			@Override
			public void onFacebookGameInviteFinished(int code, String param) {
				answers.add(code);
			}
		});
		TestSupport.settle();
		// The invite dialog's positive button reports 1, and the share dialog's negative button
		// reports -1.
		click(DialogInterface.BUTTON_POSITIVE);
		AkSDK.getInstance().FBGameShare("t", "d", "u", "i", new FacebookInterface.OnFacebookGameShareListener() {
			@Override
			public void onFacebookGameShareFinished(int code, String param) {
				answers.add(code);
			}
		});
		TestSupport.settle();
		click(DialogInterface.BUTTON_NEGATIVE);
		AkSDK.getInstance().FBGameReward();
		TestSupport.settle();
		// FBGameReward leaves its dialog open and only sets its marker.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(List.of(1, -1), answers);
		assertEquals("true", PlatformUntilTest.getInstance().getData("FBGameReward", ""));
	}

	/**
	 * Builds a role with fixed ids and names; only the level varies.
	 */
	static AkRoleParam role(String level) {
		AkRoleParam role = new AkRoleParam();
		role.setRoleId("r1");
		role.setRoleName("hero");
		role.setRoleLevel(level);
		role.setServerId("s1");
		role.setServerName("server 1");
		return role;
	}

	/**
	 * Presses a button on the newest dialog, then settles so the work it posts has run.
	 */
	static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		TestSupport.settle();
	}
}
