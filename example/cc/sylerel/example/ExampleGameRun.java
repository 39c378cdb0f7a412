/*
 * Drives one full session in a single Robolectric test. SdkServerStandIn is started before
 * ExampleGameActivity is built and set up, and TestSupport.settle and waitFor let queued work
 * finish between steps. Login is done by clicking the negative button of the latest alert dialog
 * and waiting until the SDK holds user data. Role and payment parameters are then filled and
 * submitted, and the positive button of the next dialog is clicked. The run ends once an Intent
 * for another activity is recorded, and it prints that Intent's wapurl extra.
 */
package cc.sylerel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.openapi.AkSDK;
import cc.sylerel.stub.server.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the example game under Robolectric against the SDK server stand-in and plays it as a
 * player would: the SDK starts, the player registers in the login dialog, enters the game and
 * pays, which opens the payment page. Run with: mvn -q test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

	@Test
	public void play() {
		SdkServerStandIn.start();
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		TestSupport.settle();
		ViewGroup screen = (ViewGroup) game.getWindow().getDecorView();
		// Looks only at the decor view's direct children for an ImageView, which is where
		// GameFloatModel attaches its icon. It only prints and does not fail when no ImageView is
		// found.
		for (int i = 0; i < screen.getChildCount(); i++) {
			if (screen.getChildAt(i) instanceof ImageView) {
				System.out.println("float ball shown over the game");
			}
		}

		System.out.println("player: opens the login dialog and registers the prefilled account");
		AkSDK.getInstance().login();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		click(DialogInterface.BUTTON_NEGATIVE);
		TestSupport.waitFor(() -> AkSDK.getInstance().getUserData() != null);

		AkRoleParam role = new AkRoleParam();
		role.setRoleId("r1");
		role.setRoleName("hero");
		role.setRoleLevel("1");
		role.setServerId("s1");
		role.setServerName("server 1");
		AkSDK.getInstance().enterGame(role);

		System.out.println("player: pays 6 for product p6");
		AkPayParam pay = new AkPayParam();
		pay.setRoleId("r1");
		pay.setRoleName("hero");
		pay.setRoleLevel("1");
		pay.setServerId("s1");
		pay.setServerName("server 1");
		pay.setProductId("p6");
		pay.setCpBill("cp-1");
		pay.setPrice(6);
		AkSDK.getInstance().pay(pay);
		TestSupport.settle();
		click(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent page = shadowOf(game).getNextStartedActivity();
		System.out.println("payment page opened: " + page.getStringExtra("wapurl"));
	}

	/**
	 * Clicks a button on the most recently shown alert dialog, then settles. A dialog must already
	 * be showing, or getButton is called on null and throws.
	 */
	private static void click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		TestSupport.settle();
	}
}
