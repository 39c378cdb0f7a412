/*
 * Ties the framework's user plugin to a login helper singleton and a floating button. The
 * constructor and initChannelSDK set up the helper. initChannelSDK also sets a float-view listener
 * so that a tap opens a dialog offering test data, logout or closing the game. Logout and exit
 * send the SDK result callback a JSON object with uid and account when user data exists, and an
 * empty object otherwise. Lifecycle calls go to the float manager and the Google API helper, while
 * role events only toast and log the role info stored in the framework config.
 */
package cc.sylerel.simpleAct.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.floatview.FloatManager;
import cc.sylerel.framework.global.FacebookInterface;
import cc.sylerel.framework.global.GoogleOpenApi;
import cc.sylerel.framework.plugin.IUserPlugin;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.ResourcesUtil;
import cc.sylerel.openapi.AkSDK;
import cc.sylerel.simpleAct.simpleLoginAct;
import cc.sylerel.simpleAct.wapOrderId;

import org.json.JSONException;
import org.json.JSONObject;

public class simpleUserPlugin implements IUserPlugin {
	/**
	 * Holds the activity used for toasts and dialogs; initChannelSDK replaces it with the SDK's
	 * current activity, so later dialogs attach there.
	 */
	private Activity mActivity;

	public simpleUserPlugin(Activity activity) {
		mActivity = activity;
		// Initialises the login helper with the same activity before any login or Facebook call
		// reaches it.
		simpleLoginAct.getInstance().init(activity);

	}

	public void attachBaseContext(Context paramContext) {

	}

	public void applicationOnCreate(Context paramContext) {

	}

