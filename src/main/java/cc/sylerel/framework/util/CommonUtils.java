/*
 * Small static helpers: dp/pixel conversion by display density, decimal formatting that rounds
 * half away from zero, Java serialization of objects to Base64 strings and back, soft keyboard
 * control, and a lowercase MD5 digest.
 */
package cc.sylerel.framework.util;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class CommonUtils {
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds a positive result to the nearest pixel: 10dp at
		// density 2.75 is 27.5, which becomes 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 对double型的数据进行格式化操作
	 * 
	 * @param d
	 *            需要格式化的原始数据
	 * @param precise
	 *            保留的小数位数
	 * @return 四舍五入后的字符串
	 */
	public static String doubleFormat(double d, int precise) {
		// The sign is stripped first so that rounding works on the magnitude, then added back.
		// With d = -3.14159 and precise = 2, precise_pow is 100 and t = (long)((3.14159 + 0.005) *
		// 100) = 314, giving "-" + "3" + "." + "14".
		String res = "";
		if (d < 0) {
			d = -d;
			res = "-";
		}
		double f = .5;
		if (precise == 0) {
			if (res.equals("-")) {
				return "-" + Long.toString((long) (d + f));
			}
			return Long.toString((long) (d + f));
		}
		int precise_pow = (int) power(10, precise);
		long t = (long) ((d + f / precise_pow) * precise_pow);
		if (t / precise_pow == 0) {
			res += "0";
		} else {
			res += Long.toString(t / precise_pow);
		}
		// The fraction is left-padded to precise digits, so 1.05 with precise 2 gives t = 105,
		// integer part 1 and fraction "05", not "5".
		res += "."
				+ paddingZeroLeft(Long.toString(Math.abs(t) % precise_pow),
						precise);
		return res;
	}
	public static String paddingZeroLeft(String s, int len) {
		return paddingLeft(s, len, "0");
	}

	public static String paddingLeft(String s, int len, String ch) {
		String temp = s;
		while (temp.length() < len) {
			temp = ch + temp;
		}
		return temp;
	}

	public static float power(float x, int power) {
		float result = 1f;
		for (int i = power; i > 0; i--) {
			result = result * x;
		}
		return result;
	}

	/**
	 * The object must be Serializable. Its serialized bytes are Base64-encoded with DEFAULT flags,
	 * which wrap lines, and String2SceneList reverses both steps.
	 */
	public static String SceneList2String(Object obj) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				byteArrayOutputStream);
		objectOutputStream.writeObject(obj);
		String SceneListString = new String(Base64.encode(
				byteArrayOutputStream.toByteArray(),Base64.DEFAULT));
		objectOutputStream.close();
		return SceneListString;
	}

	public static Object String2SceneList(String SceneListString)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// Reads back one object written by SceneList2String; its class must be loadable, otherwise
		// ClassNotFoundException is thrown.
		byte[] objectBytes = Base64.decode(SceneListString.getBytes(),
				Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				objectBytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);
		Object obj = objectInputStream.readObject();
		objectInputStream.close();
		return obj;
	}
	/**
	 * 切换输入法
	 */
	public static void toggleInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hideInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	public static String getMd5Str(String str) {
		// MD5Util.encode's result is lowercased, so digests compare equal whatever case it
		// returns.
		return MD5Util.encode(str).toLowerCase();
		
	}
	
}
