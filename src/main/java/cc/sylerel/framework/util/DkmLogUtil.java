/*
 * Appends timestamped messages to a text file in a dkmgame directory on external storage, and on
 * first run also creates a SQLite database file beside it with a CXLOG table. The static
 * initializer prepares both files once at class load and records their paths. log() writes only
 * when that setup succeeded and passes the message to writeLog(), which appends it and restarts
 * the file once it passes a size limit.
 */
package cc.sylerel.framework.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DkmLogUtil {

	private static String LOGPATH = "";// 日志文件绝对路径
	private static String LOG_SQLITE_PATH = "";// 日志数据库文件绝对路径

	private static boolean sdIsExist = true;// SD卡是否存在

	static {
		sdIsExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdIsExist) {
			File sd = Environment.getExternalStorageDirectory();
			// SD卡路径
			sd = new File(sd.getPath() + "/dkmgame");
			if (!sd.exists()) {
				sd.mkdirs();
			}
			String DBPath = sd.getPath() + "/cxlog.db";

			File dbfile = new File(DBPath);
			String path = sd.getPath() + "/cxlog.txt";
			File file = new File(path);
			try {
				// An existing database file is left untouched, so the CXLOG table is created only
				// on the run that creates the file.
				if (!dbfile.exists()) {
					dbfile.createNewFile();
					String sql = "CREATE  TABLE \"CXLOG\" (\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , \"gameid\" VARCHAR NOT NULL , \"data_url\" VARCHAR NOT NULL, \"action\" VARCHAR NOT NULL, "
							+ "\"status\" VARCHAR NOT NULL , \"post_time\" VARCHAR )";
					SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
					db.execSQL(sql);
					db.close();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				// Both paths are set only after both files are in place; an IOException above
				// leaves both empty.
				LOG_SQLITE_PATH = dbfile.getPath();
				LOGPATH = file.getPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 日志打印
	 * 
	 * @param msg
	 *            打印内容
	 */
	public static void log(String msg) {
		// sdIsExist is read once at class load, so storage mounted later is not picked up. LOGPATH
		// stays "" when the log file could not be created there.
		if (!sdIsExist || LOGPATH.equals("")) {
			return;
		}
		writeLog(msg);
	}

	/**
	 * 将数据写入文件
	 * 
	 * @param msg
	 *            打印内容
	 */
	private static void writeLog(String msg) {
		File file = new File(LOGPATH);
		FileWriter out = null;
		boolean append = true;// 文件追加标志
		try {
			// The file may have been deleted since class load, so it and its directory are created
			// again here.
			if (!file.exists()) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			} else {
				// 20 * 10 * 1024 = 204800 bytes; past that, append is false and the FileWriter
				// truncates, so the file restarts holding only this entry.
				if (file.length() > (20 * 10 * 1024)) {
					append = false;
				}
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			msg = df.format(new Date()) + " : " + msg + " \n";

			out = new FileWriter(file, append);
			// Each entry is a newline followed by "yyyy-MM-dd HH:mm:ss : msg \n", so consecutive
			// entries are separated by a blank line.
			out.append("\n");
			out.append(msg);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
