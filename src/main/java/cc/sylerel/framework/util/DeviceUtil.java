/*
 * Reads device and app facts for the SDK: Android ID, first MAC address, model, OS release, app
 * version code, screen size and network type. Where a value cannot be read, most helpers return an
 * empty string or 0 instead of null.
 */
package cc.sylerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cc.sylerel.openapi.AkSDK;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息.
 */
public class DeviceUtil {
	/**
	 * 设备标识 (ANDROID_ID), 取不到时为空串.
	 */
	public static String getImei(Activity act) {
		String id = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 第一块有硬件地址的网卡的 MAC, 取不到时为空串.
	 */
	public static String getMac() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] addr = ni.getHardwareAddress();
				if (addr == null || addr.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : addr) {
					// Each byte becomes two uppercase hex digits joined by colons; for example,
					// bytes 0x0A and 0x1B give 0A:1B.
					sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 游戏版本号, ctx 为空时取 SDK 当前的 Activity.
	 */
	public static int getVersionCode(Context ctx) {
		// A null ctx falls back to the SDK's current activity, and a package that cannot be found
		// gives 0.
		Context context = ctx != null ? ctx : AkSDK.getInstance().getActivity();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getHeightPixels(Activity act) {
		return act.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getWidthPixels(Activity act) {
		return act.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 当前网络类型: WIFI, 移动网络的类型名, 无网络时为空串.
	 */
	public static String getNetWork(Activity act) {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Wi-Fi returns WIFI, and any other connected type returns its platform name, such as
		// MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
	}
}
