/*
 * Tests the floating icon that the SDK attaches directly to the game's decor view. Its dialog
 * offers logout, exit and an integration report, and AkUser.closeFloat and showFloat remove and
 * restore the icon. The report counts the SDK entry points that have not yet been recorded by
 * AkSDK.
 */
package cc.sylerel.framework.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.plugin.AkUser;
import cc.sylerel.framework.util.PlatformUntilTest;
import cc.sylerel.openapi.AkSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

	/** The float icon: the ImageView standing directly on the activity's decor view. */
	private static ImageView icon(Activity activity) {
		// Only direct children of the decor view are searched. The first ImageView found is taken
		// as the icon, and null means no icon is attached.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof ImageView) {
				return (ImageView) decor.getChildAt(i);
			}
		}
		return null;
	}

	private static AlertDialog clickIcon(Activity activity) {
		icon(activity).performClick();
		// Assumes the click opened a dialog and returns the newest one Robolectric recorded.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void iconOpensDialogForLogoutAndExitAndFollowsCloseAndShow() {
		TestSupport.Results results = new TestSupport.Results();
		Activity activity = TestSupport.startGame(results);
		assertEquals(View.VISIBLE, icon(activity).getVisibility());

		// The negative button must lead to result code 7 and the neutral button to code 12,
		// matching the codes listed on AkSDK.ResultCallback.
		clickIcon(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(() -> results.codes.contains(7));
		clickIcon(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		TestSupport.waitFor(() -> results.codes.contains(12));

		// closeFloat must detach the view, not merely hide it, because icon() then finds nothing.
		AkUser.getInstance().closeFloat();
		assertNull(icon(activity));
		AkUser.getInstance().showFloat();
		assertNotNull(icon(activity));
	}

	@Test
	public void integrationReportCountsCallsNotMade() {
		Activity activity = TestSupport.startGame(new TestSupport.Results());
		// Marks onRestart as not called, so the count can drop by exactly one when AkSDK.onRestart
		// records it.
		PlatformUntilTest.getInstance().setData("onRestart", "false");
		int before = notCalled(activity);
		AkSDK.getInstance().onRestart();
		assertEquals(before - 1, notCalled(activity));
	}

	/** 测试数据 in the float dialog; reads M from the report's "事件数:N没调用:M". */
	private static int notCalled(Activity activity) {
		clickIcon(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("事件数:"));
		// Takes the text between "没调用:" (4 characters) and the first newline; for example,
		// "事件数:20没调用:5\n..." gives 5.
		return Integer.parseInt(message.substring(message.indexOf("没调用:") + 4, message.indexOf('\n')));
	}
}
