/*
 * Routes the game's calls into the SDK. Lifecycle and account calls go to the AkUser singleton,
 * payments go to a pay plug-in that init creates, and role reports go to the server when a user is
 * logged in. Every public entry point except onBackPressed, runOnMainThread and the getters first
 * records its own name as "true" in PlatformUntilTest. init must run first: it stores the activity
 * that runOnMainThread uses and the result callback, and it creates mPayPlugin, so pay and bluePay
 * called before init only log an error.
 */
package cc.sylerel.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.factory.AkFactory;
import cc.sylerel.framework.global.FacebookInterface;
import cc.sylerel.framework.plugin.AkUser;
import cc.sylerel.framework.plugin.IPayPlugin;
import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformUntilTest;
import cc.sylerel.framework.util.SharePreferencesHelper;
import cc.sylerel.framework.util.UserData;

import org.json.JSONObject;

/**
 * SDK 对游戏的入口. 游戏先调 init, 之后的调用转给用户插件 (LOGINJAR) 和支付插件 (PAYJAR),
 * 并在 PlatformUntilTest 中记下已调用的接口.
 */
public class AkSDK {

	/**
	 * 结果回调: 1 初始化, 3 登录, 7 注销, 9 支付成功, 11 支付失败, 12 退出游戏.
	 */
	public interface ResultCallback {
		void onResult(int code, JSONObject data);
	}

	/**
	 * Created lazily by getInstance; lock is a zero-length array used only as the monitor for that
	 * creation.
	 */
	private static AkSDK instance = null;
	private static byte[] lock = new byte[0];

	private Activity mActivity;
	private ResultCallback mResultCallback;
	private IPayPlugin mPayPlugin;

	private AkSDK() {
	}

