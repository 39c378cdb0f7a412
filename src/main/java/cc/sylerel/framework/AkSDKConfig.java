/*
 * Holds the SDK's runtime settings: most values sit in public static fields, while a lazily
 * created singleton owns the plugin map, the application list and the current user data.
 * loadConfig drives setup: it feeds two JSON files into PlatformConfig, rebuilds every endpoint
 * URL from the AK_URL and AK_PAYURL entries, then copies single keys into the static fields and
 * the plugin map. Until loadConfig runs, the endpoint fields hold URLs built from the release
 * hosts at class load. The static listener slots are filled by one part of the SDK and read by
 * another.
 */
package cc.sylerel.framework;

import android.content.Context;
import android.os.Environment;

import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.listener.AkListener;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.FileUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.framework.util.StrUtil;
import cc.sylerel.framework.util.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 控制SDK的所有参数及数据 .
 *
 */
public class AkSDKConfig {

    private final String TAG = AkSDKConfig.class.getSimpleName();

    /**
     * 用户插件
     */
    public static final int PLUGIN_TYPE_USER = 1;

    /**
     * 支付插件
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    /**
     * 微信API插件
     */
    public static final int PLUGIN_TYPE_WXAPI = 3;

    /**
     * SDK版本
     */
    public static final String SDK_VER = "2.0";
    /**
     * 渠道配置：游戏id<br>
     */
    public static String AK_GAMEID = "";
    /**
     * 渠道配置：游戏密钥<br>
     */
    public static String AK_SECRECTKEY = "";
    /**
     * 渠道配置：渠道id<br>
     */
    public static String AK_CTYPE = "";
    /**
     * 渠道配置：渠道密钥<br>
     */
    public static String AK_KEY = "";
    /**
     * 渠道配置：合作商id<br>
     */
    public static String AK_PARTNERID = "";
    /**
     * 渠道配置：请求地址<br>
     */
    public static String AK_URL = "";
    /**
     * 渠道配置：设备号<br>
     */
    public static String DEVICE_NO = "";
    /**
     * 渠道配置：统计URL<br>
     */
    public static String AK_STATISTIC_URL = "";
    /**
     * 渠道配置：主Activity名称<br>
     */
    public static String MAIN_ACTIVITY_NAME = "";
    /**
     * 渠道配置：检查更新URL<br>
     */
    public static String AK_CHECKUPDATE_URL = "";
    /**
     * 渠道配置：渠道id<br>
     */
    public static String AK_CHANNEL_ID = "";
    /**
     * 渠道配置：调试模式<br>
     */
    public static boolean AK_DEBUG = false;
    /**
     * 渠道配置：数据统计<br>
     */
    public static boolean AK_BuriedPoint = false;

    /**
     * 渠道配置：游戏名称<br>
     */
    public static String AK_GAMENAME = "";

    /**
     * 渠道配置：子渠道id<br>
     */
    public static String AK_SUB_CHANNELID = "";
    /**
     * 渠道配置：CP是否自己实现退出游戏功能配置<br>
     */
    public static boolean isCpExitGame = false;
    /**
     * 渠道配置：是否登录<br>
     */
    public static boolean isLogin = false;
    /**
     * 渠道配置：是否初始化<br>
     */
    public static boolean isInit = false;

    /**
     * 渠道配置：角色进入游戏<br>
     */
    public static AkRoleParam onEnterRoleInfo;
    /**
     * 渠道配置：创建角色<br>
     */
    public static AkRoleParam onCreateRoleInfo;
    /**
     * 渠道配置：角色升级<br>
     */
    public static AkRoleParam onLevelUpRoleInfo;
    /**
     * 渠道配置：协议url<br>
     */
    public static String license_url = "";
    public static String CustomQQ = "";
    public static String gamePackageName = "";

    /**
     * 支付方式：渠道支付
     */
    public static final int PAYTYPECHANNEL = 1;
    /**
     * 支付方式：SDK自有支付
     */
    public static final int PAYTYPEAKPAY = 2;
    /**
     * 支付方式：混合支付
     */
    public static final int PAYTYPEALL = 3;

    /**
     * 调试请求地址
     */
    public static String GLOBAL_DEBUG_HOST = "http://test.sdk.sdkhost.example"; //测试

    /**
     * 线上请求地址
     */
    public static String GLOBAL_RELEASE_HOST = "http://sdk.sdkhost.example"; //正式

