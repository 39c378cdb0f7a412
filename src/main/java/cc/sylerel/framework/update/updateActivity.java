package cc.sylerel.framework.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cc.sylerel.framework.util.DeviceUtil;
import cc.sylerel.openapi.AkSDK;

public class updateActivity {

	private static String TAG = updateActivity.class.getSimpleName();
	public static final int UPDATE_NOTHING = 0;
	public static final int UPDATE_OPTIONAL = 1;
	public static final int UPDATE_FORCED = 2;
	public static final int UPDATE_NOCHECK = 3;
	/**
	 * Holds the last outcome and stays UPDATE_NOCHECK until CheckUpdate or a dialog button changes
	 * it.
	 */
	public static int CheckUpDateType = UPDATE_NOCHECK;

	/**
	 * For UPDATE_OPTIONAL and UPDATE_FORCED the state is set only when a dialog button is pressed,
	 * not here. UPDATE_NOCHECK leaves it untouched, and an unknown code such as 7 is treated like
	 * UPDATE_NOTHING.
	 */
	public static void CheckUpdate(int ret, String link) {
		switch (ret) {
		case UPDATE_NOTHING:
			CheckUpDateType = UPDATE_NOTHING;
			break;
		case UPDATE_OPTIONAL:
			showUpdateDialog(link, false);
			break;
		case UPDATE_FORCED:
			// A forced update with an empty link shows no dialog and keeps the previous state;
			// link must be non-null for this code.
			if (!link.equals(""))
				showUpdateDialog(link, true);
			break;
		case UPDATE_NOCHECK:
			break;

		default:
			CheckUpDateType = UPDATE_NOTHING;
			break;
		}
	}

	private static void showUpdateDialog(final String Url,
			final boolean isForcedDownload) {

		showInfoDialog(AkSDK.getInstance()
				.getActivity(),
				"游戏整包更新,你现在将用\n"
						+ DeviceUtil.getNetWork(AkSDK
								.getInstance().getActivity()) + "下载", isForcedDownload?"游戏强制更新！":"发现新版本是否更新？", 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Records the chosen type before leaving for the store; the link is passed
						// on as OpenMarket's package name.
						CheckUpDateType = isForcedDownload ? UPDATE_FORCED
								: UPDATE_OPTIONAL;
						OpenMarket(Url,
								AkSDK.getInstance().getActivity());
					}
				}, "现在更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining a forced update ends the whole process with System.exit, while
						// declining an optional one only records the type and returns to the game.
						if (isForcedDownload) {
							CheckUpDateType = UPDATE_FORCED;
							System.exit(0);
						} else {
							CheckUpDateType = UPDATE_OPTIONAL;
						}
					}
				}, isForcedDownload?"关闭游戏":"返回游戏", false);
	}

	/**
	 * 对话框
	 * 
	 * @param context
	 *            关联的Activity
	 * @param strTitle
	 *            标题
	 * @param message
	 *            内容
	 * @param icon
	 *            icon的id
	 * @param onClickOKListener
	 *            确定按钮的回调函数
	 * @param okStr
	 *            确定按钮的显示文字,空自动为“确定”
	 * @param onClickCancelListener
	 *            取消按钮的函数,null不显示
	 * @param cancelStr
	 *            取消按钮的显示文字,空自动为“取消”
	 * @param cancelable
	 *            是否可以取消
	 * @return 显示的Dialog对象
	 */
	public static AlertDialog showInfoDialog(Context context, String strTitle,
			String message, Integer icon,
			DialogInterface.OnClickListener onClickOKListener, String okStr,
			DialogInterface.OnClickListener onClickCancelListener, String cancelStr,
			boolean cancelable) {

		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		if (icon != null)
			localBuilder.setIcon(icon);
		localBuilder.setTitle(strTitle);
		localBuilder.setMessage(message);
		// An empty okStr or cancelStr falls back to a default label, and the negative button
		// exists only when a cancel listener is given.
		okStr = TextUtils.isEmpty(okStr) ? "确定" : okStr;
		localBuilder.setPositiveButton(okStr, onClickOKListener);
		cancelStr = TextUtils.isEmpty(cancelStr) ? "取消" : cancelStr;
		if (onClickCancelListener != null)
			localBuilder.setNegativeButton(cancelStr, onClickCancelListener);
		localBuilder.setCancelable(cancelable);
		AlertDialog dialog = localBuilder.create();
		dialog.show();
		return dialog;

	}

	public static boolean isAppInstalled(Activity act, String packageName) {
		PackageManager pm = act.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * 打开google play
	 */
	public static void OpenMarket(String packageName, Activity ctx) {
		String appPackageName = packageName;
		// An empty name falls back to this app's own package, so the running app's store page
		// opens.
		if (packageName.equals(""))
			appPackageName = ctx.getPackageName();
		Uri uri = Uri
				.parse("https://play.google.com/store/apps/details?id="
						+ appPackageName);
		// With the Play Store installed, its browser activity is targeted directly; if that
		// component is missing, the plain VIEW intent lets the system pick a handler for the https
		// URL.
		if (isAppInstalled(ctx, "com.android.vending")) {
			try {
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				ctx.startActivity(it);
			} catch (ActivityNotFoundException anfe) {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		} else {
			try {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException anfe) {

				ctx.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			}
		}

	}
}
