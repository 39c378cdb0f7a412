package cc.sylerel.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkThirdLoginParam;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

	private final TestSupport.Results results = new TestSupport.Results();
	/** Result codes and users the listeners heard. */
	private final List<Integer> codes = new ArrayList<>();
	/**
	 * heard appends to codes and users together, so index i in both lists belongs to the same
	 * callback.
	 */
	private final List<Object> users = new ArrayList<>();

	private void heard(int code, Object user) {
		codes.add(code);
		users.add(user);
	}

	private static String text(Activity act, String name) {
		// Looks up a string resource by name, so the expected toast follows whatever text the
		// app's resources hold.
		return act.getString(act.getResources().getIdentifier(name, "string", act.getPackageName()));
	}

	@Test
	public void guestLoginKeepsOneAccountPerDevice() throws Exception {
		Activity game = TestSupport.startGame(results);
		// A fresh ANDROID_ID makes the device new to the server, so the first guest login creates
		// its account.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, TestSupport.newName("device"));
		AKHttpUtil.GuestLogin(game);
		TestSupport.waitFor(() -> results.codes.contains(3));
		String uid = results.last(3).getString("uid");
		AKHttpUtil.GuestLogin(game);
		// lastIndexOf(3) becomes greater than indexOf(3) only once a second code 3 has arrived.
		TestSupport.waitFor(() -> results.codes.lastIndexOf(3) > results.codes.indexOf(3));
		// Both guest logins from the same device must give back the same uid.
		assertEquals(uid, results.last(3).getString("uid"));
		assertTrue(UserDateCacheUtil.isGuestLogin(game));
	}

	@Test
	public void bindingAGuestSavesTheBoundUserAndRefusesATakenName() {
		Activity game = TestSupport.startGame(results);
		AkSDKConfig.setAccountBind((code, user) -> heard(code, user));
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, TestSupport.newName("device"));
		AKHttpUtil.GuestLogin(game);
		// Waits for the guest user to be stored, because the bind call needs its uid.
		TestSupport.waitFor(() -> AkSDKConfig.getInstance().getUserData() != null);
		String uid = AkSDKConfig.getInstance().getUserData().getUid();
		String name = TestSupport.newName("bound");

		// A fresh name and email bind successfully; afterwards the stored passport becomes that
		// name while the uid stays the guest's.
		AKHttpUtil.BindAccount(game, uid, "", name, "secret12", name + "@example.com", "1");
		TestSupport.waitFor(() -> codes.size() == 1);
		assertEquals(1, (int) codes.get(0));
		assertEquals(name, AppUtil.getUserData().getPassport());
		assertEquals(uid, ((UserData) users.get(0)).getUid());

		String other = TestSupport.newName("taken");
		// This name is registered on the server first, so binding to it is refused with
		// ACCOUNTEXIST and the binduse toast.
		TestSupport.server().addUser(other, "secret12", "");
		AKHttpUtil.BindAccount(game, uid, "", other, "secret12", "", "1");
		TestSupport.waitFor(() -> codes.size() == 2);
		assertEquals(AKHttpApi.ACCOUNTEXIST, (int) codes.get(1));
		assertTrue(ShadowToast.showedToast(text(game, "dkmpsdk_binduse")));
	}

	@Test
	public void thirdPartyLoginNeedsAToken() {
		Activity game = TestSupport.startGame(results);
		AkSDKConfig.setThirdLoginListener((code, user) -> heard(code, user));
		String partnerUid = TestSupport.newName("fb");
		// With a token the login succeeds, and the listener receives the same user object that
		// AkSDKConfig now holds.
		AKHttpUtil.ThirdLogin(game, "2", partnerUid, "Fb Player", "token-1", new AkThirdLoginParam());
		TestSupport.waitFor(() -> codes.size() == 1);
		assertEquals(1, (int) codes.get(0));
		assertEquals(AkSDKConfig.getInstance().getUserData(), users.get(0));

		// The same partner uid with an empty token is refused with FBSIGNERROR and a null user.
		AKHttpUtil.ThirdLogin(game, "2", partnerUid, "Fb Player", "", new AkThirdLoginParam());
		TestSupport.waitFor(() -> codes.size() == 2);
		assertEquals(AKHttpApi.FBSIGNERROR, (int) codes.get(1));
		assertNull(users.get(1));
		assertTrue(ShadowToast.showedToast(text(game, "dkmpsdk_fbloginfail")));
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		Activity game = TestSupport.startGame(results);
		// TestSupport.login returns the logged-in name; the snapshot taken next lets the test
		// check later that the session survived the change.
		String name = TestSupport.login(game);
		UserData before = AkSDKConfig.getInstance().getUserData();
		AkSDKConfig.setChangePassword((code, user) -> heard(code, user));

		AKHttpUtil.ChangePassword(game, name, "wrong999", "newpass1");
		TestSupport.waitFor(() -> codes.size() == 1);
		assertEquals(AKHttpApi.PASSWORDERROR, (int) codes.get(0));
		assertEquals(text(game, "dkmpsdk_oldpwfail"), ShadowToast.getTextOfLatestToast());

		// The correct old password is passed here. The change then succeeds, the listener's user
		// carries the new password, and the uid and session id stay the same.
		AKHttpUtil.ChangePassword(game, name, "pw123456", "newpass1");
		TestSupport.waitFor(() -> codes.size() == 2);
		assertEquals(1, (int) codes.get(1));
		assertEquals("newpass1", ((UserData) users.get(1)).getPassword());
		assertEquals(before.getUid(), AkSDKConfig.getInstance().getUserData().getUid());
		assertEquals(before.getSessionid(), AkSDKConfig.getInstance().getUserData().getSessionid());
	}

	@Test
	public void forgotPasswordMatchesNameAndEmail() {
		Activity game = TestSupport.startGame(results);
		AkSDKConfig.setForgetAccountListener((code, data) -> heard(code, data));
		String name = TestSupport.newName("forgot");
		TestSupport.server().addUser(name, "secret12", name + "@example.com");

		AKHttpUtil.ForgetPassword(game, name, name + "@example.com");
		// Waiting between the two calls keeps their codes in call order for the list comparison
		// below.
		TestSupport.waitFor(() -> codes.size() == 1);
		AKHttpUtil.ForgetPassword(game, name, "other@example.com");
		TestSupport.waitFor(() -> codes.size() == 2);
		assertEquals(List.of(1, AKHttpApi.NOTBINDEMAIL), codes);
		assertEquals(text(game, "dkmpsdk_emaildiff"), ShadowToast.getTextOfLatestToast());
	}
}
