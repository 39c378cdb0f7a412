/*
 * Wraps one GET download: the URL and target path go into a RequestParams, which is passed with
 * the caller's callback to x.http().get.
 */
package cc.sylerel.framework.util;

import cc.sylerel.framework.callback.myProgressCallBack;
import cc.sylerel.framework.utils.http.RequestParams;
import cc.sylerel.framework.utils.x;

import java.io.File;

public class XUtil {
	/**
	 * 下载文件到 path, 进度与结果交给 callback.
	 */
	public static void DownLoadFile(String url, String path, myProgressCallBack<File> callback) {
		RequestParams params = new RequestParams(url);
		params.setSaveFilePath(path);
		x.http().get(params, callback);
	}
}
