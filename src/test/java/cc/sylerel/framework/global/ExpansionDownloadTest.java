/*
 * Tests GooglePlayExpansionDownload as it finds, reports and downloads expansion files in the
 * app's obb directory on mounted external storage. Before each test, setUp starts a game, clears
 * the stored plug-in, selects a plug-in class through GOOGLEDOWNJAR and attaches listeners that
 * collect required codes, download states and progress into lists. Each test then calls init and
 * compares those lists and the reported names and paths.
 */
package cc.sylerel.framework.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import cc.sylerel.TestSupport;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.stub.server.SdkServerStandIn;

import com.google.android.akvending.expansion.downloader.DownloadProgressInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadTest {
	private final List<Integer> required = new ArrayList<>();
	private final List<Integer> states = new ArrayList<>();
	private final List<DownloadProgressInfo> progress = new ArrayList<>();
	private File dir;

	@Before
	public void setUp() throws Exception {
		// External storage must be marked as mounted before the obb directory is created under it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = TestSupport.startGame(new TestSupport.Results());
		// The directory is Android/obb/<package> under external storage, and every expansion file
		// in these tests goes there.
		dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + activity.getPackageName());
		dir.mkdirs();
		GooglePlayExpansionDownload d = GooglePlayExpansionDownload.getInstance();
		// 每个测试用新的插件 (插件一经创建即被保留)
		Field f = GooglePlayExpansionDownload.class.getDeclaredField("googledownPlugin");
		f.setAccessible(true);
		f.set(d, null);
		// This is the default plug-in for these tests; some tests switch GOOGLEDOWNJAR to the
		// simple plug-in before calling init.
		PlatformConfig.getInstance().setData("GOOGLEDOWNJAR", "cc.sylerel.framework.global.apkexpansion.GoogleDownloadPlugin");
		d.setCheckDownloadRequired(required::add);
		d.setDownloadStateChangedListener(states::add);
		d.setDownloadProgressListener(progress::add);
	}

	/**
	 * Creates or overwrites the named file in the obb directory with exactly the given bytes, and
	 * returns its path.
	 */
	private String touch(String name, byte[] content) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file.getPath();
	}

	@Test
	public void mainAndPatchObbAreFound() throws Exception {
		// Version 3 main and patch files of one byte each are enough for both to be reported by
		// name and full path, with one 10015 code.
		String main = touch("main.3.cc.sylerel.sdk.obb", new byte[1]);
		String patch = touch("patch.3.cc.sylerel.sdk.obb", new byte[1]);
		GooglePlayExpansionDownload d = GooglePlayExpansionDownload.getInstance();
		d.init();
		assertEquals(List.of(10015), required);
		assertEquals("main.3.cc.sylerel.sdk.obb", d.getExpansionFilesName(true));
		assertEquals("patch.3.cc.sylerel.sdk.obb", d.getExpansionFilesName(false));
		assertEquals(main, d.getExpansionFilesFullPath(true));
		assertEquals(patch, d.getExpansionFilesFullPath(false));
	}

	@Test
	public void testObbGivesTestMode() throws Exception {
		// A file named dkmtestobbfile.obb must be reported as the main file even though it lacks
		// the main.<version> form.
		String test = touch("dkmtestobbfile.obb", new byte[1]);
		GooglePlayExpansionDownload d = GooglePlayExpansionDownload.getInstance();
		d.init();
		assertEquals(List.of(10015), required);
		assertEquals("dkmtestobbfile.obb", d.getExpansionFilesName(true));
		assertEquals(test, d.getExpansionFilesFullPath(true));
	}

	@Test
	public void testZipIsReportedByItsName() throws Exception {
		String test = touch("dkmtestobbfile.zip", new byte[1]);
		// With the simple plug-in, a .zip test file is reported by its own name in the same way.
		PlatformConfig.getInstance().setData("GOOGLEDOWNJAR", "cc.sylerel.simpleAct.plugin.SimpleDownloadPlugin");
		GooglePlayExpansionDownload d = GooglePlayExpansionDownload.getInstance();
		d.init();
		assertEquals(List.of(10015), required);
		assertEquals("dkmtestobbfile.zip", d.getExpansionFilesName(true));
		assertEquals(test, d.getExpansionFilesFullPath(true));
	}

	@Test
	public void googlePlayDownloadIsRefusedUnlicensed() {
		// With no files present, onStart must end in state 15 with no required callback, and the
		// main path falls back to version 0 naming for a file that does not exist.
		GooglePlayExpansionDownload d = GooglePlayExpansionDownload.getInstance();
		d.init();
		d.onStart();
		TestSupport.waitFor(() -> states.contains(15));
		d.onStop();
		assertTrue(required.isEmpty());
		assertEquals(new File(dir, "main.0.cc.sylerel.sdk.obb").getPath(), d.getExpansionFilesFullPath(true));
		assertFalse(new File(d.getExpansionFilesFullPath(true)).exists());
	}

	@Test
	public void simplePluginDownloadsTestLink() throws Exception {
		SdkServerStandIn server = TestSupport.server();
		byte[] content = new byte[50000];
		// The last byte is nonzero, so a truncated or zero-filled copy would fail the byte
		// comparison below.
		content[49999] = 7;
		server.serveFile("/obb/test.zip", content);
		PlatformConfig.getInstance().setData("GOOGLEDOWNJAR", "cc.sylerel.simpleAct.plugin.SimpleDownloadPlugin");
		// With GOOGLEDOWNTEST set to "1", the simple plug-in fetches GOOGLEDOWN_TESTLINK into the
		// obb directory under the link's file name, here test.zip.
		PlatformConfig.getInstance().setData("GOOGLEDOWNTEST", "1");
		PlatformConfig.getInstance().setData("GOOGLEDOWN_TESTLINK", server.baseUrl() + "/obb/test.zip");
		GooglePlayExpansionDownload d = GooglePlayExpansionDownload.getInstance();
		d.init();
		TestSupport.waitFor(() -> required.contains(10015));
		// A successful download must produce states 4 and 5 and nothing else.
		assertEquals(List.of(4, 5), states);
		DownloadProgressInfo last = progress.get(progress.size() - 1);
		// The last progress report must show both the total and the completed count equal to the
		// 50000 bytes served.
		assertEquals(content.length, last.mOverallTotal);
		assertEquals(content.length, last.mOverallProgress);
		File file = new File(dir, "test.zip");
		assertArrayEquals(content, Files.readAllBytes(file.toPath()));
		assertEquals("test.zip", d.getExpansionFilesName(true));
		assertEquals(file.getPath(), d.getExpansionFilesFullPath(true));

		// 完整的文件: 不再下载
		d.init();
		// A second init with the complete file reports again but adds no states, which shows no
		// download took place.
		assertEquals(List.of(10015, 10015), required);
		assertEquals(List.of(4, 5), states);

		// 不完整的文件被删掉后重新下载 (此链接无文件, 下载失败: 状态 19)
		touch("test.zip", new byte[10]);
		// The server serves nothing at this path, so the new download attempt fails.
		PlatformConfig.getInstance().setData("GOOGLEDOWN_TESTLINK", server.baseUrl() + "/obb/none.zip");
		d.init();
		// This waits for the two new states, 4 then 19.
		TestSupport.waitFor(() -> states.size() == 4);
		assertEquals(List.of(4, 5, 4, 19), states);
		assertFalse(file.exists());
	}
}
