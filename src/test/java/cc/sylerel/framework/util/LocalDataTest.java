/*
 * Tests local persistence and helper classes inside a Robolectric application context. Covered are
 * the user cache in shared preferences and its SD-card copy, counters for Google and wallet
 * orders, saved login info, the cxlog file, nine-patch lookup, number formatting, MD5, and the
 * plug-in factory. Several tests mount emulated external storage first, because the SD-card paths
 * are only written while it is mounted. Statics and PlatformConfig entries changed by a test are
 * restored in finally blocks.
 */
package cc.sylerel.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cc.sylerel.framework.factory.AkFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Local user cache, login info, SD-card log and the utilities. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
	/**
	 * Every test here runs on the Robolectric application context instead of an Activity.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** A plug-in without an Activity constructor. */
	public static class NoArgPlugin {
	}

	@Test
	public void savedUsersReadBackAndTheSdCardCopyHoldsNoPassword() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserDateCacheUtil.saveLoginUser(ctx, "alice", "pw1", false);
		// The padded " bob " is read back as "bob", so names are stored trimmed.
		UserDateCacheUtil.saveLoginUser(ctx, " bob ", "pw2", false);
		assertEquals(new HashSet<>(Arrays.asList("alice", "bob")), UserDateCacheUtil.getAllLoginUser(ctx));
		assertEquals("pw1", UserDateCacheUtil.getPasswordByUsername(ctx, "alice"));
		assertEquals(3, UserDateCacheUtil.getThirdLoginType(ctx));

		// Clearing the preference store leaves only the SD-card copy. Names can still be read from
		// it, but passwords come back empty from both lookups.
		ctx.getSharedPreferences("DKMGlobalUserInfo", Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals(new HashSet<>(Arrays.asList("alice", "bob")), UserDateCacheUtil.getAllLoginUserBySDCard(ctx));
		assertEquals("", UserDateCacheUtil.getPassWordBySDCardUserName(ctx, "bob"));
		assertEquals("", UserDateCacheUtil.getPasswordByUsername(ctx, "alice"));
	}

	@Test
	public void googleOrderRecordCountsAndIsDroppedAtTen() {
		// Each call for the same order id returns its new count, 1 through 9, and the stored value
		// is the count as a string.
		for (int i = 1; i < 10; i++) {
			assertEquals(i, UserDateCacheUtil.AddGoogleRecord(ctx, "g1"));
		}
		assertEquals("9", UserDateCacheUtil.getGoogleOrderId(ctx).get("g1"));
		// The tenth call still returns its count but removes the entry.
		assertEquals(10, UserDateCacheUtil.AddGoogleRecord(ctx, "g1"));
		assertFalse(UserDateCacheUtil.getGoogleOrderId(ctx).containsKey("g1"));
	}

	@Test
	public void walletRecordExpiresAfterADay() throws Exception {
		PlatformConfig.getInstance().setData("AK_WALLET", "true");
		try {
			// The timestamp is in seconds, 10 seconds past one day old. For example, now = 1000000
			// gives 1000000 - 86400 - 10 = 913590.
			long old = System.currentTimeMillis() / 1000 - 24 * 3600 - 10;
			ctx.getSharedPreferences("DKMWalletOrderInfo", Context.MODE_PRIVATE).edit().putString("AllOrderId",
					new JSONObject().put("w-old", "{\"ordertime\":" + old + "}").toString()).commit();
			UserDateCacheUtil.AddGoogleWalletRecord(ctx, "w-new", "{\"sku\":\"p1\"}", 1);
			// The check drops the record older than a day and keeps the fresh one.
			UserDateCacheUtil.CheckGoogleWallet(ctx);
			assertEquals(Collections.singleton("w-new"), UserDateCacheUtil.getGoogleWalletRecord(ctx).keySet());
		} finally {
			// The wallet flag is removed from the shared PlatformConfig map so that it does not
			// carry into other tests.
			PlatformConfig.getInstance().getMap().remove("AK_WALLET");
		}
	}

	@Test
	public void loginInfoReadsBackWhatWasSaved() {
		AKHttpUtil.saveLoginInfo("{\"uid\":\"42\"}");
		assertEquals("{\"uid\":\"42\"}", AKHttpUtil.getLoginInfo());
	}

	@Test
	public void dkmLogAppendsToCxlog() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "dkmgame");
		DkmLogUtil.log("first line");
		DkmLogUtil.log("second line");
		String log = new String(Files.readAllBytes(new File(dir, "cxlog.txt").toPath()), "UTF-8");
		// The " : " before the text and the order of the two lines show that each call appends a
		// line rather than replacing the file.
		assertTrue(log, log.contains(" : first line") && log.indexOf("first line") < log.indexOf("second line"));

		// The log file could not be created at class load: logging is skipped.
		Field path = DkmLogUtil.class.getDeclaredField("LOGPATH");
		path.setAccessible(true);
		Object created = path.get(null);
		path.set(null, "");
		try {
			DkmLogUtil.log("third line");
		} finally {
			// LOGPATH is static, so it is restored for every later use of DkmLogUtil in the JVM.
			path.set(null, created);
		}
	}

	@Test
	public void plainPngIsNoNinePatch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "dkmgame/resource");
		dir.mkdirs();
		// A PNG written by Bitmap.compress has no nine-patch chunk. It is saved under both the
		// plain and the dkmsdk_ prefixed name, so whichever name the lookup tries finds a file.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		for (String name : new String[] {"plain.png", "dkmsdk_plain.png"}) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		assertNull(ResourcesUtil.getNinePatchDrawable(ctx, "plain"));
		// The overload with a density of 160 must return null too.
		assertNull(ResourcesUtil.getNinePatchDrawable(ctx, "plain", 160));
	}

	@Test
	public void doubleFormatRoundsHalfUpAndKeepsSign() {
		// -0.01 rounds to zero but keeps its minus sign, and 1.5 with zero digits rounds up to 2
		// and prints with no decimal point.
		assertEquals("-0.0", CommonUtils.doubleFormat(-0.01, 1));
		assertEquals("0.1", CommonUtils.doubleFormat(0.07, 1));
		assertEquals("-1.3", CommonUtils.doubleFormat(-1.26, 1));
		assertEquals("3.04", CommonUtils.doubleFormat(3.04, 2));
		assertEquals("2", CommonUtils.doubleFormat(1.5, 0));
	}

	@Test
	public void sceneListRoundTripAndMd5() throws Exception {
		ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "中文"));
		// Including a non-ASCII entry checks that the string form keeps multi-byte characters
		// intact.
		assertEquals(list, CommonUtils.String2SceneList(CommonUtils.SceneList2String(list)));
		// The well-known MD5 of "abc", as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.getMd5Str("abc"));
	}

	@Test
	public void factoryFallsBackToNoArgConstructor() {
		assertTrue(AkFactory.newPlugin(NoArgPlugin.class.getName()) instanceof NoArgPlugin);
	}
}