    /**
     * 根请求地址
     */
    public static String GLOBAL_HOST = AkSDKConfig.GLOBAL_RELEASE_HOST;

    /**
     * 调试支付请求地址
     */
    public static String GLOBALPAY_DEBUG_HOST = "http://test.pay.sdkhost.example"; //测试

    /**
     * 线上支付请求地址
     */
    public static String GLOBALPAY_RELEASE_HOST = "http://pay.sdkhost.example"; //正式

    /**
     * 根支付请求地址
     */
    public static String GLOBALPAY_HOST = AkSDKConfig.GLOBALPAY_RELEASE_HOST; //正式


    /**
     * 激活接口文件
     */
    public static String ACTIVE_HOST = GLOBAL_HOST + "/active";

    /**
     * 注册接口文件
     */
    public static String REGISTER_HOST = GLOBAL_HOST + "/user/register";

    /**
     * 游客登录接口文件
     */
    public static String GUEST_HOST = GLOBAL_HOST + "/visitors/login";

    /**
     * 账号绑定接口文件
     */
    public static String ACCOUNTBIND_HOST = GLOBAL_HOST + "/binding/account";

    /**
     * 第三方登录接口文件
     */
    public static String THIRDLOGIN_HOST = GLOBAL_HOST + "/user/openLogin";

    /**
     * 账号登录接口文件
     */
    public static String ACCOUNTLOGIN_HOST = GLOBAL_HOST + "/user/login";

    /**
     * 忘记密码接口文件
     */
    public static String FORGET_HOST = GLOBAL_HOST + "/user/forgotPwd";

    /**
     * 修改密码接口文件
     */
    public static String CHANGEPASSWORD_HOST = GLOBAL_HOST + "/user/changePwd";

    /**
     * 统计打点接口文件
     **/
    public static String STATISTICS_HOST = GLOBAL_HOST + "//statistics";

    /**
     * 订单接口文件
     **/
    public static String ORDER_HOST = GLOBALPAY_HOST + "/pay/order";
    /**
     * google支付文件
     **/
    public static String GOOGLEPAY_HOST = GLOBALPAY_HOST + "/google/pay";
    /**
     * 获取HTML页面地址
     **/
    public static String WEBPAY_HOST = GLOBALPAY_HOST + "/webPay/country";
    /**
     * 查询订单地址
     **/
    public static String ORDERSTATUS_HOST = GLOBALPAY_HOST + "/webPay/orderStatus";
    /**
     * GOOGLEWALLET地址
     **/
    public static String GOOGLEWALLET_HOST = GLOBALPAY_HOST + "/googleWallet/pay";

    /**
     * 更新包存放路径
     */
    public static final String UPDATE_APK_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String sServerId = "";
    public static String sRoleName = "";

    /**
     * Volatile so the double-checked test in getInstance cannot hand another thread a reference to
     * a half-constructed object.
     */
    private static volatile AkSDKConfig instance;
    /**
     * Maps PLUGIN_TYPE_USER and PLUGIN_TYPE_PAY to the LOGINJAR and PAYJAR config values;
     * loadConfig clears and refills it each time it runs.
     */
    private Map<Integer, String> pluginMap;
    /**
     * Cleared on every loadConfig; getApplicationList returns this same list object, so whatever
     * callers add stays only until the next load.
     */
    private List<String> applicationList;

    /**
     * File names handed to FileUtil.readFileToString by loadSdkConfig and loadChannelConfig
     * respectively.
     */
    private final String ConfigFile = "dkmpsdk_Config.json";
    private final String ChannelFile = "dkmpsdk_Channel.json";

    /**
     * Zero-length array used only as the monitor for instance creation in getInstance.
     */
    private static byte[] lock = new byte[0];

