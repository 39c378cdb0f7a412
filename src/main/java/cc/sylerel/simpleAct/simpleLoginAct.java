/*
 * Acts as the channel side of the SDK: it turns login, registration and payment events into
 * onResult calls for the game, with code 1 for init data, 3 for login or register and 9 for a paid
 * order. initChannelSDK must run first, because it sets the shared activity and the static pay
 * callback that the payment page's success call uses. pay checks for a user, requests an order,
 * and once the server accepts it, stores the order, records its id in wapOrderId and opens the web
 * payment activity. The Facebook methods and UntiTest only show dialogs built on the static mAct.
 */
package cc.sylerel.simpleAct;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.global.FacebookInterface;
import cc.sylerel.framework.listener.AkListener;
import cc.sylerel.framework.util.AKHttpUtil;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.AppUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.framework.util.PlatformUntilTest;
import cc.sylerel.framework.util.ToastUtil;
import cc.sylerel.framework.util.UserData;
import cc.sylerel.openapi.AkSDK;
import cc.sylerel.simpleAct.plugin.simpleBaseResult;
import cc.sylerel.simpleAct.plugin.simpleCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It is created with new through getInstance rather than started by the system, so it is not a
 * running Activity; every dialog is built on mAct instead.
 */
public class simpleLoginAct extends Activity {

	private static final int MY_PASSWORD_DIALOG_ID = 4;

	private ProgressDialog mProgress;
	/**
	 * These hold the last values typed into the dialog; the button handlers overwrite them on each
	 * press.
	 */
	private static String strUserId = "";
	private static String strPassword = "";
	private static String strEmail = "";
	/**
	 * These are rebound each time createDialog runs, so the button handlers always read the fields
	 * of the newest dialog.
	 */
	private static EditText editUserText;
	private static EditText editPasswordText;
	private static EditText editEmailText;
	private AlertDialog customDialog;
	private static Activity mAct;
	public static final int DEVICE = 1;
	public static interface LoginListenter {
		public void onFinished(String info);
	}

	// Single
	private static simpleLoginAct instance = null;
	private static byte[] lock = new byte[0];