	public void initChannelSDK() {
		// Refreshes the field from the SDK, which may hold a different activity from the one given
		// to the constructor.
		mActivity = AkSDK.getInstance().getActivity();
		simpleLoginAct.getInstance().initChannelSDK();
		/**
		 * 为悬浮窗设置监听:点击悬浮窗后显示弹窗
		 */
		FloatManager.getInstance().setFloatViewListener(
				new FloatManager.FloatMangetListener() {
					// Runs on every float-view callback, whatever the state or msg, and builds a
					// new three-button dialog each time.
					public void onFinished(int state, String msg) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle("提示");
						builder.setMessage("请检查测试数据!");
						builder.setIcon(ResourcesUtil.getDrawableId(mActivity,
								"dkmpsdk_sidebar_nomal"));
						builder.setPositiveButton("测试数据",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Toast.makeText(mActivity, "测试数据",
												Toast.LENGTH_SHORT).show();

										simpleLoginAct.UntiTest();

									}
								});
						builder.setNegativeButton("注销",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Toast.makeText(mActivity, "注销",
												Toast.LENGTH_SHORT).show();
										logout();
									}
								});
						builder.setNeutralButton("关闭游戏",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Toast.makeText(mActivity, "关闭游戏",
												Toast.LENGTH_SHORT).show();
										// Stays empty when no user is logged in; a JSONException
										// is only printed, so the callback still fires with
										// whatever was added.
										JSONObject js = new JSONObject();
										try {
											if (AkSDK.getInstance()
													.getUserData() != null) {
												js.put("uid", AkSDK
														.getInstance()
														.getUserData().getUid());
												js.put("account",
														AkSDK.getInstance()
																.getUserData()
																.getPassport());
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// Result code 12 is the same code onBackPressed sends when
										// the game handles exit itself.
										AkSDK.getInstance()
												.getResultCallback()
												.onResult(
														12,
														js);
									}
								});
						builder.create().show();
					}
				});
		/**
		 * 设置悬浮窗图标
		 */
		FloatManager.getInstance().setFloatIcon("dkmpsdk_sidebar_nomal");
		// Starts the float view on the SDK activity; showFloat below then displays it on that same
		// activity.
		FloatManager.getInstance().startFloatView(
				AkSDK.getInstance().getActivity(), true);
		showFloat();
		/**
		 * 打开debug
		 */
		AkSDKConfig.AK_DEBUG = true;
	}

	/*
	 * 登录接口
	 */
	public void login() {
		// Uses the field, so after initChannelSDK the login runs on the SDK's activity, not the
		// constructor's.
		simpleLoginAct.getInstance().Login(this.mActivity);
	}

	public void logout() {
		JSONObject js = new JSONObject();
		try {
			if (null != AkSDK.getInstance().getUserData()) {
				js.put("uid", AkSDK.getInstance().getUserData().getUid());
				js.put("account",
						AkSDK.getInstance().getUserData().getPassport());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reports code 7 before user data is cleared, so the callback still gets uid and account.
		AkSDK.getInstance().getResultCallback()
				.onResult(7, js);
		// After this, later logout or exit calls send an empty JSON object until new user data is
		// set.
		AkSDKConfig.getInstance().setUserData(null);
		AKLogUtil.d("simplePlugin:logout");
	}

	public void createRole() {
		Toast.makeText(mActivity, "createRole", Toast.LENGTH_SHORT).show();
		// Calls toString on the static role info in the config, so that info must be set before
		// the game calls this.
		AKLogUtil.d("simplePlugin:createRole",
				AkSDKConfig.onCreateRoleInfo.toString());
	}

	public void enterGame() {
		Toast.makeText(mActivity, "enterGame", Toast.LENGTH_SHORT).show();
		AKLogUtil.d("simplePlugin:enterGame",
				AkSDKConfig.onEnterRoleInfo.toString());
	}

	public void roleUpLevel() {
		Toast.makeText(mActivity, "roleUpLevel", Toast.LENGTH_SHORT).show();
		AKLogUtil.d("simplePlugin:roleUpLevel",
				AkSDKConfig.onLevelUpRoleInfo.toString());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onNewIntent(Intent newIntent) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onRestart() {

	}

	public void showFloat() {
		FloatManager.getInstance().showFloat(
				AkSDK.getInstance().getActivity());
	}

	public void closeFloat() {
		FloatManager.getInstance().closeFloat();
	}

	@Override
	public void onResume() {
		// Each resume also runs an order-status check through wapOrderId, after the float view
		// resumes.
		FloatManager.getInstance().floatResume(
				AkSDK.getInstance().getActivity());
		wapOrderId.checkOrderIdStatus();
	}

	@Override
	public void onPause() {
		FloatManager.getInstance().floatPause();

	}

	@Override
	public void onDestroy() {
		GoogleOpenApi.getInstance().onDestroy();
		FloatManager.getInstance().floatDestroy();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every activity result to the Google API helper with no filtering by request code.
		GoogleOpenApi.getInstance().onActivityResult(requestCode, resultCode,
				data);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		FloatManager.getInstance().floatConfigurationChanged(newConfig);

	}

	@Override
	public boolean onBackPressed() {
		// Always consumes the back press by returning true, and shows a confirm dialog instead of
		// leaving.
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				mActivity)
				.setTitle("哆可梦SDK发起退出游戏")
				.setMessage("您确定要退出游戏么?")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// If the game does not handle exit, the process is killed at once;
								// otherwise the game gets code 12 with the user JSON and decides.
								if (!AkSDKConfig.isCpExitGame) {
									android.os.Process.killProcess(android.os.Process.myPid());
									System.exit(0);
								} else {
									JSONObject js = new JSONObject();
									try {
										if (AkSDK.getInstance().getUserData() != null) {
											js.put("uid",
													AkSDK.getInstance().getUserData().getUid());
											js.put("account",
													AkSDK.getInstance().getUserData().getPassport());
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									AkSDK.getInstance()
											.getResultCallback()
											.onResult(
													12,
													js);
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.show();
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Both pay hooks are empty, so payment requests routed to this plugin have no effect.
	 */
	@Override
	public void googlePay(Activity act, String strInfo) {

	}

	@Override
	public void wapPay(Activity act, String strInfo) {

	}

	/*
	 * facebook的方法
	 */
	public void FBGameInvite(String ApplinkUrl, String PreviewImageUrl,
			FacebookInterface.OnFacebookGameInviteListener mOnFBInviteLI) {
		// Hands the arguments and listener unchanged to the login helper, which completes the
		// invite.
		simpleLoginAct.getInstance().FBGameInvite(ApplinkUrl, PreviewImageUrl,
				mOnFBInviteLI);
	}

	public void FBGameShare(String Title, String Description, String Url,
			String ImageUrl, FacebookInterface.OnFacebookGameShareListener mOnFBGameShareLI) {
		simpleLoginAct.getInstance().FBGameShare(Title, Description, Url,
				ImageUrl, mOnFBGameShareLI);

	}

	public void FBGameReward() {
		simpleLoginAct.getInstance().FBGameReward();

	}
}