	/**
	 * The outer null test skips locking once the instance exists. The inner test stops two threads
	 * that both saw null from each building their own instance.
	 */
	public static AkSDK getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AkSDK();
				}
			}
		}
		return instance;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public ResultCallback getResultCallback() {
		return mResultCallback;
	}

	public UserData getUserData() {
		return AkSDKConfig.getInstance().getUserData();
	}

	/**
	 * mActivity is set only by init, so calling this earlier has no activity to post to.
	 */
	public void runOnMainThread(Runnable runnable) {
		mActivity.runOnUiThread(runnable);
	}

	/**
	 * Every forwarding method calls this first, so the record shows which SDK entry points the
	 * game has reached.
	 */
	private void mark(String key) {
		PlatformUntilTest.getInstance().setData(key, "true");
	}

	public void attachBaseContext(Context context) {
		mark("attachBaseContext");
		AkUser.getInstance().attachBaseContext(context);
	}

	public void applicationOnCreate(Context context) {
		mark("applicationOnCreate");
		AkUser.getInstance().applicationOnCreate(context);
	}

	/**
	 * 读取配置, 向服务器激活 (成功后不再是首次安装), 创建用户与支付插件, 启动渠道.
	 */
	public void init(final Activity activity, ResultCallback callback) {
		mark("init");
		mActivity = activity;
		mResultCallback = callback;
		// Config must be loaded before getPlugin below reads the pay plug-in class from it.
		AkSDKConfig.getInstance().loadConfig(activity);
		// On success the activation callback stores "0" under SyleRelSdkInstall in the
		// SyleRelSdkData preferences with mode 0; on failure it only logs. None of the steps below
		// depend on which callback runs.
		AKHttpUtil.init(new AKHttpUtil.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject jsObj) {
				SharePreferencesHelper.getInstance().setCommonPreferences(activity, 0, "SyleRelSdkData",
						"SyleRelSdkInstall", "0");
			}

			@Override
			public void onFaile(String msg) {
				AKLogUtil.e("AkSDK", "active fail: " + msg);
			}
		});
		AkUser.getInstance().init();
		// Instantiates the class configured for PLUGIN_TYPE_PAY; pay and bluePay use it through
		// mPayPlugin.
		mPayPlugin = (IPayPlugin) AkFactory.newPlugin(AkSDKConfig.getInstance().getPlugin(AkSDKConfig.PLUGIN_TYPE_PAY));
		// The channel SDK starts after AkUser.init and after the pay plug-in exists, and the init
		// flag is set only once all of these calls have returned.
		AkUser.getInstance().initChannelSDK();
		AkSDKConfig.getInstance().setIsInit(true);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mark("onActivityResult");
		AkUser.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onCreate(Bundle savedInstanceState) {
		mark("onCreate");
		AkUser.getInstance().onCreate(savedInstanceState);
	}

	public void onStart() {
		mark("onStart");
		AkUser.getInstance().onStart();
	}

	public void onPause() {
		mark("onPause");
		AkUser.getInstance().onPause();
	}

	public void onResume() {
		mark("onResume");
		AkUser.getInstance().onResume();
	}

	public void onNewIntent(Intent intent) {
		mark("onNewIntent");
		AkUser.getInstance().onNewIntent(intent);
	}

	public void onStop() {
		mark("onStop");
		AkUser.getInstance().onStop();
	}

	public void onDestroy() {
		mark("onDestroy");
		AkUser.getInstance().onDestroy();
	}

	public void onRestart() {
		mark("onRestart");
		AkUser.getInstance().onRestart();
	}

	public void onSaveInstanceState(Bundle outState) {
		mark("onSaveInstanceState");
		AkUser.getInstance().onSaveInstanceState(outState);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		mark("onConfigurationChanged");
		AkUser.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * 返回 true 表示 SDK 已处理返回键 (弹出退出框).
	 */
	public boolean onBackPressed() {
		// Unlike the other forwarding methods, this one is not recorded with mark.
		return AkUser.getInstance().onBackPressed();
	}

	public void login() {
		mark("login");
		AkUser.getInstance().login();
	}

	public void logout() {
		mark("logout");
		AkUser.getInstance().logout();
	}

	public void createRole(AkRoleParam param) {
		mark("createRole");
		// The role is stored in AkSDKConfig and then reported with type 1; enterGame uses type 2
		// and roleUpLevel uses type 3.
		AkSDKConfig.onCreateRoleInfo = param;
		sendPlayerInfo(1, param);
		AkUser.getInstance().createRole();
	}

	public void enterGame(AkRoleParam param) {
		mark("enterGame");
		AkSDKConfig.onEnterRoleInfo = param;
		sendPlayerInfo(2, param);
		AkUser.getInstance().enterGame();
	}

	public void roleUpLevel(AkRoleParam param) {
		mark("roleUpLevel");
		AkSDKConfig.onLevelUpRoleInfo = param;
		sendPlayerInfo(3, param);
		AkUser.getInstance().roleUpLevel();
	}

	/**
	 * 角色信息按登录用户上报, 未登录时不上报.
	 */
	private void sendPlayerInfo(int type, AkRoleParam param) {
		if (getUserData() != null) {
			AKHttpUtil.SendPlayerInfo(type, param);
		}
	}

	public void pay(final AkPayParam param) {
		mark("pay");
		// This is null until init has created the plug-in; the call is then dropped with a log
		// line and no result callback.
		if (mPayPlugin == null) {
			AKLogUtil.e("pay no instance for payPlugin");
			return;
		}
		// runOnUiThread runs at once on the activity's UI thread, or posts the work when called
		// from another thread.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mPayPlugin.pay(param);
			}
		});
	}

	/**
	 * Uses the same guard and thread switch as pay; pageNum goes to the plug-in unchanged.
	 */
	public void bluePay(final AkPayParam param, final int pageNum) {
		mark("bluePay");
		if (mPayPlugin == null) {
			AKLogUtil.e("bluePay no instance for payPlugin");
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mPayPlugin.bluePay(param, pageNum);
			}
		});
	}

	public void FBGameInvite(String applinkUrl, String previewImageUrl,
			FacebookInterface.OnFacebookGameInviteListener listener) {
		mark("FBGameInvite");
		AkUser.getInstance().FBGameInvite(applinkUrl, previewImageUrl, listener);
	}

	public void FBGameShare(String title, String description, String url, String imageUrl,
			FacebookInterface.OnFacebookGameShareListener listener) {
		mark("FBGameShare");
		AkUser.getInstance().FBGameShare(title, description, url, imageUrl, listener);
	}

	public void FBGameReward() {
		mark("FBGameReward");
		AkUser.getInstance().FBGameReward();
	}
}
