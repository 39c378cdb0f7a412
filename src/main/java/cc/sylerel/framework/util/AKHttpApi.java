/*
 * Sends the SDK's HTTP requests through the x.http() client and turns every outcome into a
 * JSONObject with code, msg and data, which is passed to the caller's callback. There are three
 * entry points, and each builds RequestParams differently. send takes a string map and puts it in
 * the query for GET or in the body for POST, adding an MD5 sign when sign_key is present. sendJson
 * posts the object as a JSON body, and sendForm turns its fields into query parameters. All three
 * then go through the shared send. ErroCodeMsg maps the class's result codes to localized resource
 * strings.
 */
package cc.sylerel.framework.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cc.sylerel.framework.utils.StringUtil;
import cc.sylerel.framework.utils.common.Callback;
import cc.sylerel.framework.utils.http.HttpMethod;
import cc.sylerel.framework.utils.http.IHttpRequestJsonCallBack;
import cc.sylerel.framework.utils.http.RequestParams;
import cc.sylerel.framework.utils.x;
import cc.sylerel.openapi.AkSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AKHttpApi {

	private static final String TAG = AKHttpApi.class.getSimpleName();
	/**
	 * ERRORCANCAL, ERRORNET and ERRORFORMAT are the codes send itself puts into the callback
	 * object, for a cancelled request, a request error and an unparsable body. The other values
	 * appear here only as keys for ErroCodeMsg.
	 */
	public static final int ERRORCANCAL = -1001;
	public static final int ERRORNET=-1002;
	public static final int ERRORFORMAT=-1003;
	public static final int REGISTERFAIL=-1005;
	public static final int BINDFAIL=-1006;
	public static final int CHANGEFAIL=-1007;
	public static final int THHRIDLOGINFAIL=-1008;
	public static final int FAIL = -1000;
    public static final int SUCCESS = 1;
    public static final int MISSINGPAR = 2;
    public static final int SIGNFAIL = 4;
    public static final int SYSTEMERROR = 5;
    public static final int NETDELAY = 105;
    public static final int NETELAY2 = 106;
    public static final int NETBUSY = 410;//确认你的网络畅通，再试试吧
    public static final int NETPAYERROR = 411;//支付异常请联系在线客服
    public static final int PAYFAIL = 414;//充值失败请稍候再试
    
    public static final int ORDERERROR=415;
    public static final int PRODUCTNOTEXIST=416;
    public static final int PRODUCTIDNOTEXIST=417;
    public static final int ORDERIDNOEXIST=418;
    public static final int ORDERANDPRODUCTDIFF=419;
    public static final int ORDERIDEXIST=420;
    public static final int NOTICEGAMEFAIL=421;
    public static final int PAYTOKENFAIL=422;
    public static final int GOOGLEPAYTOKENSUCCESS=423;
    public static final int GOOGLEORDERIDEXIST=424;
    public static final int CHARGEGAMECOINNULL = 425;// 充值成功游戏币未到账情联系在线客服、
    public static final int ACCOUNTFORMATERROR=501;
    public static final int PWFORMATERROR=502;
    public static final int ACCOUNTORPWERROR=503;
    public static final int PASSWORDERROR=505;
    public static final int EMAILFORMATERROR=506;
    public static final int NOTBINDEMAIL=507;
    public static final int FBSIGNERROR=508;
    public static final int ACCOUNTNOEXISTS=509;
    public static final int ACCOUNTBINDFAIL=510;
    public static final int ACCOUNTEXIST=511;
    public static final int ACCOUNTTOKNINVALID=512;
    public static final int ACCOUNTNOBIND=513;
    public static final int SENDEMAILERROR=601;
    public static final int EMAILLINKFAIL=602;
    
	/**
	 * Resolves each code to a string resource by name through ResourcesUtil, using the SDK's
	 * current activity. NETDELAY and NETELAY2 share one message, and so do GOOGLEPAYTOKENSUCCESS
	 * and GOOGLEORDERIDEXIST. A code with no case, such as ACCOUNTNOBIND (513), gets the
	 * unknown-error string.
	 */
	public static String ErroCodeMsg(int code){
		Activity ctx=AkSDK.getInstance().getActivity();
	    switch (code) {
           case FAIL:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_fail");
           case SUCCESS:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_success");
           case MISSINGPAR:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_missingparam");
           case SIGNFAIL:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_signfail");
           case SYSTEMERROR:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_systemerror");
           case NETDELAY:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_networkdelay");
			case NETELAY2:
				return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_networkdelay");
           case NETBUSY:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_networkbusy");
           case NETPAYERROR:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_payerror");
           case PAYFAIL:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_netpayfail");
           case ACCOUNTFORMATERROR:
        	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_accountformaterror");
        case PWFORMATERROR:
     	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_pwformaterror");
        case ACCOUNTORPWERROR:
     	    return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_pwerror");
        case PASSWORDERROR:
     	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_oldpwerror");
        case EMAILFORMATERROR:
     	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_emailformaterro");
        case NOTBINDEMAIL:
     	  return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_notbindemail");
        case FBSIGNERROR:
     	  return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_fblogintokenfail");
        case ACCOUNTNOEXISTS:
    	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_accountnoexist");
        case ACCOUNTBINDFAIL:
     	   return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_bindfial");
        case SENDEMAILERROR:
    	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_emailsendfail");
        case EMAILLINKFAIL:
    	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_emaillinkfail");
        case ACCOUNTEXIST:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_accountexist");
        case ACCOUNTTOKNINVALID:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_tokenfail");
        case CHANGEFAIL:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_changepwfail");
        case THHRIDLOGINFAIL:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_thridloginfail");
        case BINDFAIL:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_bindfail");
        case REGISTERFAIL:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_regfail");
        case ERRORFORMAT:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_errorformat");
        case ERRORNET:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_errornet");
        case ERRORCANCAL:
        	return ResourcesUtil.getStringFormResouse(ctx, "dkm_cancel");
        case ORDERERROR://交易错误
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_ordererror");
        case PRODUCTNOTEXIST://商品不存在
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_productnoexist");
        case PRODUCTIDNOTEXIST://商品id不存在
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_productidnoexist");
        case ORDERIDNOEXIST://订单错误
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_orderidnoexist");
        case ORDERANDPRODUCTDIFF://订单异常
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_ordersingerror");
        case ORDERIDEXIST://这是一笔重复订单
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_orderidexist");
        case CHARGEGAMECOINNULL://充值成功游戏币未到账
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_chargegamecoinnull");
        case NOTICEGAMEFAIL://订单已完结
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_noticegamefail");
        case PAYTOKENFAIL://订单支付key错误
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_paytokenfail");
        case GOOGLEPAYTOKENSUCCESS://订单支付成功
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_googlepaysuccess");
        case GOOGLEORDERIDEXIST://这是一笔重复订单
        	return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_googlepaysuccess");
		default:
			return ResourcesUtil.getStringFormResouse(ctx, "dkmpsdk_unknownerror");
	   	}
	}
	
	public enum ProxySdkHttpMethod {
		GET(HttpMethod.GET), POST(HttpMethod.POST), PUT(HttpMethod.PUT), HEAD(
				HttpMethod.HEAD), MOVE(HttpMethod.MOVE), COPY(HttpMethod.COPY), DELETE(
				HttpMethod.DELETE), OPTIONS(HttpMethod.OPTIONS), TRACE(
				HttpMethod.TRACE), CONNECT(HttpMethod.CONNECT);
		private HttpMethod method;

		/**
		 * Each constant wraps the library's HttpMethod of the same name; the Object argument is
		 * cast back, and toString and toHttpMethod expose the wrapped value.
		 */
		private ProxySdkHttpMethod(Object method) {
			this.method = (HttpMethod) method;
		}

		@Override
		public String toString() {
			return this.method.toString();
		}

		public HttpMethod toHttpMethod() {
			return method;
		}
	}
	/**
	 * http请求，参数是简单的map，含sign_key时附加sign签名
	 */
	public  void send(ProxySdkHttpMethod akHttpMethod, String url,
			Map<String, String> params, IHttpRequestJsonCallBack callBack) {
		// Map parameters go through generateParams, which places them in the query for GET and in
		// the body for POST and replaces a sign_key entry with a computed sign; no headers are
		// added.
		RequestParams requestParams = new RequestParams(url);
		generateParams(requestParams, akHttpMethod, null, params);
		this.send(requestParams, akHttpMethod, url, null, params, null,
				callBack);
		
	}

	/**
	 * json格式发送http请求，主要用在post请求，get没有json格式
	 */
	public  void sendJson(ProxySdkHttpMethod akHttpMethod, String url,
			JSONObject jsObj, IHttpRequestJsonCallBack callBack) {
		// The whole object is sent as one JSON body. The request still goes through the shared
		// send, so the callback receives the same code/msg/data shape.
		RequestParams requestParams = new RequestParams(url);
		generateParamsJson(requestParams, akHttpMethod, null, jsObj);
		this.send(requestParams, akHttpMethod, url, null, null, jsObj, callBack);
	}
	/**
	 * 把json中的字段作为查询参数发送
	 */
	public  void sendForm(ProxySdkHttpMethod akHttpMethod, String url,
			JSONObject jsObj, IHttpRequestJsonCallBack callBack) {
		// Unlike sendJson, each top-level field of jsObj becomes a query-string parameter,
		// whatever the HTTP method.
		RequestParams requestParams = new RequestParams(url);
		generateParamsForm(requestParams, akHttpMethod, null, jsObj);
		this.send(requestParams, akHttpMethod, url, null, null, jsObj, callBack);
	}

	public  void send(RequestParams requestParams,
			ProxySdkHttpMethod akHttpMethod, String url,
			Map<String, String> headers, Map<String, String> params,
			JSONObject jsObj, final IHttpRequestJsonCallBack callBack) {
		
		Log.i("AKHttpApi", requestParams.toString());
		// The request runs asynchronously through x.http(). Each outcome callback builds a
		// JSONObject and hands it to callBack, which may be null, so callers can read a code from
		// every result.
		x.http().request(akHttpMethod.toHttpMethod(), requestParams,
				new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						AKLogUtil.d(TAG, result.toString());
						JSONObject obj = null;
						try {
							// A body that is not a JSON object, for example an HTML error page, is
							// replaced by an object with code ERRORFORMAT, so the callback still
							// gets the code/msg/data shape instead of an exception.
							obj = new JSONObject(result.toString());
						} catch (JSONException e) {
							try {
								obj = new JSONObject();
								
								// With org.json, put with a null value removes the key, so these
								// built objects carry no data field at all.
								obj.put("code", ERRORFORMAT);
								obj.put("msg", "http请求成功,但是返回的数据生成json失败");
								obj.put("data", null);
								AKLogUtil.d(TAG, obj.toString());
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							e.printStackTrace();
						}
						if (callBack != null) {
							callBack.callBack(obj);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						try {
							JSONObject obj = new JSONObject();
							obj.put("code", ERRORNET);
							// The message comes from the thrown exception and can be null for
							// exceptions created without one.
							obj.put("msg", ex.getMessage());
							obj.put("data", null);
							AKLogUtil.d(TAG, obj.toString());
							if (callBack != null) {
								callBack.callBack(obj);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}catch(Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						try {
							JSONObject obj = new JSONObject();
							obj.put("code", ERRORCANCAL);
							obj.put("msg","cancelled");
							obj.put("data", null);
							AKLogUtil.d(TAG, obj.toString());
							if (callBack != null) {
								callBack.callBack(obj);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}catch(Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void onFinished() {
						// Only logs; results are delivered by the three outcome callbacks above.
						AKLogUtil.d(TAG, "完成请求,compile net require");
					}
				});

	}
	
	public  void generateParamsForm(RequestParams requestParams,
			ProxySdkHttpMethod method, Map<String, String> headers,JSONObject jsObj) {

		// Every caller in this class passes null headers, so this loop is skipped for requests
		// built here.
		if ((headers != null) && (!headers.isEmpty())) {
			for (String key : headers.keySet()) {
				requestParams.addHeader(key, headers.get(key));
			}
		}
		Iterator iterator = jsObj.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			try {
				// getString returns non-string values as their text, so {"level":5} is sent as
				// level=5. A key whose value cannot be read is logged and skipped, and the
				// remaining keys are still added.
				String value = jsObj.getString(key);
				
				requestParams.addQueryStringParameter(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}  
		}
	}

	private  void generateParamsJson(RequestParams requestParams,
			ProxySdkHttpMethod method, Map<String, String> headers,
			JSONObject jsObj) {

		if ((headers != null) && (!headers.isEmpty())) {
			for (String key : headers.keySet()) {
				requestParams.addHeader(key, headers.get(key));
			}
		}
		// The serialized object is added as a single body entry with an empty name, and
		// setAsJsonContent marks the body as JSON.
		requestParams.setAsJsonContent(true);
		requestParams.addBodyParameter("", jsObj.toString());
	}

	private  void generateParams(RequestParams requestParams,
			ProxySdkHttpMethod method, Map<String, String> headers,
			Map<String, String> params) {
		if ((headers != null) && (!headers.isEmpty())) {
			for (String key : headers.keySet()) {
				requestParams.addHeader(key, headers.get(key));
			}
		}

		// Only GET and POST carry parameters: GET puts them in the query string and POST in the
		// body, while any other method, such as PUT, sends none. Example with GET and {a=1, b=2,
		// sign_key=k}: a=1 and b=2 are added in map iteration order, and sign_key itself is not
		// sent but replaced by sign, the MD5 of "a=1&b=2k".
		if ((params != null) && (!params.isEmpty())) {
			if (method.equals(ProxySdkHttpMethod.GET)) {
				for (String key : params.keySet()) {
					// The sign is computed from the full map, so it covers every other entry, not
					// only those added before this key.
					if ("sign_key".equals(key)) {
						requestParams.addQueryStringParameter("sign",
								signParams(params));
					} else {
						requestParams.addQueryStringParameter(key,
								params.get(key));
					}
				}
			} else if (method.equals(ProxySdkHttpMethod.POST)) {
				for (String key : params.keySet()) {
					if ("sign_key".equals(key)) {
						requestParams.addBodyParameter("sign",
								signParams(params));
					} else {
						requestParams.addBodyParameter(key, params.get(key));
					}
				}
			}
		}
	}

	/**
	 * 利用map进行排序
	 */
	private class MapComparator implements Comparator<Map.Entry<String, String>> {

		@Override
		public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
			// Orders entries by key with String.compareTo, which is case-sensitive code-unit
			// order, so "Zone" sorts before "app".
			return lhs.getKey().toString().compareTo(rhs.getKey());
		}
	}

	/**
	 * Builds the string to sign from all entries except sign_key. The entries are sorted by key
	 * and joined as key=value with & between pairs, and values are not escaped. The sign_key value
	 * is then appended and the whole string hashed with StringUtil.MD5. For {b=2, a=1, sign_key=k}
	 * the hashed input is "a=1&b=2k". If sign_key is the only entry, paramStr stays empty and the
	 * empty string is returned without hashing.
	 */
	private  String signParams(
			Map<String, String> paramMap) {

		// The entries are copied into a list so they can be sorted without reordering the caller's
		// map.
		List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(
				paramMap.entrySet());
		Collections.sort(entries, new MapComparator());

		String paramStr = "";
		for (int i = 0; i < entries.size(); i++) {

			if (!"sign_key".equals(entries.get(i).getKey())) {
				// The first pair gets no leading &, and every later pair does.
				if (TextUtils.isEmpty(paramStr)) {
					paramStr = paramStr
							+ String.format("%s=%s", entries.get(i).getKey(),
									entries.get(i).getValue());
				} else {
					paramStr = paramStr
							+ String.format("&%s=%s", entries.get(i).getKey(),
									entries.get(i).getValue());
				}
			}

		}
		if (!TextUtils.isEmpty(paramStr)) {
			paramStr = StringUtil.MD5(paramStr + paramMap.get("sign_key"));
		}
		return paramStr;
	}
}
