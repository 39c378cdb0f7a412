/*
 * Builds signed request bodies for the SDK's account, payment and statistics endpoints, sends
 * them, and turns each JSON reply into listener calls, toasts and locally saved user state. Each
 * create*Params method starts from the shared device and game fields of jsonParam or
 * jsonWalletParam and adds its own fields. It then adds a millisecond time and an MD5 sign over
 * the game id, usually one or more request fields, the time and the game key. Most request methods
 * pass those bodies to AKHttpApi.sendForm. In the reply callback they read code, defaulting to
 * -1002, fetch their listener from AkSDKConfig at that moment, and report either the success
 * payload or the code with null. Successful logins and registrations store the user through the
 * saveLocal* helpers, which also make it the current user in AkSDKConfig. Later calls such as
 * SendPlayerInfo read the uid from there.
 */
package cc.sylerel.framework.util;

import android.app.Activity;
import android.text.TextUtils;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.bean.AkThirdLoginParam;
import cc.sylerel.framework.listener.AkListener;
import cc.sylerel.framework.listener.AkListener.onActiveListener;
import cc.sylerel.framework.listener.AkListener.onChangePasswordListener;
import cc.sylerel.framework.listener.AkListener.onCheckOrderListener;
import cc.sylerel.framework.listener.AkListener.onForgetAccountListener;
import cc.sylerel.framework.listener.AkListener.onGooglePayListener;
import cc.sylerel.framework.listener.AkListener.onLoginListener;
import cc.sylerel.framework.listener.AkListener.onOrderListener;
import cc.sylerel.framework.listener.AkListener.onRegisterListener;
import cc.sylerel.framework.listener.AkListener.onThirdLoginListener;
import cc.sylerel.framework.plugin.AKStatistics;
import cc.sylerel.framework.util.AKHttpApi.ProxySdkHttpMethod;
import cc.sylerel.framework.utils.StringUtil;
import cc.sylerel.framework.utils.http.IHttpRequestJsonCallBack;
import cc.sylerel.framework.utils.http.RequestParams;
import cc.sylerel.openapi.AkSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class AKHttpUtil {
    /**
     * Result hook used here only by init: onSuccess receives the whole reply when code equals
     * AKHttpApi.SUCCESS.
     */
    public interface SuccessCallback{
        void onSuccess(JSONObject jsObj);
        /**
         * Receives the reply's msg field, or "" when absent, on a failure code, or the
         * JSONException text when the reply could not be read.
         */
        void onFaile(String msg);
    }
    
	/******************************为每个请求创建json参数******************************************/
	//基本参数
	public static JSONObject jsonParam(String action, String serverId){
		JSONObject paramObj=new JSONObject();
		try {
			paramObj.put("gameid", PlatformConfig.getInstance().getData("AK_GAMEID", ""));
			paramObj.put("referer",PlatformConfig.getInstance().getData("AK_CHANNEL_ID",""));
			paramObj.put("partner_type", "1");
			paramObj.put("uuid", DeviceUtil.getImei(AkSDK.getInstance().getActivity()));
			paramObj.put("mac", DeviceUtil.getMac());
			paramObj.put("mode", DeviceUtil.getDeviceName());
			paramObj.put("os_ver", DeviceUtil.getSystemVer());
			paramObj.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
			paramObj.put("sdk_ver", "2.0");
			paramObj.put("game_ver", DeviceUtil.getVersionCode(null));
			// The install flag comes from the SyleRelSdkData preferences with default "1". It is
			// read on every call but only sent when action is SDKInit.
			String iFirstInstall=SharePreferencesHelper.getInstance().getCommonPreferences(AkSDK.getInstance().getActivity(), 0,"SyleRelSdkData", "SyleRelSdkInstall", "1");
			if (action.equals("SDKInit")) {
				paramObj.put("install", iFirstInstall);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	
	//wallet的基本参数
		public static JSONObject jsonWalletParam(String gameid, String action, String serverId){
			JSONObject paramObj=new JSONObject();
			try {
				paramObj.put("gameid", gameid);
				paramObj.put("referer",PlatformConfig.getInstance().getData("AK_CHANNEL_ID",""));
				paramObj.put("partner_type", "1");
				paramObj.put("uuid", DeviceUtil.getImei(AkSDK.getInstance().getActivity()));
				paramObj.put("mac", DeviceUtil.getMac());
				paramObj.put("mode", DeviceUtil.getDeviceName());
				paramObj.put("os_ver", DeviceUtil.getSystemVer());
				paramObj.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
				paramObj.put("sdk_ver", "2.0");
				paramObj.put("game_ver", DeviceUtil.getVersionCode(null));
				String iFirstInstall=SharePreferencesHelper.getInstance().getCommonPreferences(AkSDK.getInstance().getActivity(), 0,"SyleRelSdkData", "SyleRelSdkInstall", "1");
				if (action.equals("SDKInit")) {
					paramObj.put("install", iFirstInstall);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return paramObj;
		}

	//请求激活接口
	public static JSONObject createActivieParams(){
		
		String time=System.currentTimeMillis()+""; 
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		JSONObject paramObj=jsonParam("SDKInit","0");
		
		try {
			paramObj.put("hpixels", DeviceUtil.getHeightPixels(AkSDK.getInstance().getActivity()));
			paramObj.put("wpixels", DeviceUtil.getWidthPixels(AkSDK.getInstance().getActivity()));
			paramObj.put("time", time);
			// Example: game id "7", time "1000" and key "k" give MD5 of 7, the separator, 1000,
			// "@", k. The other builders insert their request fields between the game id and the
			// time with the same separator.
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	
	//请求注册接口
	public static JSONObject createRegisterParams(String userName,String pwd,String eMail){

		String time=System.currentTimeMillis()+""; 
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		String password=StringUtil.MD5(pwd);
                
		JSONObject paramObj=jsonParam("","0");
		
		try {
			paramObj.put("username",userName);
			paramObj.put("password",password);
			paramObj.put("email",eMail);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+userName+"yah$"+time+"@"+gameKey));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//请求创建订单接口
	public static JSONObject createOrderIdParams(String uid,AkRoleParam roleParam,AkPayParam payParam){
		
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		JSONObject paramObj=jsonParam("","0");
		
		try {
			paramObj.put("uid",uid);
			paramObj.put("role_id", payParam.getRoleId());
			paramObj.put("role_name",payParam.getRoleName());
			paramObj.put("role_level", payParam.getRoleLevel());
			paramObj.put("server_id", payParam.getServerId());
			paramObj.put("server_name", payParam.getServerName());
			paramObj.put("pext", payParam.getExtension());
			paramObj.put("pay_way", payParam.getPayWay());
			paramObj.put("product_id", payParam.getProductId());
			paramObj.put("game_orderid", payParam.getCpBill());
			paramObj.put("partner", payParam.getPayChannel());
			paramObj.put("money", payParam.getPrice());
			// Notify URL precedence: roleParam's URL when roleParam exists and the URL is
			// non-empty, otherwise payParam's when non-empty, otherwise the key is left out.
			// Example: a roleParam URL of "" and a payParam URL of "u" sends "u".
			if (roleParam!=null&&!roleParam.getPayNotifyUrl().equals("")) {
				paramObj.put("pay_notify_url", roleParam.getPayNotifyUrl());
			}
			else if (!payParam.getPayNotifyUrl().equals("")) {
				paramObj.put("pay_notify_url",payParam.getPayNotifyUrl());
			}
	

			paramObj.put("time", time);
			// The sign covers only game id, uid and time, so the amount and product fields are
			// sent outside it.
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+uid+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}

	//货币类型
	public static JSONObject createOrderIdParamsWithCurrency(String uid,AkRoleParam roleParam,AkPayParam payParam,String currency){
		JSONObject paramObj = createOrderIdParams(uid,roleParam,payParam);
		try {
			paramObj.put("currency", currency);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//请求google pay 接口
	public static JSONObject createGooglePayParams(String uid,String orderid,String out_orderid,
			String server_id,String package_name,String product_id,String partner_token,String extend){

		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		JSONObject paramObj=jsonParam("","0");
		// An empty out_orderid becomes "test" plus the time string; for example, time "1000" gives
		// "test1000". out_orderid must not be null, since equals is called on it.
		if (out_orderid.equals("")) {
			out_orderid="test"+time;
		}
		try {
			paramObj.put("uid",uid);
			paramObj.put("orderid", orderid);
			paramObj.put("out_orderid",out_orderid);
			paramObj.put("server_id", server_id);
			paramObj.put("package_name", package_name);
			paramObj.put("product_id", product_id);
			paramObj.put("partner_token",partner_token);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+uid+"yah$"+partner_token+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//请求google wallet pay 接口
		public static JSONObject createGoogleWalletPayParams(String gameid,String gamekey,String uid,String orderid,
				String out_orderid,
				String server_id,String package_name,String product_id,String partner_token,String extend, String appwalletName){

			String time=System.currentTimeMillis()+"";
			String gameId=gameid;
			String gameKey=gamekey;
			JSONObject paramObj=jsonWalletParam(gameid,"","0");
			if (out_orderid.equals("")) {
				out_orderid="test"+time;
			}
			try {
				paramObj.put("uid",uid);
				paramObj.put("orderid", orderid);
				paramObj.put("out_orderid",out_orderid);
				paramObj.put("server_id", server_id);
				paramObj.put("package_name", package_name);
				paramObj.put("product_id", product_id);
				paramObj.put("partner_token",partner_token);
				paramObj.put("app_name", appwalletName);
				paramObj.put("time", time);
				paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+uid+"yah$"+partner_token+"yah$"+time+"@"+gameKey));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return paramObj;
		}
	//游客
	public static JSONObject createGuestParams(){
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		JSONObject paramObj=jsonParam("","0");
		
		try {
          String deviceId=DeviceUtil.getImei(AkSDK.getInstance().getActivity());
          // When the IMEI lookup yields an empty string, the MAC address is used instead. That
          // same value is both sent as device and signed, so the server can recompute the sign
          // from the body.
          if (deviceId.equals("")) {
				deviceId=DeviceUtil.getMac();
				}
          paramObj.put("device",deviceId);
  		  paramObj.put("time", time);
  		  paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+deviceId+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//绑定账号
	public static JSONObject createBindAccountParams(String uid,String bindType,String username,String banding_username,String banding_password,String banding_email){
		
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		String pwd=StringUtil.MD5(banding_password);
		
		JSONObject paramObj=jsonParam("","0");
		
		try {
			paramObj.put("uid", uid);
			paramObj.put("username", username);
			paramObj.put("binding_type",bindType);
			paramObj.put("banding_username",banding_username);
			paramObj.put("banding_password",pwd);
			paramObj.put("banding_email", banding_email);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+uid+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//第三方登录
	public static JSONObject createThirdLoginParams(String loginType,String uid,String name,String token,AkThirdLoginParam LoginParam){
		
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		JSONObject paramObj=jsonParam("","0");

		try {
			paramObj.put("login_type", loginType);
			paramObj.put("partner_uid",uid);
			paramObj.put("partner_name",name);
			paramObj.put("business_uid", LoginParam.getBusinessUid());
			paramObj.put("partner_token", token);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+token+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//请求登录接口
	public static JSONObject createLoginParams(String userName,String pwd){
		
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		String passWord=StringUtil.MD5(pwd);
		
		JSONObject paramObj=jsonParam("","0");

		try {
			paramObj.put("username", userName);
			paramObj.put("password", passWord);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+userName+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//请求忘记密码接口
	public static JSONObject createForgetpasswordParams(String userName,String email){
		
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		
		
		JSONObject paramObj=jsonParam("","0");

		try {
			paramObj.put("username", userName);
			paramObj.put("email", email);

			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+userName+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//修改密码接口
	public static JSONObject createChangepasswordParams(String userName,String oldpwd,String newpwd){
		
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		String oldpassword=StringUtil.MD5(oldpwd);
		String newpassword=StringUtil.MD5(newpwd);
		
		JSONObject paramObj=jsonParam("","0");
		
		try {
			paramObj.put("username", userName);
			paramObj.put("old_pwd", oldpassword);
			paramObj.put("new_pwd",newpassword);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+userName+"yah$"+newpassword+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	//web支付参数
	public static JSONObject createWebPayParams(String uid,AkRoleParam roleParam,AkPayParam payParam){
		
		String time=System.currentTimeMillis()+"";  
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", ""); 
		
		JSONObject paramObj=jsonParam("","0");
		
		try {
			paramObj.put("uid",uid);
			paramObj.put("server_id", payParam.getServerId());
			paramObj.put("server_name", payParam.getServerName());
			paramObj.put("role_id", payParam.getRoleId());
			paramObj.put("role_name", payParam.getRoleName());
			if (roleParam!=null&&!roleParam.getPayNotifyUrl().equals("")) {
				paramObj.put("pay_notify_url", roleParam.getPayNotifyUrl());
			}
			else if (!payParam.getPayNotifyUrl().equals("")) {
				paramObj.put("pay_notify_url", payParam.getPayNotifyUrl());
			}
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+uid+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	
	//查询订单的状态接口
	public static JSONObject createCheckOrderIdParams(String orderIdlist){
		
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", "");
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", "");
		
		JSONObject paramObj=jsonParam("","0");
		
		try {

			paramObj.put("orderid", orderIdlist);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+orderIdlist+"yah$"+time+"@"+gameKey));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObj;
	}
	
	//请求游戏统计信息接口
	public static JSONObject CreateSendParams(String uid,AkRoleParam roleparam,int type){
		
		JSONObject paramObj=jsonParam("","0");
		String time=System.currentTimeMillis()+"";
		String gameId=PlatformConfig.getInstance().getData("AK_GAMEID", ""); 
		String gameKey=PlatformConfig.getInstance().getData("AK_GAMEKEY", "");
		try {
			paramObj.put("uid", uid);
			paramObj.put("role_id", roleparam.getRoleId());
			paramObj.put("role_name",roleparam.getRoleName());
			paramObj.put("role_level", roleparam.getRoleLevel());
			paramObj.put("server_id", roleparam.getServerId());
			paramObj.put("server_name", roleparam.getServerName());
			paramObj.put("data_type", type);
			paramObj.put("time", time);
			paramObj.put("sign", StringUtil.MD5(gameId+"yah$"+uid+"yah$"+time+"@"+gameKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramObj;
	}

	//发送游戏初始化信息
		public static void init(final SuccessCallback callback){
			
			JSONObject params=AKHttpUtil.createActivieParams();
			String initUrl=AkSDKConfig.AK_URL+"/active";
			AKLogUtil.d(initUrl);
			AKHttpApi httpAPI=new AKHttpApi();
			httpAPI.sendForm(ProxySdkHttpMethod.POST, initUrl, params, new IHttpRequestJsonCallBack() {
				
				@Override
				public void callBack(JSONObject jsObj) {
					onActiveListener ActiveListener=AkSDKConfig.getActiveListener();
	                   
	                try {
                        // A reply without code counts as failure with -1002. A missing msg becomes
                        // "" and a missing data becomes an empty object, so only a field of the
                        // wrong type reaches the catch.
                        int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
                        String msg =jsObj.has("msg") ? jsObj.getString("msg") : "";
                        JSONObject data =jsObj.has("data") ? jsObj.getJSONObject("data") : new JSONObject();
                        if (code == AKHttpApi.SUCCESS) {
                        	callback.onSuccess(jsObj);
                        	if (ActiveListener!=null) {
								ActiveListener.onFinished(code,data);
							}
						}
                        else {
                        	callback.onFaile(msg);
                        	AKHttpUtil.showTips(code);
                        	if (ActiveListener!=null) {
								ActiveListener.onFinished(code,null);
							}
                        }
					} catch (JSONException e) {
						// Parse failure: the callback receives the exception text, and the active
						// listener, when one is registered, receives ERRORFORMAT.
						callback.onFaile(e.toString());
						if (ActiveListener!=null) {
							ActiveListener.onFinished(AKHttpApi.ERRORFORMAT,null);
							AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
						}
						e.printStackTrace();
					}
				}
			});
		}
		//发送游戏统计信息
		public static void SendPlayerInfo(final int sendType,final AkRoleParam param){
			int level=Integer.parseInt(param.getRoleLevel());	
			// Type 3 is thinned to levels divisible by 5: level 10 is sent, while level 7 returns
			// without a request. Every other type is sent.
			if (sendType==3) {
				if(level%5!=0){
					return;
				}
			}
			AKHttpApi httpAPI=new AKHttpApi();
			httpAPI.sendForm(ProxySdkHttpMethod.POST, AkSDKConfig.STATISTICS_HOST, CreateSendParams(AkSDKConfig.getInstance().getUserData().getUid(),param, sendType), new IHttpRequestJsonCallBack() {
				
				@Override
				public void callBack(JSONObject jsObj) {
				}
			});
		}
	//登陆
	public static void login(final Activity context,final String userName, final String password,boolean isMobile){
		
		// An empty or null userName returns at once, without a request and without calling the
		// login listener.
		if (TextUtils.isEmpty(userName)) {
			return;
		}

		AKHttpApi httpAPI=new AKHttpApi();
		httpAPI.sendForm(AKHttpApi.ProxySdkHttpMethod.POST,AkSDKConfig.ACCOUNTLOGIN_HOST,
				AKHttpUtil.createLoginParams(userName,password), 
				new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject jsObj) {

						onLoginListener LoginListener=AkSDKConfig.getLoginListener();
						try {
							int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
							if (code == AKHttpApi.SUCCESS) {
								JSONObject userObj=jsObj.optJSONObject("data");

								String uid=userObj.optString("uid");
								String token=userObj.optString("token");
								
								// The record is saved with the password argument, type "3" and
								// check true. It becomes the current user in AkSDKConfig before
								// the listener sees it.
								UserData userdata=saveLocalUserInfo(context,uid,userName,password,token,"","","3",true);
								// review defaults to 1 when the data object lacks it.
								int review = userObj.has("review") ? userObj.getInt("review") : 1;
								userdata.setReview(review);
							    if (LoginListener!=null) {
									LoginListener.onFinished(AkListener.SUCCESS,userdata);
								}
							    // The statistics login event is recorded only after the listener
							    // call returns.
							    AKStatistics.getInstance().setLoginSuccessBusiness(uid);
							} else {
								AKHttpUtil.showTips(code);
								if (LoginListener!=null) {
									LoginListener.onFinished(code,null);
								}
							}
						} catch (JSONException e) {
							if (LoginListener!=null) {
								LoginListener.onFinished(AKHttpApi.ERRORFORMAT,null);
								AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
							}
							e.printStackTrace();
						}
					}
		});
	}
	//注册
	public static void Register(final Activity context,final String userName, final String password,final String email){

		// Same flow as login, posting to REGISTER_HOST. Success saves the account, calls the
		// register listener, records a registration event with the uid and shows the
		// dkmpsdk_regsuccess string.
		AKHttpApi httpAPI=new AKHttpApi();
		httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.REGISTER_HOST, 
				createRegisterParams(userName,password,email), 
				new IHttpRequestJsonCallBack() {

							@Override
							public void callBack(JSONObject jsObj) {

								onRegisterListener regListener=AkSDKConfig.getRegisterLitener();

								
								try {
									int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
									if (code == AKHttpApi.SUCCESS) {
										JSONObject userObj=jsObj.optJSONObject("data");
										
										String uid=userObj.optString("uid");
										String token=userObj.optString("token");
										UserData userdata=saveLocalUserInfo(context,uid,userName,password,token,"","","3",true);

										if (regListener!=null) {
											regListener.onFinished(AkListener.SUCCESS,userdata);
										}
										 AKStatistics.getInstance().setRegisterWithAccountID(uid);
										 AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_regsuccess"));
									} else {
										AKHttpUtil.showTips(code);
										if (regListener!=null) {
											regListener.onFinished(code,null);
										}
									}
								} catch (JSONException e) {
									if (regListener!=null) {
										regListener.onFinished(AKHttpApi.ERRORFORMAT,null);
										AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
									}
									e.printStackTrace();
								}
							}
				} 
			);
	}
	//绑定账号
		public static void BindAccount(final Activity context,final String uid,final String username,
				final String band_userName, final String band_password,final String band_email,final String type){
		
			// Turns an account into a bound one. On success it deletes the stored record of the
			// previous account, rebuilt from the reply's uid and banding_username with type "1".
			// It then saves the caller's new credentials as the current user.
			AKHttpApi httpAPI=new AKHttpApi();
			httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.ACCOUNTBIND_HOST, 
					AKHttpUtil.createBindAccountParams(uid,type,username,band_userName,band_password,band_email),
					new IHttpRequestJsonCallBack() {
						
						@Override
						public void callBack(JSONObject jsObj) {

							AkListener.onAccountBindListener BindListener=AkSDKConfig.getAccountBind();
							
							try {
								int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
								if (code == AKHttpApi.SUCCESS) {
									JSONObject userObj=jsObj.optJSONObject("data");
									
									String uid=userObj.optString("uid");
									String banding_username =userObj.optString("banding_username");
									String token=userObj.optString("token");
									// This UserData only locates the record to delete and is
									// passed solely to AppUtil.deleteDataFile.
									UserData guestData=new UserData(uid, banding_username,banding_username, "", "", "", "", "1", false);
									AppUtil.deleteDataFile(guestData);
									UserData userdata=saveLocalUserInfo(context,uid,band_userName,band_password,token,"","","3",true);
									if (BindListener!=null) {
										BindListener.onFinished(AkListener.SUCCESS,userdata);
									}
									AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_accountbindsuccess"));
								} else {
									// A failure shows two toasts: a specific one (account already
									// in use for ACCOUNTEXIST, a generic bind failure otherwise),
									// then the code's message from showTips.
									switch (code) {
									case AKHttpApi.ACCOUNTEXIST:
										AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_binduse"));
										break;

									default:
										AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_accountbindfail"));
										break;
									}
									AKHttpUtil.showTips(code);
									if (BindListener!=null) {
										BindListener.onFinished(code,null);
									}
								}
							} catch (JSONException e) {
								if (BindListener!=null) {
									BindListener.onFinished(AKHttpApi.ERRORFORMAT,null);
									AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
								}
								e.printStackTrace();
							}
						}
			});

		}
	//修改密码
	public static void ChangePassword(final Activity context,String userName,String oldpassword,String newpassword){

		// Posts the hashed old and new passwords. On success it overwrites the saved record for
		// userName with newpassword and shows the change-success string.
		AKHttpApi httpAPI=new AKHttpApi();
		httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.CHANGEPASSWORD_HOST, 
				createChangepasswordParams(userName,oldpassword,newpassword),
				new IHttpRequestJsonCallBack() {
					
					@Override
					public void callBack(JSONObject jsObj) {

						onChangePasswordListener ChangePasswordListener=AkSDKConfig.getChangePassword();
						try {
							int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
							if (code == AKHttpApi.SUCCESS) {
								
								// 改的是当前登录的账号时, 保留它的 uid 与 token
								UserData current=AkSDKConfig.getInstance().getUserData();
								boolean isCurrent=current!=null&&userName.equals(current.getPassport());
								// For an account other than the current one, uid and token are
								// saved as empty strings. Example: logged in as "a" and changing
								// "b", b is stored with uid "" and token "". saveLocalUserInfo
								// then makes that record the current user in either case.
								UserData userdata=saveLocalUserInfo(context,isCurrent?current.getUid():"",userName,newpassword,isCurrent?current.getSessionid():"","","","3",true);
								if (ChangePasswordListener!=null) {
									ChangePasswordListener.onFinished(AkListener.SUCCESS,userdata);
								}
								AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_passwordchangesuccess"));
							} else {
								// A wrong old password and an unknown account get their own
								// resource strings, and any other code falls back to showTips, so
								// each failure shows a single toast.
								switch (code) {
								case AKHttpApi.PASSWORDERROR:
									AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_oldpwfail"));
									break;
                                case AKHttpApi.ACCOUNTNOEXISTS:
									
									AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_withoutuser"));
									break;
								default:
									AKHttpUtil.showTips(code);
									break;
								}

								if (ChangePasswordListener!=null) {
									ChangePasswordListener.onFinished(code,null);
								}
								
							}
						} catch (JSONException e) {
							if (ChangePasswordListener!=null) {
								ChangePasswordListener.onFinished(AKHttpApi.ERRORFORMAT,null);
								AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
							}
							e.printStackTrace();
						}
					}
		});

	}
	//忘记密码

    public static void ForgetPassword(final Activity context,String userName,String email){
                
		// On success the listener receives the reply's data object, which is null when absent, and
		// the mail-sent string is shown. Nothing is saved locally.
		AKHttpApi httpAPI=new AKHttpApi();
		httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.FORGET_HOST, 
				createForgetpasswordParams(userName,email),
				new IHttpRequestJsonCallBack() {
					
					@Override
					public void callBack(JSONObject jsObj) {
						onForgetAccountListener ForgetAccountListener=AkSDKConfig.getForgetAccountListener();
						try {
							int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
							if (code == AKHttpApi.SUCCESS) {

								JSONObject userObj=jsObj.optJSONObject("data");

								if (ForgetAccountListener!=null) {
									ForgetAccountListener.onFinished(AkListener.SUCCESS,userObj);
								}
								AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_sendemailsuccess"));
								
							} else {
								switch (code) {
								case AKHttpApi.NOTBINDEMAIL:
									AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_emaildiff"));
									break;
                                // Not-bound and not-found accounts share the dkmpsdk_guestaccount
                                // string. A mail-send error has its own string, and other codes go
                                // through showTips.
                                case AKHttpApi.ACCOUNTNOBIND:
									
									AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_guestaccount"));
									break;
								case AKHttpApi.ACCOUNTNOEXISTS:

									AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_guestaccount"));
									break;
								case AKHttpApi.SENDEMAILERROR:

									AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_sendemailfail"));
									break;
								
								default:
									AKHttpUtil.showTips(code);
									break;
								}
								if (ForgetAccountListener!=null) {
									ForgetAccountListener.onFinished(code,null);
								}
							}
						} catch (JSONException e) {
							if (ForgetAccountListener!=null) {
								ForgetAccountListener.onFinished(AKHttpApi.ERRORFORMAT,null);
								AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
							}
							e.printStackTrace();
						}
					
					}
		});

	}
    //保存登录信息到本地配置文件
    public static void saveLoginInfo(String loginInfo) {
    	// Stores loginInfo in a per-game config file under AppUtil.CONFIG_PATH, using the game id
    	// as both file suffix and key. A null or empty value returns early, so this method never
    	// clears what is stored.
    	if(loginInfo == null || loginInfo.equals("")){
    		return;
    	}
		// The game id default here is "1", not "" as in the request builders. With no AK_GAMEID
		// both methods therefore use dkmGlobalLogin1.cfg.
		String targetName=PlatformConfig.getInstance().getData("AK_GAMEID", "1");
		String targetPath=AppUtil.CONFIG_PATH+"dkmGlobalLogin"+targetName+".cfg";
		AppUtil.saveLocalConfigData(targetPath, targetName, loginInfo);
    }
    
    //读取本地配置文件中的登录信息
    public static String getLoginInfo() {
    	// Reads the same path and key that saveLoginInfo writes, passing "" as the default.
    	String targetName=PlatformConfig.getInstance().getData("AK_GAMEID", "1");
		String targetPath=AppUtil.CONFIG_PATH+"dkmGlobalLogin"+targetName+".cfg";
		return AppUtil.getLocalConfigData(targetPath, targetName, "");
		
    }
    

	//第三方登录
	public static void ThirdLogin(final Activity context,final String loginType,String uid,String name,
			String token,final AkThirdLoginParam LoginParam){

		// Exchanges an external login token for an SDK account. loginType is captured for the
		// callback because it becomes the saved record's type and decides whether the sign-error
		// string is shown.
		AKHttpApi httpAPI=new AKHttpApi();
		httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.THIRDLOGIN_HOST, 
				createThirdLoginParams(loginType,uid,name,token,LoginParam),
				new IHttpRequestJsonCallBack() {
							
							@Override
							public void callBack(JSONObject jsObj) {

								onThirdLoginListener ThirdLoginListener=AkSDKConfig.getThirdLoginListener();
								try {
									int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
									if (code == AKHttpApi.SUCCESS) {
										JSONObject userObj=jsObj.optJSONObject("data");

										String uid=userObj.optString("uid");
										String userName=userObj.optString("username");
										String banding_username =userObj.optString("banding_username");
										String token=userObj.optString("token");
										String status=userObj.optString("status");
										
										// Saved through saveLocalThridUserInfo with type
										// loginType, check true, an empty password and the reply's
										// status as bind. review defaults to 1.
										UserData userdata=saveLocalThridUserInfo(context,uid,userName,banding_username,"",token,"","",loginType,true,status);
										int review = userObj.has("review") ? userObj.getInt("review") : 1;
										userdata.setReview(review);
										if (ThirdLoginListener!=null) {
											ThirdLoginListener.onFinished(AkListener.SUCCESS,userdata);
										}
									} else {
										switch (code) {
										// FBSIGNERROR shows dkmpsdk_fbloginfail only when
										// loginType is "2". For other login types this code shows
										// no toast at all, yet the listener still receives the
										// code.
										case AKHttpApi.FBSIGNERROR:
											if (loginType.equals("2")) {
												AKHttpUtil.showTipsforString(ResourcesUtil.getStringFormResouse(context, "dkmpsdk_fbloginfail"));
											}
											
											
											break;

										default:
											AKHttpUtil.showTips(code);
											break;
										}
										
										if (ThirdLoginListener!=null) {
											ThirdLoginListener.onFinished(code, null);
										}
									}
								} catch (JSONException e) {
									if (ThirdLoginListener!=null) {
										ThirdLoginListener.onFinished(AKHttpApi.ERRORFORMAT,null);
										AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
									}
									e.printStackTrace();
								}
							}
				}
		);
	}
	//游客登陆

	public static void GuestLogin(final Activity context){
            // Shows a progress bar on the SDK activity before posting the device-based guest body.
            ProgressBarUtil.showProgressBar(AkSDK
                    .getInstance().getActivity());
		AKHttpApi httpAPI=new AKHttpApi();
		httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.GUEST_HOST, 
						createGuestParams(), 
					new IHttpRequestJsonCallBack(){
											
							@Override
							public void callBack(JSONObject jsObj) {
                                // The bar is hidden first in the callback, so it is gone on
                                // success, on error codes and on parse failures alike.
                                ProgressBarUtil.hideProgressBar(AkSDK
                                        .getInstance().getActivity());
								onLoginListener LoginListener=AkSDKConfig.getLoginListener();
								try {
									int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
									if (code == AKHttpApi.SUCCESS) {
										JSONObject userObj=jsObj.optJSONObject("data");

										String uid=userObj.optString("uid");
										String userName=userObj.optString("username");
										String banding_username =userObj.optString("banding_username");
										String token=userObj.optString("token");
										String status=userObj.optString("status");
										
										// Guest records use type "1" and check false, unlike the
										// "3" and true of password accounts. The reply's status is
										// stored as bind.
										UserData userdata=saveLocalGuestUserInfo(context,uid,userName,banding_username,"",token,"","","1",false,status);
										int review = userObj.has("review") ? userObj.getInt("review") : 1;
										userdata.setReview(review);
										if (LoginListener!=null) {
											LoginListener.onFinished(AkListener.SUCCESS,userdata);
										}
										// The same statistics login event as a password login is
										// recorded after the listener call.
										AKStatistics.getInstance().setLoginSuccessBusiness(uid);
									} else {
										AKHttpUtil.showTips(code);
										
										if (LoginListener!=null) {
												LoginListener.onFinished(code,null);
										}
									}
								} catch (JSONException e) {
									if (LoginListener!=null) {
										LoginListener.onFinished(AKHttpApi.ERRORFORMAT,null);
										AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
									}
									e.printStackTrace();
								}
							}										
		});
	}
	
	//获得订单号
	
	public static void getOrder(Activity context,String uid,AkRoleParam roleParam,AkPayParam payParam){
           
		AKHttpApi httpAPI=new AKHttpApi();
		
		
		
		// Requests a server order id. On SUCCESS the order listener receives the whole data
		// object, so callers read orderid and productId from it themselves.
		httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.ORDER_HOST, 
				createOrderIdParams(uid,roleParam,payParam),  
					new IHttpRequestJsonCallBack(){

							@Override
							public void callBack(JSONObject jsObj) {

									onOrderListener OrderListener=AkSDKConfig.getOrderListener();
								try {
									int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
									// data is read before the code check and is null when the
									// reply lacks it. The failure branch passes null to the
									// listener regardless.
									JSONObject data = jsObj.optJSONObject("data");
									
									if (code == AKHttpApi.SUCCESS) {
										String orderid = data.has("orderid") ? data.getString("orderid") : "";
										String productId = data.has("productId") ? data.getString("productId") : "";

										if (OrderListener!=null) {
											OrderListener.onFinished(code,data);
										}

									} else {

										AKHttpUtil.showTips(code);
										if (OrderListener!=null) {
											OrderListener.onFinished(code,null);
										}
									}
									AKLogUtil.d("getOrder Success : orderid = "+AkSDKConfig.AK_GAMEID);
								} catch (JSONException e) {

									if (OrderListener!=null) {
											OrderListener.onFinished(AKHttpApi.ERRORFORMAT,null);
											AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
									}
									e.printStackTrace();
								}
							}
					}
			);
	}
	//查询订单的状态接口
	
		public static void checkOrderIdStatus(Activity context,String target,String orderIdList){
							
			AKHttpApi httpAPI=new AKHttpApi();
			// target is not sent. It is handed back unchanged with the result so the caller can
			// tell replies apart.
			httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.ORDERSTATUS_HOST, 
					createCheckOrderIdParams(orderIdList),  
						new IHttpRequestJsonCallBack(){

								@Override
								public void callBack(JSONObject jsObj) {
										onCheckOrderListener CheckOrderListener=AkSDKConfig.getCheckOrderListener();
									try {
										int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
										
										if (code == AKHttpApi.SUCCESS) {
											if (CheckOrderListener!=null) {
												// On SUCCESS the listener receives the whole reply
												// rather than only its data object.
												CheckOrderListener.onFinished(code,target,jsObj);
											}
										} else {
											AKHttpUtil.showTips(code);
											if (CheckOrderListener!=null) {
												CheckOrderListener.onFinished(code,target,null);
											}
										}
									} catch (JSONException e) {
										if (CheckOrderListener!=null) {
											CheckOrderListener.onFinished(AKHttpApi.ERRORFORMAT,target,null);
											AKHttpUtil.showTips(AKHttpApi.ERRORFORMAT);
										}
										e.printStackTrace();
									}
								}
						}
				);
		}

	//发送Google Pay
	public static void getGooglePay(String uid,String orderid,
			String out_orderid,String server_id,
			String package_name,String product_id,
			String partner_token,String extend,
			onGooglePayListener listener ){
		JSONObject Payload = null;
		String Partner = "";
		String walletname="";
		String gameId="";
		String gameKey="";
		try {
			// If extend is not valid JSON, the exception is printed and Partner stays "", so the
			// request takes the game path. Example: extend {"partner":"33","gameid":"5"} takes the
			// wallet path with game id "5".
			Payload = new JSONObject(extend);
			Partner = Payload.optString("partner");
			walletname = Payload.optString("walletname");
			gameId = Payload.optString("gameid");
			gameKey = Payload.optString("gamekey");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//partner为33时走wallet验证,验证方式与原来方式不同
		if(Partner.equals("33")){
			
			// The wallet path signs with the game id and key taken from extend, so both must be
			// present there for a valid sign.
			getGoogleWalletPay(gameId,gameKey,uid,orderid,out_orderid,server_id,package_name,product_id,partner_token,extend,walletname,listener);

			
		}else{
			getGoogleGamePay(uid,orderid,out_orderid,server_id,package_name,product_id,partner_token,extend,walletname,listener);
		}
		
	}

	public static void getGoogleGamePay(String uid,String orderid,
			                         String out_orderid,String server_id,
			                         String package_name,String product_id,
			                         String partner_token,String extend,String appwalletName,
			                         onGooglePayListener listener ){
		// Posts to GOOGLEPAY_HOST. The listener receives the raw code and the whole reply for
		// every code, with no toast, so the caller decides what counts as success.
		AKHttpApi httpAPI=new AKHttpApi();
		httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.GOOGLEPAY_HOST, 
				createGooglePayParams(uid,orderid,out_orderid,server_id,package_name,product_id,partner_token,extend),  
					new IHttpRequestJsonCallBack(){
							@Override
							public void callBack(JSONObject jsObj) {
								try {
									int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
									
									// Without a listener the reply is dropped.
									if (listener!=null) {
										listener.onFinished(code,jsObj);
										AKLogUtil.d("getOrder Success : sendGooglePaySuccess = "+AkSDKConfig.AK_GAMEID);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
					}
			);
	}
	
public static void getGoogleWalletPay(String gameid,String gamekey,
		    String uid,String orderid,
            String out_orderid,String server_id,
            String package_name,String product_id,
            String partner_token,String extend,String appwalletName,
            onGooglePayListener listener ){
// Same as getGoogleGamePay, but posts to GOOGLEWALLET_HOST with the wallet body signed by the
// caller's game key.
AKHttpApi httpAPI=new AKHttpApi();
httpAPI.sendForm(ProxySdkHttpMethod.POST,AkSDKConfig.GOOGLEWALLET_HOST, 
	createGoogleWalletPayParams(gameid,gamekey,uid,orderid,out_orderid,server_id,package_name,product_id,partner_token,extend,appwalletName),  
		new IHttpRequestJsonCallBack(){
				@Override
				public void callBack(JSONObject jsObj) {
					try {
						int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
						
						if (listener!=null) {
							listener.onFinished(code,jsObj);
							AKLogUtil.d("getOrder Success : sendGooglePaySuccess = "+AkSDKConfig.AK_GAMEID);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		}
);
}
	//web 支付
			public static String getWebPay(String uid,AkRoleParam roleParam,AkPayParam payParam){
				/********************************字符拼接模拟表单提交************************************************/
				RequestParams requestParams=new RequestParams(AkSDKConfig.WEBPAY_HOST);
				// Instead of sending a request, the signed web pay body is written into a
				// RequestParams for WEBPAY_HOST through generateParamsForm, and its string form is
				// returned.
				AKHttpApi httpForm=new AKHttpApi();
				httpForm.generateParamsForm(requestParams,ProxySdkHttpMethod.POST,null,createWebPayParams(uid,roleParam,payParam));
				return requestParams.toString();
			}
			
			
		//保存本地用户信息
		public static UserData saveLocalUserInfo(Activity act,String uid,String passport,String password,String token,String time,String email,String type,boolean check){
			// Persists a password account. It writes the UserData file, records the login in
			// UserDateCacheUtil, sets autoLogin to YES in the data preferences and finally
			// installs the record as the current user. passport fills both name fields of
			// UserData.
			UserData userData=new UserData(uid, passport, passport, password, token,time, email,type,check);
			AppUtil.saveDatatoFile(userData);
			UserDateCacheUtil.saveLoginUser(act, passport, password,false);
			SharePreferencesHelper.getInstance().setCommonPreferences(act, 0, "data",      
					"autoLogin", "YES");
			AkSDKConfig.getInstance().setUserData(userData);
			return userData;
		}
		//保存本地第三方用户信息
		public static UserData saveLocalThridUserInfo(Activity act,String uid,String passport,String bandingname,String password,
				String token,String time,String email,String type,boolean check,String bind){
			// Third-party records go to UserDateCacheUtil with the partner fields and bind status,
			// and unlike saveLocalUserInfo they are not written through AppUtil.saveDatatoFile.
			// The callers here pass "" as password.
			UserDateCacheUtil.saveThirdLoginUser(act, uid, bandingname, type, token, passport, bind);
			UserData userData=new UserData(uid, passport, passport,bandingname, password, token,time, email,type,check);


			SharePreferencesHelper.getInstance().setCommonPreferences(act, 0, "data",      
					"autoLogin", "YES");
			AkSDKConfig.getInstance().setUserData(userData);
			return userData;
		}
		
		//保存本地游客信息
		
		public static UserData saveLocalGuestUserInfo(Activity act,String uid,String passport,String bandingname,String password,
				String token,String time,String email,String type, boolean check,String bind){
			// Same steps as saveLocalThridUserInfo, except that the record is cached through
			// saveGuestLoginUser.
			UserDateCacheUtil.saveGuestLoginUser(act, uid, bandingname, type, token, passport, bind);
			UserData userData=new UserData(uid, passport, passport,bandingname, password, token,time, email,type,check);
			
			SharePreferencesHelper.getInstance().setCommonPreferences(act, 0, "data",      
					"autoLogin", "YES");
			AkSDKConfig.getInstance().setUserData(userData);
			return userData;
		}
		
		public static void showTips(int code)
		{

			// The toast text comes from AKHttpApi.ErroCodeMsg for the code. The toast is skipped
			// when the SDK has no activity, but the log call after it still runs.
			if(AkSDK.getInstance().getActivity()!= null)
			ToastUtil.showToast(AkSDK.getInstance().getActivity(), AKHttpApi.ErroCodeMsg(code));
			AKLogUtil.d("");
		}
		
		
		public static void showTipsforString(String tips){
			// Shows a ready-made string, usually a resource looked up by the caller, and does
			// nothing when no activity is set.
			if(AkSDK.getInstance().getActivity() != null){
            ToastUtil.showToast(AkSDK.getInstance().getActivity(), tips);
			}
		}

	public static void buriedPoint(final int logType){
		// When AK_BuriedPoint is on, posts the activation body plus logs_type to AK_URL +
		// "/log/index". No listener or toast follows the reply. When the flag is off, only its
		// value is logged.
		if(AkSDKConfig.AK_BuriedPoint){
			AKLogUtil.d("AkSDKConfig.AK_BuriedPoint = "+AkSDKConfig.AK_BuriedPoint);
			JSONObject params=AKHttpUtil.createActivieParams();
			try {
				params.put("logs_type", logType);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String buriedPointUrl=AkSDKConfig.AK_URL+"/log/index";
			AKLogUtil.d(buriedPointUrl);
			AKHttpApi httpAPI=new AKHttpApi();
			httpAPI.sendForm(ProxySdkHttpMethod.POST, buriedPointUrl ,params, new IHttpRequestJsonCallBack() {
				@Override
				public void callBack(JSONObject jsObj) {
					try {
						int code = jsObj.has("code") ? jsObj.getInt("code") : -1002;
						String msg =jsObj.has("msg") ? jsObj.getString("msg") : "";
						JSONObject data =jsObj.has("data") ? jsObj.getJSONObject("data") : new JSONObject();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else {
			AKLogUtil.d("AkSDKConfig.AK_BuriedPoint = "+AkSDKConfig.AK_BuriedPoint);
		}

	}
}
