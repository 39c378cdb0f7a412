/*
 * Keeps the last logged-in user as a serialized UserData file in the files directory of the SDK's
 * current activity. It also reads and writes key-value config files as Java Properties.
 * IOExceptions are printed and swallowed, so callers see null, a default or no change instead of
 * an exception.
 */
package cc.sylerel.framework.util;

import android.os.Environment;

import cc.sylerel.openapi.AkSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

/**
 * 本地数据: 最后登录的用户 (含密码, 存在应用私有目录) 与 SD 卡上的配置文件.
 */
public class AppUtil {
	public static final String CONFIG_PATH = Environment.getExternalStorageDirectory().getPath() + "/dkmgame/";

	private static File userFile() {
		return new File(AkSDK.getInstance().getActivity().getFilesDir(), "dkmuser.dat");
	}

	/**
	 * 保存为最后登录的用户.
	 */
	public static void saveDatatoFile(UserData user) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(userFile()))) {
			out.writeObject(user);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地保存的是该账号时删除.
	 */
	public static void deleteDataFile(UserData user) {
		UserData saved = getUserData();
		// Deletes the file only when the saved user's passport equals the given one, so logging
		// out a different account leaves the saved user in place.
		if (saved != null && saved.getPassport().equals(user.getPassport())) {
			userFile().delete();
		}
	}

	public static UserData getUserData() {
		File file = userFile();
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (UserData) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveLocalConfigData(String path, String name, String data) {
		Properties props = loadProperties(path);
		// The whole file is loaded, one key is set and every key is written back, so other keys
		// survive. Parent folders are created before writing.
		props.setProperty(name, data);
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			props.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getLocalConfigData(String path, String name, String defValue) {
		return loadProperties(path).getProperty(name, defValue);
	}

	private static Properties loadProperties(String path) {
		Properties props = new Properties();
		if (new File(path).exists()) {
			try (FileInputStream in = new FileInputStream(path)) {
				props.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return props;
	}
}
