/*
 * Stores the SDK's login accounts, order retry counts, wallet order records, expansion-file info
 * and several UI and boot flags in private SharedPreferences files. Most methods read a JSON
 * object string, turn it into a Map with getMapForJson, change it and write it back with a
 * synchronous commit. saveLoginUser also mirrors the usernames (with empty passwords), the last
 * login name and a ∑-joined list of game ids to a Base64 text file on external storage.
 * getAllLoginUser, getCacheDataByKey and the password lookups fall back to that file when the
 * preference key is absent. The wallet methods that write records do nothing unless the platform
 * setting AK_WALLET is exactly "true".
 */
package cc.sylerel.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import cc.sylerel.framework.AkSDKConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there is no instance state, so each call opens its SharedPreferences
 * file again by name and sees whatever the last commit left there.
 */
public class UserDateCacheUtil {
	
    /**
     * File holding account data plus the login-mode, auto-login, float view, device id and boot
     * flags; many unrelated keys share it.
     */
    private static final String DKM_USERINFO = "DKMGlobalUserInfo";
    /**
     * File whose "AllOrderId" key holds a JSON object mapping each order id to its add count,
     * stored as a decimal string.
     */
    private static final String DKM_ORDERIDINFO = "DKMGlobalOrderInfo";
    /**
     * File whose "AllOrderId" key maps each order id to a JSON object string carrying the caller's
     * fields plus ordertype and ordertime in epoch seconds.
     */
    private static final String DKM_WALLETORDERIDINFO = "DKMWalletOrderInfo";
    /**
     * File whose "GoogleApkExp" key maps the slots "main" and "patch" to JSON strings with
     * FileSize, FileVersion and ApkExpName.
     */
    private static final String DKM_GOOGLEAPKEXPINFO = "DKMGoogleApkExpInfo";
    /**
     * Add count at which AddGoogleRecord stops tracking an order: the tenth add deletes the entry
     * instead of storing 10.
     */
    public static  final int OrderIdRecordMax = 10; 
    /**
     * Returns the lowercase hex MD5 of txt.getBytes(), which uses the platform default charset.
     * Null or empty input returns "" rather than a digest.
     */
    public static String Md5(String txt) {
    	try {
		    if(TextUtils.isEmpty(txt)){
		        return "";
		    }
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(txt.getBytes());
			byte[] res = md.digest();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < res.length; i++) {
				// Masking turns a negative byte into 0 to 255, so -1 becomes 255 and prints as
				// "ff" rather than "ffffffff".
				int t = res[i] & 0xFF;
				String hex = Integer.toHexString(t);
				// Values 0 to 15 print as one digit, so the leading zero keeps each byte at two
				// characters and the whole result at 32; for example 0x0A becomes "0a".
				if (t <= 0xF) {
		            hex = "0" + hex;
		        }
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
    
    /**
     * Stored as the string "YES" or "NO" under "data" through SharePreferencesHelper, not in any
     * of the files named by this class's constants.
     */
    public static void setCheckGoogleApkExpState(Context context,boolean isCheck) {
    	    SharePreferencesHelper.getInstance().setCommonPreferences(context, Context.MODE_PRIVATE, "data", 
              "CheckGoogleApkExp", isCheck?"YES":"NO");
    }
    
    public static boolean getCheckGoogleApkExpState(Context context) {
    	String check = SharePreferencesHelper.getInstance().getCommonPreferences(context, Context.MODE_PRIVATE, "data", 
                "CheckGoogleApkExp", "NO");
    	// Only the exact string "YES" reads as true; the default "NO" and any other value give
    	// false.
    	return check.equals("YES");
    }
    
    /**
     * Replaces one slot ("main" when mIsMain is true, otherwise "patch") with a JSON string of the
     * three file fields. The other slot is left as it was.
     */
    public static void setGoogleApkExp(Context context,boolean mIsMain,int mFileVersion,long mFileSize,String mApkExpName) {
    	 SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_GOOGLEAPKEXPINFO,
                 Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = sharedPreferences.edit();
         String mapJson = sharedPreferences.getString("GoogleApkExp", null);
         Map<String, String> allObb;
         if (mapJson == null || "".equals(mapJson)) {
             allObb = new HashMap<String, String>();
         } else {
        	 allObb = getMapForJson(mapJson);
         }
         if (allObb.containsKey(mIsMain ? "main" : "patch")) {
         	allObb.remove(mIsMain ? "main" : "patch");
         }
         JSONObject js = new JSONObject();
         try {
        	   js.put("FileSize", mFileSize);
             js.put("FileVersion", mFileVersion);
             js.put("ApkExpName", mApkExpName);
         } catch (JSONException e) {
         	e.printStackTrace();
         }
         // Each slot's value is itself a JSON string, so the saved preference is JSON with escaped
         // JSON inside it, such as {"main":"{\"FileSize\":...}"}.
         allObb.put(mIsMain ? "main" : "patch", js.toString());
         JSONObject userJS = new JSONObject(allObb);
         editor.putString("GoogleApkExp", userJS.toString());
         // commit writes before returning, so a getGoogleApkExp call that follows sees the new
         // slot.
         editor.commit();
         AKLogUtil.d("GoogleApkExp:"+mIsMain+":"+mFileVersion+":"+mFileSize+":"+mApkExpName);
    }
    
    /**
     * Returns the raw JSON string that setGoogleApkExp saved for the slot, or "" if that slot was
     * never saved; callers parse the fields themselves.
     */
    public static String getGoogleApkExp(Context context,boolean mIsMain) {
    	 SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_GOOGLEAPKEXPINFO,
                 Context.MODE_PRIVATE);
         String mapJson = sharedPreferences.getString("GoogleApkExp", null);
         Map<String, String> allObb;
         if (mapJson == null || "".equals(mapJson)) {
             allObb = new HashMap<String, String>();
         } else {
        	 allObb = getMapForJson(mapJson);
         }
         if (allObb.containsKey(mIsMain ? "main" : "patch")) {
        	 return allObb.get(mIsMain ? "main" : "patch");
         }
         return "";
    }
    
    /**
     * Writing "" instead of removing the key is enough, because every reader of "AllOrderId"
     * treats an empty string like a missing one and starts from an empty map.
     */
    public static void ClearGoogleOrderIdRecord(final Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_ORDERIDINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("AllOrderId", "");
        editor.commit();
    }
    
    /**
     * Increments and returns the add count for OrderId. For example, the first call returns 1 and
     * stores "1", and the ninth returns 9 and stores "9". The tenth returns 10 and deletes the
     * entry, so an eleventh call starts again at 1.
     */
    public static int AddGoogleRecord(final Context context,String OrderId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_ORDERIDINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String mapJson = sharedPreferences.getString("AllOrderId", null);
        Map<String, String> allOrderId;
        if (mapJson == null || "".equals(mapJson)) {
            allOrderId = new HashMap<String, String>();
        } else {
        	allOrderId = getMapForJson(mapJson);
        }
        int iOrderCount = 1;
        if (allOrderId.containsKey(OrderId)) {
        	// The stored count is parsed back from its string form; a non-numeric value would make
        	// parseInt throw NumberFormatException.
        	iOrderCount = Integer.parseInt(allOrderId.get(OrderId))+1;
        }
        // Because the entry is deleted at OrderIdRecordMax, a stored count never exceeds 9.
        if (iOrderCount >= OrderIdRecordMax) {
        	allOrderId.remove(OrderId);
        }
        else {
        	allOrderId.put(OrderId, iOrderCount+"");
        }
        JSONObject userJS = new JSONObject(allOrderId);
        editor.putString("AllOrderId", userJS.toString());
        editor.commit();
        return iOrderCount;
    }
    
    /**
     * Each call returns a fresh map parsed from storage; changes made to it are not written back.
     */
    public static Map<String, String> getGoogleOrderId(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_ORDERIDINFO,
                Context.MODE_PRIVATE);
        String mapJson = sharedPreferences.getString("AllOrderId", null);
        Map<String, String> allOrderId;
        if (mapJson == null || "".equals(mapJson)) {
        	allOrderId = new HashMap<String, String>();
        } else {
        	allOrderId = getMapForJson(mapJson);
        }
        return allOrderId;
    }
    
