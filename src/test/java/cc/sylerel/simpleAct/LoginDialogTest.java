package cc.sylerel.simpleAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import cc.sylerel.TestSupport;
import cc.sylerel.openapi.AkSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

	private final TestSupport.Results results = new TestSupport.Results();

	private AlertDialog submit(String name, String password, int button) {
		// Without an email the field is set to an empty string.
		return submit(name, password, "", button);
	}

	/** Opens the login dialog, fills it in and presses a button. */
	private AlertDialog submit(String name, String password, String email, int button) {
		// Each call opens a new dialog, so the fields and buttons always belong to the newest one.
		AkSDK.getInstance().login();
		TestSupport.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		field(dialog, "sylerel_simple_user").setText(name);
		field(dialog, "sylerel_simple_password").setText(password);
		field(dialog, "sylerel_simple_email").setText(email);
		dialog.getButton(button).performClick();
		TestSupport.settle();
		return dialog;
	}

	private static EditText field(AlertDialog dialog, String id) {
		Activity act = AkSDK.getInstance().getActivity();
		// The field id is looked up by resource name in the activity's package.
		return dialog.findViewById(act.getResources().getIdentifier(id, "id", act.getPackageName()));
	}

	private static String text(String name) {
		Activity act = AkSDK.getInstance().getActivity();
		return act.getString(act.getResources().getIdentifier(name, "string", act.getPackageName()));
	}

	@Test
	public void loginChecksInputTellsAWrongPasswordAndCachesTheUser() throws Exception {
		TestSupport.startGame(results);
		String name = TestSupport.newName("dialog");
		TestSupport.server().addUser(name, "secret12", "");
		int logins = TestSupport.server().requests("/user/login").size();

		submit("", "secret12", DialogInterface.BUTTON_POSITIVE);
		// An empty name is rejected on the client: a toast is shown and no /user/login request is
		// sent.
		assertEquals("用户名为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(logins, TestSupport.server().requests("/user/login").size());

		submit(name, "wrong999", DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> text("dkmpsdk_pwerror").equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password leads to the pwerror toast and no code 3.
		assertFalse(results.codes.contains(3));

		submit(name, "secret12", DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> results.codes.contains(3));
		assertEquals(name, results.last(3).getString("account"));

		AkSDK.getInstance().login();
		TestSupport.settle();
		AlertDialog next = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// After a successful login, the next dialog comes pre-filled with the cached name.
		assertEquals(name, field(next, "sylerel_simple_user").getText().toString());
	}

	@Test
	public void registerChecksLengthsThenCreatesTheAccount() throws Exception {
		TestSupport.startGame(results);
		int registrations = TestSupport.server().requests("/user/register").size();
		// A 3-character name is refused before any request is sent.
		submit("abc", "secret12", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("账号格式错误（6-18个字符，支持字母、数字、下划线）", ShadowToast.getTextOfLatestToast());
		// With a valid name, a 5-character password is refused in the same way.
		submit(TestSupport.newName("reg"), "12345", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("密码格式错误（6-16个字母或数字，区分大小写）", ShadowToast.getTextOfLatestToast());
		assertEquals(registrations, TestSupport.server().requests("/user/register").size());

		String name = TestSupport.newName("reg");
		submit(name, "secret12", "reg@example.com", DialogInterface.BUTTON_NEGATIVE);
		TestSupport.waitFor(() -> results.codes.contains(3));
		assertEquals(name, results.last(3).getString("account"));
		assertEquals(text("dkmpsdk_regsuccess"), ShadowToast.getTextOfLatestToast());
		// The email typed into the dialog reaches the server in the register request.
		assertEquals("reg@example.com", TestSupport.server().requests("/user/register").get(registrations).get("email"));
	}

	@Test
	public void registeringATakenNameEndsInTheTip() {
		TestSupport.startGame(results);
		String name = TestSupport.newName("taken");
		TestSupport.server().addUser(name, "secret12", "");
		submit(name, "secret12", DialogInterface.BUTTON_NEGATIVE);
		TestSupport.waitFor(() -> text("dkmpsdk_accountexist").equals(ShadowToast.getTextOfLatestToast()));
		// No code 3 was recorded, so the taken name never logs in.
		assertNull(results.last(3));
	}
}
