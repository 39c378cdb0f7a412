/*
 * Shows test payment dialogs in place of a real payment channel. pay first requires
 * AkSDKConfig.onEnterRoleInfo to be set, and stops with a warning if the role's notify URL and the
 * param's notify URL are both non-empty and differ. It then shows the order with three choices:
 * pass it to simpleLoginAct.pay, cancel, or run paySimulation. paySimulation lets a tester send
 * either a success or a failure result through AkSDK's result callback. bluePay makes the same
 * role check and then only shows a toast.
 */
package cc.sylerel.simpleAct.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.plugin.IPayPlugin;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.utils.StringUtil;
import cc.sylerel.framework.util.ToastUtil;
import cc.sylerel.openapi.AkSDK;
import cc.sylerel.simpleAct.simpleLoginAct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器版充值Plugin
 */
public class simplePayPlugin implements IPayPlugin {
	private Activity mActivity;

	public simplePayPlugin(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void pay(final AkPayParam param) {
		// Each entry point fetches the current SDK activity again, so the activity given to the
		// constructor is replaced on the first call and dialogs attach to the activity in front.
		mActivity = AkSDK.getInstance().getActivity();
		if (null == AkSDKConfig.onEnterRoleInfo){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("角色收集接口漏了！");
			builder.setMessage("角色收集接口没有接入，请认真检查接口createRole\nenterGame\nroleUpLevel");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			return;
		}
		// An empty URL on either side skips this check. For example, a role URL of "" with any
		// param URL goes on to the confirm dialog; only two different non-empty URLs stop here.
		if (null != AkSDKConfig.onEnterRoleInfo
				&& !AkSDKConfig.onEnterRoleInfo.getPayNotifyUrl().equals( "")
				&& !param.getPayNotifyUrl().equals("")
				&& !AkSDKConfig.onEnterRoleInfo.getPayNotifyUrl().equals(param.getPayNotifyUrl())){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("支付回调地址不一致，请检查，不需要请不要填写！");
			String strMsg = "角色收集接口支付回调地址：" + AkSDKConfig.onEnterRoleInfo.getPayNotifyUrl() + "\n应用支付接口地址：" + param.getPayNotifyUrl();
			builder.setMessage(strMsg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("请查看充值信息是否正确");
		builder.setMessage(param.toString());
		// The confirm button dismisses the dialog and then hands the unchanged param to the
		// simpleLoginAct singleton.
		builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				simpleLoginAct.getInstance().pay(param);
				AKLogUtil.d("simplePlugin:pay", param.toString());
			}


		});
		builder.setNegativeButton("取消充值",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
		builder.setNeutralButton("客户端模拟充值流程",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						// Opens a second dialog that fakes the result on the client side only.
						paySimulation(param);
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

    /**
     * @param param
     * @param pageNum 页面的类型
     */
	@Override
	public void bluePay(final AkPayParam param, int pageNum) {
		mActivity = AkSDK.getInstance().getActivity();
		if (null == AkSDKConfig.onEnterRoleInfo){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("角色收集接口漏了！");
			builder.setMessage("角色收集接口没有接入，请认真检查接口createRole\nenterGame\nroleUpLevel");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			return;
		}
		// No payment is made here; the toast only echoes the page number that was passed in.
		ToastUtil.showToast(mActivity, "调用bluePay接口成功!" + ",您传入的页面编码为:" + pageNum);
	}

	// 客户端模拟充值
	public void paySimulation(final AkPayParam param) {
		mActivity = AkSDK.getInstance().getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("请查看模拟充值信息是否正确,只限于客户端回调测试");
		builder.setMessage(param.toString());
		builder.setPositiveButton("充值成功", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				AKLogUtil.d("simplePlugin:pay", param.toString());

				// 模拟通知客户端支付成功
				JSONObject js = new JSONObject();
				try {
					// uid is added only when user data exists; because JSONException is caught,
					// whatever fields were already put are still sent.
					if (AkSDK.getInstance().getUserData() != null) {
						js.put("uid", AkSDK.getInstance().getUserData().getUid());
					}
					js.put("orderid",param.getOrderID() );
					js.put("server_id", param.getServerId());
					js.put("roleid", param.getRoleId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Result code 9 is what this simulation sends for the success button, with the
				// order, server and role ids.
				AkSDK.getInstance().getResultCallback()
						.onResult(9, js);
			}
		});
		builder.setNeutralButton("充值失败", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				// 模拟支付失败
				AkSDK.getInstance().getResultCallback()
						.onResult(11, StringUtil.toJSON(""));
			}
		});
		builder.setNegativeButton("取消充值",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