    /**
     * Reads the wallet file written by AddGoogleWalletRecord. Unlike the methods that write it,
     * this read does not check AK_WALLET.
     */
    public static Map<String, String> getGoogleWalletRecord(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_WALLETORDERIDINFO,
                Context.MODE_PRIVATE);
        String mapJson = sharedPreferences.getString("AllOrderId", null);
        Map<String, String> allOrderId;
        if (mapJson == null || "".equals(mapJson)) {
            allOrderId = new HashMap<String, String>();
        } else {
            allOrderId = getMapForJson(mapJson);
        }
        return allOrderId;
    	
    }
    
    /**
     * Drops every wallet record at once, with no AK_WALLET check; CheckGoogleWallet, by contrast,
     * removes only records older than a day.
     */
    public static void ClearGoogleWalletOrderIdRecord(final Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_WALLETORDERIDINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("AllOrderId", "");
        editor.commit();
    }
    /**
     * Expires wallet records: each entry whose ordertime is more than 86400 seconds before now is
     * removed, then the remaining map is committed.
     */
    public static void CheckGoogleWallet(final Context context){
    	String AK_WALLET = PlatformConfig.getInstance().getData("AK_WALLET", "");
    	if(!AK_WALLET.equals("true")){
    		return ;
    	}
    	// Kept in seconds to match ordertime, which is stored as currentTimeMillis()/1000.
    	long DayTimeOut = 1 * 3600 * 24;//一天（秒）
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_WALLETORDERIDINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String mapJson = sharedPreferences.getString("AllOrderId", null);
        Map<String, String> allOrderId;
        if (mapJson == null || "".equals(mapJson)) {
            allOrderId = new HashMap<String, String>();
        } else {
        	allOrderId = getMapForJson(mapJson);
        }

        // 移除超时的钱包订单记录
        Iterator<Map.Entry<String, String>> iter = allOrderId.entrySet().iterator();
        // Removing through the iterator is what allows entries to be deleted while the map is
        // being walked.
        while (iter.hasNext()) {
        	Map.Entry<String, String> entry = iter.next();
	    	JSONObject localWalletInfo = null;
	    	long OrderTime = 0;
	        try {
	        	localWalletInfo = new JSONObject(entry.getValue());
	        	// A value with no ordertime, or one that is not valid JSON, leaves OrderTime at 0.
	        	// Its age is then the full epoch-seconds value, so it is always removed.
	        	OrderTime = localWalletInfo.optLong("ordertime", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        Long NowTime = System.currentTimeMillis()/1000;
	        // Example: ordertime 1000 with now 88000 gives 87000, which is greater than 86400, so
	        // the record is removed. With now 87400 the age is exactly 86400, and the record is
	        // kept because the test is strictly greater.
	        if((NowTime - OrderTime) > DayTimeOut){
	        	iter.remove();
	        }
        }

        // The map is rewritten even when nothing expired, which stores an empty JSON object if the
        // file had no records.
        JSONObject userJS = new JSONObject(allOrderId);
        editor.putString("AllOrderId", userJS.toString());
        editor.commit();
    }
    /**
     * Saves walletExtend, which must be a JSON object string, under OrderId with ordertype added
     * and ordertime set. An existing record keeps its first ordertime, so adding it again does not
     * push back the one-day expiry in CheckGoogleWallet.
     */
    public static void AddGoogleWalletRecord(final Context context,String OrderId,String walletExtend, int OrderType){
    	String AK_WALLET = PlatformConfig.getInstance().getData("AK_WALLET", "");
    	if(!AK_WALLET.equals("true")){
    		return ;
    	}
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_WALLETORDERIDINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String mapJson = sharedPreferences.getString("AllOrderId", null);
        Map<String, String> allOrderId;
        if (mapJson == null || "".equals(mapJson)) {
            allOrderId = new HashMap<String, String>();
        } else {
        	allOrderId = getMapForJson(mapJson);
        }
        // Reads the same file a second time; this copy is only used to look up the previous entry,
        // while allOrderId is the map that gets written back.
        Map<String, String> localOrderId = getGoogleWalletRecord(context);
        
        if(localOrderId.containsKey(OrderId)){
        	String OrderInfo = localOrderId.get(OrderId);
        	JSONObject localWalletInfo = null;
        	long OrderTime = 0;
            if(OrderInfo!=null && OrderInfo.length()>0){
            	try {
            		localWalletInfo = new JSONObject(OrderInfo);
            		OrderTime = localWalletInfo.optLong("ordertime", 0);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
            }
            JSONObject jsWallet = null;
            try {
                jsWallet =  new JSONObject(walletExtend);
                jsWallet.put("ordertype", OrderType);
                // OrderTime is 0 when the old record was empty, unparsable or had no ordertime,
                // and a fresh timestamp is used in that case.
                if(OrderTime == 0){
                	jsWallet.put("ordertime", System.currentTimeMillis()/1000);
                }
                else{
                	jsWallet.put("ordertime", OrderTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If walletExtend is not valid JSON, jsWallet stays null and the existing record for
            // this order is left unchanged.
            if(null != jsWallet){
            	allOrderId.put(OrderId, jsWallet.toString());
            }
        }
        else{
            JSONObject jsWallet = null;
            try {
                jsWallet =  new JSONObject(walletExtend);
                jsWallet.put("ordertype", OrderType);
                jsWallet.put("ordertime", System.currentTimeMillis()/1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new order whose walletExtend fails to parse is not recorded at all.
            if(null != jsWallet){
            	allOrderId.put(OrderId, jsWallet.toString());
            }
        }
        // The whole map is committed in one string, so every record is rewritten on each add.
        JSONObject userJS = new JSONObject(allOrderId);
        editor.putString("AllOrderId", userJS.toString());
        editor.commit();
    }
    
    /**
     * 保存用户名到列表
     * 
     * @param context
     * @param username
     * @param password
     * @param isMobile
     */
    public static void saveLoginUser(final Context context, String username, String password,boolean isMobile) {
        // Both arguments must be non-null because trim is called on them. Trimming means " bob "
        // and "bob" share one entry.
        username = username.trim();
        password = password.trim();

        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        
        String mapJson = sharedPreferences.getString("AllLoginUser", null);
        // Only a missing key, not an empty one, falls back to the external file. Entries restored
        // from there come back with "" as the password, because that file stores names only.
        if (mapJson == null) {
        	mapJson = getCacheDataByKey(context, "AllLoginUser");
        }
        Map<String, String> allUsers;
        if (mapJson == null || "".equals(mapJson)) {
            allUsers = new HashMap<String, String>();
        } else {
            allUsers = getMapForJson(mapJson);
        }
        
        if (allUsers.containsKey(username)) {
        	allUsers.remove(username);
        }
        allUsers.put(username, password);
        JSONObject userJS = new JSONObject(allUsers);
        
        // These writes mark the session as an account login. They clear the third-party and guest
        // flags, set bind to true and loginType to "3", and empty bandingname so getLastLoginUser
        // returns this username.
        editor.putString("LastLoginName", username);
        editor.putBoolean("isMobile", isMobile);
        editor.putString("AllLoginUser", userJS.toString());
        editor.putBoolean("isThird", false);
        editor.putBoolean("guestLoin", false);
        editor.putBoolean("bind", true);
        editor.putString("loginType", "3");
        editor.putString("bandingname", "");
        editor.commit();

        // gameids is a ∑-separated list kept only in the external file. The current AK_GAMEID is
        // appended once: "101" becomes "101∑102" for game 102, and stays "101∑102" on later saves.
        String allGameIds = UserDateCacheUtil.getCacheDataByKey(context, "gameids");
        if (allGameIds == null || "".equals(allGameIds)) {
        	allGameIds = AkSDKConfig.AK_GAMEID;
        } else if (!Arrays.asList(allGameIds.split("∑")).contains(AkSDKConfig.AK_GAMEID)) {
        	allGameIds = allGameIds + "∑" + AkSDKConfig.AK_GAMEID;
        }
        
        // SD 卡所有应用都能读, 只存账号, 不存密码
        Map<String, String> sdUsers = new HashMap<String, String>();
        // Every known username goes out with an empty value, so the file's AllLoginUser keeps the
        // same shape as the preference without carrying passwords.
        for (String name : allUsers.keySet()) {
        	sdUsers.put(name, "");
        }
        Map<String, String> cacheMap = new HashMap<String, String>();
        cacheMap.put("LastLoginName", username);
        cacheMap.put("AllLoginUser", new JSONObject(sdUsers).toString());
        cacheMap.put("gameids", allGameIds);
        // The result is one JSON object with three string keys. getCacheDataFromSDCard reads only
        // the first line of the file, so the encoded text has to stay on a single line.
        JSONObject chJS = new JSONObject(cacheMap);
        String gsonStr = chJS.toString();
        
    	String base64Str = Base64.encode(gsonStr.getBytes());
    	
        // When external storage is not mounted the write is skipped without any signal, and the
        // preferences remain the only copy.
        UserDateCacheUtil.saveCacheDataToSDCard(context, base64Str);
       }
    
    
    
    /**
     * Records a third-party login: sets isThird, makes nickName the LastLoginName and derives bind
     * from the string "1". AllLoginUser and the external file are not touched.
     */
    public static void saveThirdLoginUser(final Context context, String uid,
    		String bandingname,String loginType, String loginToken,String nickName,String bind) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("uid", uid);
        editor.putString("loginType", loginType);
        editor.putString("loginToken", loginToken);
        editor.putString("nickName", nickName);
        // bind must be non-null; any value other than "1", including "true", stores false.
        editor.putBoolean("bind", bind.equals("1") ? true:false);
        editor.putString("bandingname", bandingname);
        editor.putString("LastLoginName", nickName);
        editor.putBoolean("isThird", true);
        editor.commit();
        // The guest flag is cleared through its own commit, after the fields above have already
        // been saved.
        setIsGuestLogin(context, false);
       }
    
    public static boolean isBind(Context context){ 
    	   SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                  Context.MODE_PRIVATE);
    	   return sharedPreferences.getBoolean("bind", false);
    }
    public static boolean isThirdLogin(Context context){
    	 SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                 Context.MODE_PRIVATE);
   	     return sharedPreferences.getBoolean("isThird", false);
    }
    
    /**
     * loginType is stored as a string, so "" or any non-numeric value makes parseInt throw. A key
     * that was never written gives -1 from the default.
     */
    public static int getThirdLoginType(Context context){
   	    SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
  	    return Integer.parseInt(sharedPreferences.getString("loginType", "-1"));
  }
    
    /**
     * Writes the same fields as saveThirdLoginUser but with isThird false, then sets the guest
     * flag true in a separate commit.
     */
    public static void saveGuestLoginUser(final Context context, String uid,
    	    		String bandingname,String loginType, String loginToken,String nickName,String bind) {

    	        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	        SharedPreferences.Editor editor = sharedPreferences.edit();

    	        editor.putString("uid", uid);
    	        editor.putString("loginType", loginType);
    	        editor.putString("loginToken", loginToken);
    	        editor.putString("nickName", nickName);
    	        editor.putString("LastLoginName", nickName);
    	        editor.putString("bandingname", bandingname);
    	        editor.putBoolean("bind", bind.equals("1") ? true:false);
    	        editor.putBoolean("isThird", false);
    	        editor.commit();
    	        setIsGuestLogin(context, true);
    }
    public static String getLastLoginUserId(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	return sharedPreferences.getString("uid", "");
    }
    public static void setIsGuestLogin(Context context,boolean isGuestLogin){
    	 SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                 Context.MODE_PRIVATE);
   	    SharedPreferences.Editor editor = sharedPreferences.edit();
   	    // The key is spelled "guestLoin" here, in isGuestLogin and in saveLoginUser; all three
   	    // must keep the same spelling to share the flag.
   	    editor.putBoolean("guestLoin", isGuestLogin);
   	    editor.commit();
    }
    
    public static boolean isGuestLogin(Context context){
   	 SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
   	 return sharedPreferences.getBoolean("guestLoin", false);
   }
    
    /**获取最后的登录用户名
     * @param context
     * @return
     */
    public static String getLastLoginUser(final Context context) {
        // A non-empty bandingname takes precedence over LastLoginName. saveLoginUser empties
        // bandingname, so an account login afterwards shows its own username again.
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("LastLoginName", "");
        String bandingName = sharedPreferences.getString("bandingname", "");
        if(!bandingName.equals("")){
        	userName = bandingName;
        }
        return userName;
    }
    
    public static boolean getLastLoginUserType(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        // Defaults to true when isMobile has never been stored.
        return sharedPreferences.getBoolean("isMobile", true);
    }
    
    public static String getGuestLoginUser(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        // Returns null, not "", when the key is absent.
        return sharedPreferences.getString("GuestLoginName", null);
    }
    
    public static String getLoginType(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	return sharedPreferences.getString("loginType", "");
    }
    public static String getToken(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	return sharedPreferences.getString("loginToken", "");
    }
    public static String getNickName(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	return sharedPreferences.getString("nickName", "");
    }
    /**
     * 获取所有的登录用户
     *
     * @return
     */
    public static Set<String> getAllLoginUser(final Context context) {
        // Returns only the usernames. The key set comes from a HashMap, so its order is not the
        // order of saving. Falling back to the external file can return null when that file holds
        // nothing usable.
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        String mapJson = sharedPreferences.getString("AllLoginUser", null);
        if (mapJson != null && mapJson.trim().length() > 0) {
            Map<String, String> allUsers = getMapForJson(mapJson);
            return allUsers.keySet();
        } else {
        	return getAllLoginUserBySDCard(context);
        }
    }
    
    /**
     * SDCard获取所有的登录用户
     *
     * @return
     */
    public static Set<String> getAllLoginUserBySDCard(final Context context) {
    	// Returns null when storage is not mounted, the file is missing or unreadable, or it has
    	// no AllLoginUser entry.
    	Map<String, String> cacheData = getCacheDataFromSDCard(context);
    	if (cacheData == null || !cacheData.containsKey("AllLoginUser")) return null;
    	
    	String userStr = cacheData.get("AllLoginUser");
        Map<String, String> allUsers = getMapForJson(userStr);

        return allUsers.keySet();
    }

    /*Scard读取密码*/    
    public static String getPassWordBySDCardUserName(final Context context, String username) {
    	// saveLoginUser writes every name to the file with an empty value, so for names it put
    	// there this returns "".
    	Map<String, String> cacheData = getCacheDataFromSDCard(context);
    	if (cacheData != null && cacheData.containsKey("AllLoginUser")) {
    		String userStr = cacheData.get("AllLoginUser");
            Map<String, String> allUsers = getMapForJson(userStr);
            if (allUsers.containsKey(username)) {
            	return allUsers.get(username);
            }
    	}
    	return "";
    }
    
    /**
     * 根据用户名获取密码
     *
     * @param context
     * @param username
     * @return
     */
    public static String getPasswordByUsername(final Context context, String username) {
        // Null or empty usernames return "" at once. After that the preference is used first, and
        // the external file is consulted only when the key is missing entirely.
        if (username == null || "".equals(username)) return "";

        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        String mapJson = sharedPreferences.getString("AllLoginUser", null);
        if (mapJson == null) {
        	mapJson = getCacheDataByKey(context, "AllLoginUser");
        }
        if (mapJson != null && mapJson.trim().length() > 0) {
            Map<String, String> allUsers = getMapForJson(mapJson);
            if (allUsers.containsKey(username)) {
                return allUsers.get(username);
            }
        }
        return "";
    }
    
    public static boolean getCanAutoLogin(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        // Defaults to false, so auto-login stays off until setCanAutoLogin(true) is called.
        return sharedPreferences.getBoolean("autoLogin", false);
    }
    public static void setCanAutoLogin(final Context context,boolean isLogin){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
    			Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putBoolean("autoLogin", isLogin);
    	editor.commit();
    }
    
    public static boolean getUserCenterCanWord(final Context context){
    	 SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                 Context.MODE_PRIVATE);
         return sharedPreferences.getBoolean("userCenterWork", false);
    }
    public static void setUserCenterCanWord(final Context context,boolean canWork){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putBoolean("userCenterWork", canWork);
    	editor.commit();
    }
    
    public static boolean getCanGuestLogin(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("canguestlogin", false);
    }
    
    public static void setCanGuestLogin(final Context context,boolean can){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putBoolean("canguestlogin", can);
    	editor.commit();
    }
    
    public static boolean getCanThirdLogin(final Context context,boolean can){
   	    SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
   	 	sharedPreferences.getInt("qq", 0);
   	    sharedPreferences.getInt("weibo", 0);
   	    sharedPreferences.getInt("wx", 0);
        return sharedPreferences.getBoolean("", can);
    }
   
    public static void setCanThirdLogin(final Context context, Map<String, Integer> threeLoginType){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	// threeLoginType must contain the keys qq, weibo and wx; unboxing a missing entry into
    	// putInt throws NullPointerException before anything is committed.
    	editor.putInt("qq", threeLoginType.get("qq"));
    	editor.putInt("weibo", threeLoginType.get("weibo"));
    	editor.putInt("wx", threeLoginType.get("wx"));
    	editor.commit();
    }
    
    
    public static boolean getIsAutoLoginChoose(final Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
        // Defaults to true when autoLoginType has never been stored, unlike the autoLogin key,
        // which defaults to false.
        return sharedPreferences.getBoolean("autoLoginType", true);
    }
    
    public static void setIsAutoLoginChoose(final Context context,boolean isLogin){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
    			Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putBoolean("autoLoginType", isLogin);
    	editor.commit();
    }
    
    public static void setMacId(Context context,String macId){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
    			Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putString("macId", macId);
    	editor.commit();
    }
    
    public static String getMacId(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
    			Context.MODE_PRIVATE);
    	return sharedPreferences.getString("macId", "");
    }
    
    public static void setFisrtBoot(Context context,boolean isFirstBoot){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
    			Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putBoolean("firstboot", isFirstBoot);
    	editor.commit();
    }
    
    public static boolean isFirstBoot(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
    			Context.MODE_PRIVATE);
    	// Reports true until setFisrtBoot stores false.
    	return sharedPreferences.getBoolean("firstboot", true);
    }
    
    public static boolean isTodayFirstBoot(Context context){
    	// Returns true on the first call of each calendar day in the device's default time zone
    	// and false on later calls that day. Each call stores today's date, so two calls in a row
    	// give true and then false. A missing bootDate also gives true, since equals(null) is
    	// false.
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
    			Context.MODE_PRIVATE);
    	String bootDate = sharedPreferences.getString("bootDate", null);
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	String today = simpleDateFormat.format(new Date());
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putString("bootDate", today);
    	editor.commit();
    	if (!today.equals(bootDate)) return true;
    		
    	return false;
    }
    
    public static void saveCacheDataToSDCard(Context context, String data) {
    	// Writes data to dkmgame/data.txt under the external storage root. FileWriter truncates
    	// the file, so the previous content is fully replaced. All failures are only printed.
    	if (!verifyUnmountedSDCard()) return;
    	File sdDir = Environment.getExternalStorageDirectory();
		sdDir = new File(sdDir.getPath() + "/dkmgame");
		if (!sdDir.exists()) {
			// The result of mkdirs is not checked; if the folder cannot be made, opening the
			// writer fails and the exception is printed.
			sdDir.mkdirs();
		}

    	String target = sdDir.getPath() + "/data.txt";

    	File cacheFile = new File(target);
    	BufferedWriter out = null;
    	try {
	    	if (!cacheFile.exists()) {
	    		cacheFile.createNewFile();
	    	}
	    	
			out = new BufferedWriter(new FileWriter(cacheFile));
			out.write(data);
			out.flush();
    	} catch (IOException e) {
    		e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
     * Returns null when the file is unavailable or lacks the key, which callers treat as "no
     * cached value" rather than as "".
     */
    public static String getCacheDataByKey(Context context, String key) {
    	Map<String, String> cacheMap = getCacheDataFromSDCard(context);
    	if (cacheMap != null && cacheMap.containsKey(key)) {
    		return cacheMap.get(key);
    	}
    	return null;
    }
    
    public static Map<String, String> getCacheDataFromSDCard(Context context) {
    	// Reads only the first line, Base64-decodes it and parses it as JSON. Any failure,
    	// including an empty file whose first line is null, lands in a catch block and yields
    	// null.
    	if (!verifyUnmountedSDCard()) return null;
    	File sdDir = Environment.getExternalStorageDirectory();
		sdDir = new File(sdDir.getPath() + "/dkmgame");
		if (!sdDir.exists()) {
			return null;
		}

    	String target = sdDir.getPath() + "/data.txt";

    	File cacheFile = new File(target);
    	if (!cacheFile.exists()) return null;
    	
    	BufferedReader in = null;
    	try {
	    	in = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile)));
	    	String cacheString = in.readLine();
	    	byte[] decode = Base64.decode(cacheString);
	    	// new String uses the default charset, matching the getBytes() call that encoded the
	    	// data in saveLoginUser.
	    	return getMapForJson(new String(decode));
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

    	return null;
    }

    public static boolean verifyUnmountedSDCard() {
    	// Returns true only when external storage is mounted read-write; read-only or absent
    	// storage returns false, and both the read and the write then do nothing.
    	return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ;
	}
    /**
     * 以下是给浮标用的相关方法
     * @param context
     * @param isShow
     */
    
    //设置是否显示浮标
    public static void setFloatViewStatus(Context context,boolean isShow){
    	// The float view settings share the account preferences file, so clearing that file also
    	// resets them.
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putBoolean("isShow", isShow);
    	editor.commit();
    }
    
    public static boolean getFloatViewStatus(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	// Defaults to false, so the float view is hidden until it is enabled.
    	return sharedPreferences.getBoolean("isShow", false);
    }
    
    public static void saveFloatViewYPosition(Context context,float y){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putFloat("FloatViewYPosition", y);
    	editor.commit();
    	
    }
    
    public static float getFloatViewYPosition(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(DKM_USERINFO,
                Context.MODE_PRIVATE);
    	// Returns -1 when no position was ever saved, which callers can treat as "not set".
    	return sharedPreferences.getFloat("FloatViewYPosition", -1);
    }
   
    
    /**
     * Copies a JSON object's top-level entries into a new map of strings. For {"a":1,"b":{"c":2}}
     * it gives a="1" and b="{\"c\":2}". Returns null on any parse failure, including null input;
     * most callers here use the result directly and rely on stored strings being JSON objects.
     */
    public static Map<String, String> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<String, String>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // getString turns non-string values into their JSON text, which is how the nested
                // slot and wallet records survive as strings.
                value = jsonObject.getString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