	/**
	 * Double-checked locking on the lock array: the second null test inside the block stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static simpleLoginAct getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new simpleLoginAct();
				}
			}
		}
		return instance;
	}

	public void init(Activity activity) {
		// Replaces the default channel id with the configured AK_PARTNERID, falling back to the
		// same "250" when the key is absent.
		CHANNELID = PlatformConfig.getInstance().getData("AK_PARTNERID","250");
	}

	public void initChannelSDK() {
		
		mAct = AkSDK.getInstance().getActivity();

		setCallBack(new simpleCallBack() {
			@Override
			public void onCallback(simpleBaseResult result) {
				JSONObject data = new JSONObject();
				try {
					// uid and account are added only when a user is logged in. The order fields
					// come from _payParam, which holds the last order accepted in pay.
					if (AkSDK.getInstance().getUserData() != null) {
						data.put("uid", AkSDK.getInstance().getUserData().getUid());
						data.put("account", AkSDK.getInstance().getUserData().getPassport());
					}
					data.put("cpOrderNo", _payParam.getCpBill());//cp订单号
					data.put("orderNo", _payParam.getOrderID());//dkmproxy订单号
					data.put("amount", String.valueOf(_payParam.getPrice()));//pay金额
					data.put("extension", _payParam.getExtension());
					AkSDK.getInstance().getResultCallback().onResult(9, data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AKLogUtil.d("simplePayCallback");
			}
		});

		
		JSONObject data = new JSONObject();
		try {
			data.put("game_id",AkSDKConfig.AK_GAMEID);
			data.put("partner_id",AkSDKConfig.AK_PARTNERID);
			data.put("channel_id",AkSDKConfig.AK_CHANNEL_ID);//第三方渠道代码
			data.put("game_pkg",PlatformConfig.getInstance().getData("AK_GAME_PKG",""));
			// Init data is reported with code 1 as soon as the callbacks are in place, before any
			// login.
			AkSDK.getInstance().getResultCallback().onResult(1, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AkSDKConfig.setLoginListener(new AkListener.onLoginListener() {
			@Override
			public void onFinished(int resultCode, UserData userData) {
				// On an error code AKHttpUtil has already shown the tip and hands no user.
				if (resultCode != AkListener.SUCCESS) {
					return;
				}
				ToastUtil.showToast(mAct, userData.toString());
				JSONObject data = new JSONObject();
				try {
					data.put("uid",userData.getUid());
					data.put("account",userData.getPassport());
					data.put("token",userData.getSessionid());
					data.put("review",userData.getReview());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AkSDK.getInstance().getResultCallback().onResult(3, data);
			}
		});

		AkSDKConfig.setRegisterLitener(new AkListener.onRegisterListener() {
			@Override
			public void onFinished(int resultCode, UserData userData) {
				if (resultCode != AkListener.SUCCESS) {
					return;
				}
				ToastUtil.showToast(mAct, userData.toString());
				JSONObject data = new JSONObject();
				try {
					data.put("uid",userData.getUid());
					data.put("account",userData.getPassport());
					data.put("token",userData.getSessionid());

					AKHttpUtil.showTipsforString("注册成功" + data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Registration reuses code 3, so the game handles it like a login, but its payload
				// has one field fewer than the login one.
				AkSDK.getInstance().getResultCallback().onResult(3, data);
			}
		});
	}

	public void Login(Activity activity) {
		mAct = activity;
		AlertDialog loginDialog = (AlertDialog) createDialog(mAct);
		loginDialog.show();
	}

	private Dialog createDialog(Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		LayoutInflater inflater = act.getLayoutInflater();
		// The layout and view ids are looked up by name in the host package at runtime;
		// getIdentifier returns 0 when a name is missing.
		int mLayoutId = act.getResources().getIdentifier("sylerel_login_dialog", "layout", act.getPackageName());
		View layout = inflater.inflate(mLayoutId, null);

		editUserText = layout.findViewById(act.getResources().getIdentifier("sylerel_simple_user", "id", act.getPackageName()));
		editPasswordText = layout.findViewById(act.getResources().getIdentifier("sylerel_simple_password", "id", act.getPackageName()));
		editEmailText = layout.findViewById(act.getResources().getIdentifier("sylerel_simple_email", "id", act.getPackageName()));

		// A cached user fills the form with its passport and password; otherwise fixed defaults
		// are filled in. The email field always starts empty.
		UserData userdata = AppUtil.getUserData();
		if (userdata != null) {
			editUserText.setText(userdata.getPassport());
			editPasswordText.setText(userdata.getPassword());
			editEmailText.setText("");

		} else {

			editUserText.setText("dkmtest01");
			editPasswordText.setText("111111");
			editEmailText.setText("");
		}

		builder.setTitle("登录");
		builder.setView(layout);
		builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The checks run name first, then password; the first empty one shows a toast and
				// stops. Email is read, but login sends only the name and password.
				strUserId = editUserText.getText().toString();
				strPassword = editPasswordText.getText().toString();
				strEmail = editEmailText.getText().toString();
				if (strUserId.equals("")) {
					ToastUtil.showToast(mAct, "用户名为空!");
					return;
				}
				strPassword = editPasswordText.getText().toString();
				if (strPassword.equals("")) {
					ToastUtil.showToast(mAct, "密码为空!");
					return;
				}
				strEmail = editEmailText.getText().toString();
				AKHttpUtil.login(mAct, strUserId, strPassword, false);
			}
		});

		builder.setNegativeButton("注册", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				strUserId = editUserText.getText().toString();
				if (strUserId.equals("")) {
					ToastUtil.showToast(mAct, "用户名为空!");
					return;
				}
				strPassword = editPasswordText.getText().toString();
				if (strPassword.equals("")) {
					ToastUtil.showToast(mAct, "密码为空!");
					return;
				}
				strEmail = editEmailText.getText().toString();
				// Only length is checked here, and the account comes first: a 5-character name
				// such as abc12 gets the account tip even if the password is also bad.
				if (strUserId.length() < 6 || strUserId.length() > 18) {
					AKHttpUtil.showTipsforString("账号格式错误（6-18个字符，支持字母、数字、下划线）");
				} else if (strPassword.length() < 6 || strPassword.length() > 16) {
					AKHttpUtil.showTipsforString("密码格式错误（6-16个字母或数字，区分大小写）");
				} else {
					AKHttpUtil.Register(mAct, strUserId, strPassword, strEmail);
				}

			}
		});
		customDialog = builder.create();
		return customDialog;

	}

	public static String CHANNELID = "250";
	/**
	 * Shared with PayJsplugin through the static getter, so one callback serves every payment.
	 */
	private static simpleCallBack sCallBack = null;
	

