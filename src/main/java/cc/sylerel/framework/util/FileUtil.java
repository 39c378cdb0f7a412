/*
 * Reads files from the app's assets, either as text decoded as UTF-8 or as an image Drawable. When
 * an asset cannot be opened it logs and returns empty text or null.
 */
package cc.sylerel.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	/**
	 * 读取 assets 下的文本文件, 读不到时返回空串.
	 */
	public static String readFileToString(Context ctx, String assetName) {
		try (InputStream in = ctx.getAssets().open(assetName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1, so the whole file is read before
			// decoding.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			AKLogUtil.e("FileUtil", assetName + " 读取失败");
			return "";
		}
	}

	/**
	 * 读取 assets 下的图片, 读不到时返回 null.
	 */
	public static Drawable getDrawableFromAsset(Context ctx, String assetName) {
		try (InputStream in = ctx.getAssets().open(assetName)) {
			return Drawable.createFromStream(in, assetName);
		} catch (IOException e) {
			AKLogUtil.e("FileUtil", assetName + " 读取失败");
			return null;
		}
	}
}
