/*
 * Robolectric tests for the logo splash, the update prompt and the SDK language switch. Each test
 * builds a real activity, either directly or through TestSupport.startGame.
 */
package cc.sylerel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.update.updateActivity;
import cc.sylerel.framework.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logo, update prompt and SDK language. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void logoEndsAfterItsTimeOrAtOnceWhenMissing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> ends = new ArrayList<>();
		// When the image exists, the end callback must not fire during showLogo, so the list is
		// still empty. waitFor then pumps the main looper until the 1000 display time has passed.
		syleRelManager.showLogo(activity, 1000, "dkmpsdk_logo.png", (msg, status) -> ends.add(msg));
		assertTrue(ends.isEmpty());
		TestSupport.waitFor(() -> !ends.isEmpty());
		assertEquals("SHOW_LOGO_END_WITH_LOGO", ends.get(0));

		// A missing image ends synchronously, so its message is in the list with no looper
		// pumping.
		syleRelManager.showLogo(activity, 1000, "no_such_logo.png", (msg, status) -> ends.add(msg));
		assertEquals("SHOW_LOGO_END_WITHOUT_LOGO", ends.get(1));
	}

	@Test
	public void optionalUpdateOpensStorePage() {
		Activity activity = TestSupport.startGame(new TestSupport.Results());
		// An optional update with a package name shows a dialog whose positive button opens the
		// Play Store details page for that package.
		updateActivity.CheckUpdate(updateActivity.UPDATE_OPTIONAL, "com.example.game");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// settle lets work posted by the click run before the next started activity is read.
		TestSupport.settle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.game", intent.getDataString());
	}

	@Test
	public void forcedUpdateShowsDialogOnlyWithLink() {
		TestSupport.startGame(new TestSupport.Results());
		// A forced update with an empty package name must show no dialog at all.
		updateActivity.CheckUpdate(updateActivity.UPDATE_FORCED, "");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		updateActivity.CheckUpdate(updateActivity.UPDATE_FORCED, "com.example.game");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("游戏强制更新！", shadowOf(dialog).getMessage().toString());
		// The forced-update dialog must not be cancelable, so back presses and outside taps cannot
		// dismiss it.
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void sdkLanguageIsAppliedAndKept() {
		Activity activity = TestSupport.startGame(new TestSupport.Results());
		// setSdkLanguage must change the activity's resource locale and also keep the code for
		// getSdkLanguage.
		LanguageUtil.setSdkLanguage("ja");
		assertEquals("ja", activity.getResources().getConfiguration().locale.getLanguage());
		assertEquals("ja", LanguageUtil.getSdkLanguage());

		// A code in the "-r" region form becomes language plus country: "es-rES" gives
		// Locale("es", "ES").
		LanguageUtil.setSdkLanguage("es-rES");
		assertEquals(new Locale("es", "ES"), activity.getResources().getConfiguration().locale);
	}

	@Test
	public void chineseDeviceLanguageIsKeptWhenNoneIsSet() {
		Activity activity = TestSupport.startGame(new TestSupport.Results());
		Locale device = Locale.getDefault();
		// With the device default set to Taiwan Chinese, an empty SDK language must leave that
		// locale on the activity.
		Locale.setDefault(Locale.TAIWAN);
		try {
			LanguageUtil.setSdkActivityLanguage(activity, "");
			assertEquals(Locale.TAIWAN, activity.getResources().getConfiguration().locale);
		} finally {
			// Restores the JVM default locale so later tests in the same run are unaffected.
			Locale.setDefault(device);
		}
	}
}