	public void pay(final AkPayParam payParam) {
		if (AkSDKConfig.getInstance().getUserData() == null) {
			 // Login only shows the dialog and returns at once, so the payment does not wait for
			 // it; the user check below still ends this call when nobody is logged in.
			 this.Login(mAct);
		}
		// Pay way and channel get the same fixed values for every order made here.
		payParam.setPayWay("2");
		payParam.setPayChannel("1");

		if (AkSDK.getInstance().getUserData() == null) {
			Toast.makeText(mAct, "调用Pay接口失败, 请登录", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The listener is replaced on each pay call and set before getOrder is sent, so the
		// server's answer is handled with the payParam of the latest call.
		AkSDKConfig.setOrderListener(new AkListener.onOrderListener() {
			@Override
			public void onFinished(int resultCode, JSONObject orderData) {
				// A refused order ends in the tip AKHttpUtil has shown.
				if (resultCode != AkListener.SUCCESS) {
					return;
				}
				String orderid=orderData.optString("orderid");
				
				payParam.setOrderID(orderid);
				// Stored for the pay callback, which reports this order's bill, id, price and
				// extension when the page reports success.
				_payParam=payParam;
				Intent intent=new Intent(mAct,simplePaymentActivity.class);
				String url=AKHttpUtil.getWebPay(AkSDKConfig.getInstance().getUserData().getUid(), null, payParam);
				intent.putExtra("wapurl", url);
				// The order's status is checked on the game's next onResume.
				wapOrderId.addOrderId(mAct, AkSDKConfig.getInstance().getUserData().getUid(), orderid);
				mAct.startActivity(intent);

				
			}
		});
		

		AKHttpUtil.getOrder(mAct, AkSDK.getInstance().getUserData().getUid(), AkSDKConfig.onEnterRoleInfo, payParam);
	}

	private static AkPayParam _payParam;


	/**
	 * Does not contact Facebook. It shows the given values for checking and reports SUCCESS on 确定
	 * or FAIL on 取消, each with a fixed message; closing the dialog without a button calls no
	 * listener.
	 */
	public void FBGameInvite(String ApplinkUrl, String PreviewImageUrl, final FacebookInterface.OnFacebookGameInviteListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle("请查看信息是否正确");
		String Mess = "ApplinkUrl:" + ApplinkUrl + "\n" + " PreviewImageUrl:" + PreviewImageUrl;
		builder.setMessage(Mess);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onFacebookGameInviteFinished(FacebookInterface.SUCCESS, "{msg:'游戏邀请成功'}");
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onFacebookGameInviteFinished(FacebookInterface.FAIL, "{msg:'游戏邀请失败'}");
				dialog.dismiss();
			}
		});
		builder.create().show();

		AKLogUtil.d("simplePlugin:FBGameInvite", Mess);
		return;
	}

	/**
	 * Follows the same pattern as FBGameInvite, showing the four share fields.
	 */
	public void FBGameShare(String Title, String Description, String Url, String ImageUrl, final FacebookInterface.OnFacebookGameShareListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle("请查看信息是否正确");
		String Mess = "Title:" + Title + "\n" + " Description:" + Description +"\n" + " Url:" + Url +"\n" + " ImageUrl:" + ImageUrl;
		builder.setMessage(Mess);
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onFacebookGameShareFinished(FacebookInterface.SUCCESS, "{msg:'游戏分享成功'}");
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onFacebookGameShareFinished(FacebookInterface.FAIL, "{msg:'游戏分享失败'}");
				dialog.dismiss();
			}
		});
		builder.create().show();

		AKLogUtil.d("simplePlugin:FBGameShare", Mess);
		return;
	}

	/**
	 * Only shows a notice; both buttons just dismiss it and nothing is reported.
	 */
	public void FBGameReward() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle("请查看信息是否正确");
		String Mess = "已接入facebook分享奖励模块";
		builder.setMessage(Mess);
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

		AKLogUtil.d("simplePlugin:FBGameReward", Mess);
		return;
	}

	// static function

	public static simpleCallBack getCallBack() {
		// Stays null until initChannelSDK has run.
		return sCallBack;
	}

	public static void setCallBack(simpleCallBack callBack) {
		simpleLoginAct.sCallBack = callBack;
	}

	public static void UntiTest2() {
		return;
	}

	/**
	 * Lists every entry of the PlatformUntilTest map and counts the values equal to "false". For
	 * example, {a=true, b=false} puts 事件数:2没调用:1 above the list. It uses the static mAct, which
	 * initChannelSDK or Login sets.
	 */
	public static void UntiTest() {
		Map<String, String> Collect = PlatformUntilTest.getInstance().getMap();
		String strTest = "";
		int uncalledCount = 0;
		for (Map.Entry<String, String> entry : Collect.entrySet()) {
			AKLogUtil.d("Key = " + entry.getKey() + ", Value = " + entry.getValue());
			strTest += entry.getKey() + ":" + "\n" + entry.getValue() + "\n\n";
			if (entry.getValue().equals("false")) {
				uncalledCount += 1;
			}
		}
		strTest = "事件数:" + String.valueOf(Collect.size()) + "没调用:" + uncalledCount + "\n" + strTest;

		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle("接入提示");
		builder.setMessage(strTest);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		return;
	}

}
