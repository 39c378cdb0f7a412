package cc.sylerel.framework.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

/**
 * SD 卡上的本地数据: 最后登录的用户与配置文件.
 */
public class AppUtil {
	public static final String CONFIG_PATH = Environment.getExternalStorageDirectory().getPath() + "/dkmgame/";
	private static final String USER_FILE = CONFIG_PATH + "dkmuser.dat";

	/**
	 * 保存为最后登录的用户.
	 */
	public static void saveDatatoFile(UserData user) {
		new File(CONFIG_PATH).mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(USER_FILE))) {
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
		if (saved != null && saved.getPassport().equals(user.getPassport())) {
			new File(USER_FILE).delete();
		}
	}

	public static UserData getUserData() {
		File file = new File(USER_FILE);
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