    /**
     * Private so getInstance is the only way to create the object; both collections start empty
     * and non-null.
     */
    private AkSDKConfig() {
        pluginMap = new HashMap<Integer, String>();
        applicationList = new ArrayList<String>();
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test, under the lock,
     * stops two threads that both saw null from each creating their own instance.
     */
    public static AkSDKConfig getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AkSDKConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Walks data, then login_sdk, then extr in the parsed config file and stores the extr object's
     * entries in PlatformConfig. If the file fails to parse or any of those keys is absent, the
     * first catch logs it and sdkExt stays null, and that null is what reaches StrUtil.jsonToMap.
     */
    public void loadSdkConfig(Context ctx) {
        //读取Json文件内容
        String strCfg = FileUtil.readFileToString(ctx, ConfigFile);
        // Declared outside the try and set to null so the second block can still run after a parse
        // failure.
        JSONObject jsonObj = null;
        JSONObject CfgData = null;
        JSONObject sdkConfig = null;
        JSONObject sdkExt = null;
        AKLogUtil.d(TAG, "开始解析配置文件数据");
        try {
            jsonObj = new JSONObject(strCfg);
            AKLogUtil.d(TAG, "loadSdkConfig: json result : jsonObj parsed");
            CfgData = jsonObj.getJSONObject("data");
            AKLogUtil.d(TAG, "loadSdkConfig: json result :data parsed");
            AKLogUtil.d(TAG, "loadSdkConfig: 解析配置文件成功，获取到data");
            sdkConfig = CfgData.getJSONObject("login_sdk");
            sdkExt = sdkConfig.getJSONObject("extr");
        } catch (Exception e) {
            AKLogUtil.d(TAG, "loadSdkConfig: 解析配置文件数据出错，catch it");
            e.printStackTrace();
        }
        // Separate try so a parse failure above does not skip this step; an exception from the
        // conversion or from setMap is logged, not rethrown.
        try {
            Map mapSdkExt = StrUtil.jsonToMap(sdkExt);
            PlatformConfig.getInstance().setMap(mapSdkExt);
        } catch (Exception e) {
            AKLogUtil.d(TAG, "loadSdkConfig: 设置初始化参数失败");
            e.printStackTrace();
        }
    }

    /**
     * Unlike loadSdkConfig, passes the whole top-level object of the channel file to
     * PlatformConfig; on a parse failure jsonObj stays null and that null goes to jsonToMap.
     */
    public void loadChannelConfig(Context ctx) {
        //读取Json文件内容
        String strCfg = FileUtil.readFileToString(ctx, ChannelFile);
        JSONObject jsonObj = null;
        AKLogUtil.d(TAG, "开始解析配置文件数据");
        try {
            jsonObj = new JSONObject(strCfg);
            AKLogUtil.d(TAG, "loadChannelConfig: json result : jsonObj parsed");
        } catch (Exception e) {
            AKLogUtil.d(TAG, "loadChannelConfig: 解析配置文件数据出错，catch it");
            e.printStackTrace();
        }
        try {
            Map mapSdkCfg = StrUtil.jsonToMap(jsonObj);
            PlatformConfig.getInstance().setMap(mapSdkCfg);
        } catch (Exception e) {
            AKLogUtil.d(TAG, "loadChannelConfig: 设置渠道参数失败");
            e.printStackTrace();
        }
    }

    /**
     * Order matters: both files must be loaded into PlatformConfig before loadHttpConfig and the
     * getData calls below read from it. Running it again re-reads both files and rebuilds the
     * plugin map and application list from scratch.
     */
    public void loadConfig(Context ctx) {
        loadSdkConfig(ctx);
        loadChannelConfig(ctx);//渠道号，dkmpsdk_Channel.json

        loadHttpConfig();

        // Cleared before refilling so a repeated load does not keep entries from an earlier one.
        pluginMap.clear();
        applicationList.clear();

        //加载渠道参数
        AK_GAMEID = PlatformConfig.getInstance().getData("AK_GAMEID", "");
        AK_SECRECTKEY = PlatformConfig.getInstance().getData("AK_SECRECTKEY", "");
        AK_PARTNERID = PlatformConfig.getInstance().getData("AK_PARTNERID", "");
        AK_CTYPE = PlatformConfig.getInstance().getData("AK_CTYPE", "");
        AK_KEY = PlatformConfig.getInstance().getData("AK_KEY", "");
        AK_URL = PlatformConfig.getInstance().getData("AK_URL", "");
        AK_STATISTIC_URL = PlatformConfig.getInstance().getData("AK_STATISTIC_URL", "");
        MAIN_ACTIVITY_NAME = PlatformConfig.getInstance().getData("MAIN_ACTIVITY_NAME", "");
        AK_CHECKUPDATE_URL = PlatformConfig.getInstance().getData("AK_CHECKUPDATE_URL", "");
        // Exact, case-sensitive match: only the string true turns a flag on, so TRUE, 1 or a
        // missing key all give false.
        AK_DEBUG = PlatformConfig.getInstance().getData("AK_DEBUG", "false").equals("true");
        AK_BuriedPoint = PlatformConfig.getInstance().getData("AK_BuriedPoint", "false").equals("true");
        // These two default to 0 rather than the empty string used above when the key is missing.
        AK_GAMENAME = PlatformConfig.getInstance().getData("AK_GAMENAME", "0");
        AK_CHANNEL_ID = PlatformConfig.getInstance().getData("AK_CHANNEL_ID", "0");
        //登录及支付插件
        pluginMap.put(PLUGIN_TYPE_USER, PlatformConfig.getInstance().getData("LOGINJAR", ""));
        pluginMap.put(PLUGIN_TYPE_PAY, PlatformConfig.getInstance().getData("PAYJAR", ""));

    }

    /**
     * Reassigns every endpoint because the static initializers joined the release hosts only once,
     * at class load, and do not follow a later change to GLOBAL_HOST. Both hosts are replaced even
     * when their keys are absent: with no AK_URL, GLOBAL_HOST becomes empty and ACTIVE_HOST
     * becomes just /active; with AK_URL set to H it becomes H/active.
     */
    public void loadHttpConfig() {
        //返回 GLOBAL_HOST
        GLOBAL_HOST = PlatformConfig.getInstance().getData("AK_URL", "");
        GLOBALPAY_HOST = PlatformConfig.getInstance().getData("AK_PAYURL", "");

        //激活接口文件
        ACTIVE_HOST = GLOBAL_HOST + "/active";

        //注册接口文件
        REGISTER_HOST = GLOBAL_HOST + "/user/register";

        //游客登录接口文件
        GUEST_HOST = GLOBAL_HOST + "/visitors/login";

        //账号绑定接口文件
        ACCOUNTBIND_HOST = GLOBAL_HOST + "/binding/account";

        //第三方登录接口文件
        THIRDLOGIN_HOST = GLOBAL_HOST + "/user/openLogin";

        //账号登录接口文件
        ACCOUNTLOGIN_HOST = GLOBAL_HOST + "/user/login";

        //忘记密码接口文件
        FORGET_HOST = GLOBAL_HOST + "/user/forgotPwd";

        //修改密码接口文件
        CHANGEPASSWORD_HOST = GLOBAL_HOST + "/user/changePwd";

        //统计打点接口文件
        STATISTICS_HOST = GLOBAL_HOST + "//statistics";

        //订单接口文件
        ORDER_HOST = GLOBALPAY_HOST +  "/pay/order";
        //google支付文件
        GOOGLEPAY_HOST = GLOBALPAY_HOST + "/google/pay";
        //获取HTML页面地址
        WEBPAY_HOST = GLOBALPAY_HOST +  "/webPay/country";
        //查询订单
        ORDERSTATUS_HOST = GLOBALPAY_HOST +  "/webPay/orderStatus";
        //GOOGLEWALLET地址
        GOOGLEWALLET_HOST = GLOBALPAY_HOST +  "/googleWallet/pay";

    }

    public List<String> getApplicationList() {
        return applicationList;
    }

    /**
     * Reads straight from PlatformConfig, returning an empty string when the key is absent.
     */
    public String getConfig(String key) {
        return PlatformConfig.getInstance().getData(key, "");
    }

    /**
     * Writes only to PlatformConfig; static fields copied in loadConfig, such as AK_GAMEID, keep
     * their old values until loadConfig runs again.
     */
    public void setConfig(String key, String val) {
        PlatformConfig.getInstance().setData(key, val);
    }


    /**
     * Returns null for any type never put, such as PLUGIN_TYPE_WXAPI, which loadConfig does not
     * fill.
     */
    public String getPlugin(Integer pluginType) {
        if (pluginMap != null)
            return pluginMap.get(pluginType);
        return null;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Only sets the static isLogin field; the isLogin() method below does not read it.
     */
    public void setIsLogin(boolean isLogin) {
        AkSDKConfig.isLogin = isLogin;
    }

    public void setIsInit(boolean isInit) {
        AkSDKConfig.isInit = isInit;
    }

    /**
     * Held on the singleton, so in practice one user record for the whole process; null until
     * setUserData is called.
     */
    private UserData mUserData;

    public UserData getUserData() {
        return mUserData;
    }

    public void setUserData(UserData user) {
        this.mUserData = user;
    }

    /**
     * 是否登录.
     *
     * @return
     */
    public boolean isLogin() {
        // Logged in means a user record is present, independent of the static isLogin flag set by
        // setIsLogin.
        return getUserData() != null;
    }

    /**
     * One static slot per callback kind, null until set; each setter replaces the previous
     * listener, so its getter returns only the most recently registered one.
     */
    private static AkListener.onAccountBindListener mAccountBind = null;
    private static AkListener.onActiveListener mActiveListener = null;
    private static AkListener.onChangePasswordListener mChangePasswordListener = null;
    private static AkListener.onForgetAccountListener mForgetListener = null;
    private static AkListener.onGuestListener mGuestListener = null;
    private static AkListener.onLoginListener mLoginListener = null;
    private static AkListener.onOrderListener mOrderListener = null;
    private static AkListener.onCheckOrderListener mCheckOrderListener = null;
    private static AkListener.onRegisterListener mRegisterListener = null;
    private static AkListener.onThirdLoginListener mThirdListener = null;

    /**
     * 账号绑定回调
     *
     * @param mAccountBind
     */
    public static void setAccountBind(AkListener.onAccountBindListener mAccountBind) {
        AkSDKConfig.mAccountBind = mAccountBind;
    }

    public static AkListener.onAccountBindListener getAccountBind() {
        return AkSDKConfig.mAccountBind;
    }

    /**
     * 激活回调
     *
     * @param listener
     */

    public static void setActivie(AkListener.onActiveListener listener) {
        AkSDKConfig.mActiveListener = listener;
    }

    public static AkListener.onActiveListener getActiveListener() {
        return AkSDKConfig.mActiveListener;
    }

    /**
     * 修改密码回调
     *
     * @param listener
     */
    public static void setChangePassword(AkListener.onChangePasswordListener listener) {
        AkSDKConfig.mChangePasswordListener = listener;
    }

    public static AkListener.onChangePasswordListener getChangePassword() {
        return AkSDKConfig.mChangePasswordListener;
    }

    /**
     * 忘记密码
     *
     * @param listener
     */
    public static void setForgetAccountListener(AkListener.onForgetAccountListener listener) {
        AkSDKConfig.mForgetListener = listener;
    }

    public static AkListener.onForgetAccountListener getForgetAccountListener() {
        return AkSDKConfig.mForgetListener;
    }

    /**
     * 游客登录回调
     *
     * @param listener
     */
    public static void setGuestListener(AkListener.onGuestListener listener) {
        AkSDKConfig.mGuestListener = listener;
    }

    public static AkListener.onGuestListener getGuestListener() {
        return AkSDKConfig.mGuestListener;
    }

    /**
     * 账户登录回调
     *
     * @param listener
     */
    public static void setLoginListener(AkListener.onLoginListener listener) {
        AkSDKConfig.mLoginListener = listener;
    }

    public static AkListener.onLoginListener getLoginListener() {
        return AkSDKConfig.mLoginListener;
    }

    /**
     * 订单回调
     *
     * @param listener
     */
    public static void setOrderListener(AkListener.onOrderListener listener) {
        AkSDKConfig.mOrderListener = listener;
    }

    public static AkListener.onOrderListener getOrderListener() {
        return AkSDKConfig.mOrderListener;
    }

    public static void setCheckOrderListener(AkListener.onCheckOrderListener listener) {
        AkSDKConfig.mCheckOrderListener = listener;
    }

    public static AkListener.onCheckOrderListener getCheckOrderListener() {
        return AkSDKConfig.mCheckOrderListener;
    }

    /**
     * 注册回调
     *
     * @param listener
     */
    public static void setRegisterLitener(AkListener.onRegisterListener listener) {
        AkSDKConfig.mRegisterListener = listener;
    }

    public static AkListener.onRegisterListener getRegisterLitener() {
        return AkSDKConfig.mRegisterListener;
    }

    /**
     * 第三方登录回调
     *
     * @param listener
     */
    public static void setThirdLoginListener(AkListener.onThirdLoginListener listener) {
        AkSDKConfig.mThirdListener = listener;
    }

    public static AkListener.onThirdLoginListener getThirdLoginListener() {
        return AkSDKConfig.mThirdListener;
    }


}
