/*
 * Stand-in for the SDK's own server (AK_URL / AK_PAYURL), which is not available here: a small
 * replacement that keeps accounts, guests and orders in memory and answers AKHttpUtil's requests
 * as JSON {code, msg, data} with the codes of AKHttpApi. It runs on this machine's loopback for
 * the tests and the example, at the AK_URL of src/main/assets/dkmpsdk_Channel.json (AK_PAYURL
 * names the same address), and checks each sign with that file's AK_GAMEID and AK_GAMEKEY.
 * Billing and the sign-in provider are not rebuilt: orders stay unpaid (the payment page's pay
 * button answers payFail, Google purchases get PAYTOKENFAIL), any non-empty partner_token is
 * taken, and only a test's markPaid makes an order paid.
 */
package cc.sylerel.stub.server;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServerStandIn {
	private static final String CONFIG = "src/main/assets/dkmpsdk_Channel.json";
	// AKHttpApi's codes
	private static final int SUCCESS = 1, MISSINGPAR = 2, SIGNFAIL = 4, PAYTOKENFAIL = 422,
			ACCOUNTORPWERROR = 503, PASSWORDERROR = 505, NOTBINDEMAIL = 507, FBSIGNERROR = 508,
			ACCOUNTNOEXISTS = 509, ACCOUNTEXIST = 511;
	/** Each path and the parameters its sign covers, as AKHttpUtil's create*Params compute it. */
	private static final Map<String, String[]> SIGNED = new HashMap<>();
	static {
		String[] none = {};
		SIGNED.put("/active", none);
		SIGNED.put("/log/index", none);
		SIGNED.put("/user/register", new String[] {"username"});
		SIGNED.put("/user/login", new String[] {"username"});
		SIGNED.put("/visitors/login", new String[] {"device"});
		SIGNED.put("/binding/account", new String[] {"uid"});
		SIGNED.put("/user/openLogin", new String[] {"partner_token"});
		SIGNED.put("/user/changePwd", new String[] {"username", "new_pwd"});
		SIGNED.put("/user/forgotPwd", new String[] {"username"});
		SIGNED.put("//statistics", new String[] {"uid"});
		SIGNED.put("/pay/order", new String[] {"uid"});
		SIGNED.put("/webPay/country", new String[] {"uid"});
		SIGNED.put("/webPay/orderStatus", new String[] {"orderid"});
		SIGNED.put("/google/pay", new String[] {"uid", "partner_token"});
		SIGNED.put("/googleWallet/pay", new String[] {"uid", "partner_token"});
	}

	private static SdkServerStandIn instance;

	private static final class Account {
		String uid, username, password, email, banding = "", token = UUID.randomUUID().toString();
	}

	private static final class Order {
		String id;
		Map<String, String> params;
		boolean paid;
	}

	/** An error answer: the code goes back as {code, msg}. */
	private static final class Refusal extends Exception {
		final int code;

		Refusal(int code) {
			this.code = code;
		}
	}

	private final String baseUrl, gameId, gameKey;
	private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Account> byName = new HashMap<>(), byUid = new HashMap<>();
	private final Map<String, Account> guests = new HashMap<>(), partners = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private int nextUid = 10001, nextOrder = 1;

	private SdkServerStandIn(JSONObject config) throws JSONException {
		baseUrl = config.getString("AK_URL");
		gameId = config.getString("AK_GAMEID");
		gameKey = config.getString("AK_GAMEKEY");
	}

	public static synchronized SdkServerStandIn start() {
		if (instance == null) {
			try {
				SdkServerStandIn server = new SdkServerStandIn(new JSONObject(
						new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8)));
				URI uri = URI.create(server.baseUrl);
				new NanoHTTPD(uri.getHost(), uri.getPort()) {
					@Override
					public Response serve(IHTTPSession session) {
						return server.serve(session);
					}
				}.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
				instance = server;
			} catch (Exception e) {
				throw new IllegalStateException("SDK server stand-in did not start", e);
			}
		}
		return instance;
	}

	public String gameKey() {
		return gameKey;
	}

	public String baseUrl() {
		return baseUrl;
	}

	/** The parameters of each request received on path, oldest first. */
	public synchronized List<Map<String, String>> requests(String path) {
		List<Map<String, String>> list = requests.get(path);
		return list == null ? new ArrayList<>() : new ArrayList<>(list);
	}

	/** A named account with this password (stored MD5'd as the client sends it); its uid. */
	public synchronized String addUser(String username, String plainPassword, String email) {
		return newAccount(username, md5(plainPassword), email).uid;
	}

	public synchronized void markPaid(String orderId) {
		Order order = orders.get(orderId);
		if (order == null) {
			throw new IllegalArgumentException("no order " + orderId);
		}
		order.paid = true;
	}

	/** A GET on path answers these bytes. */
	public synchronized void serveFile(String path, byte[] content) {
		files.put(path, content);
	}

	private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
		try {
			session.parseBody(new HashMap<String, String>());
		} catch (Exception e) {
			return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
					NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e));
		}
		String path = session.getUri();
		Map<String, String> p = Collections.unmodifiableMap(new HashMap<>(session.getParms()));
		synchronized (this) {
			requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
			byte[] file = files.get(path);
			if (file != null && session.getMethod() == NanoHTTPD.Method.GET) {
				return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
						"application/octet-stream", new ByteArrayInputStream(file), file.length);
			}
			if (!SIGNED.containsKey(path)) {
				return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
						NanoHTTPD.MIME_PLAINTEXT, "no such path: " + path);
			}
			try {
				checkSign(path, p);
				Object answer = answer(path, p);
				if (answer instanceof String) {
					return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
							"text/html; charset=utf-8", (String) answer);
				}
				return json(SUCCESS, "success", answer);
			} catch (Refusal r) {
				return json(r.code, "fail", null);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** sign = MD5(gameId + "yah$" + each signed parameter + "yah$" ... + time + "@" + gameKey). */
	private void checkSign(String path, Map<String, String> p) throws Refusal {
		StringBuilder text = new StringBuilder(gameId);
		for (String name : SIGNED.get(path)) {
			text.append("yah$").append(need(p, name));
		}
		text.append("yah$").append(need(p, "time")).append('@').append(gameKey);
		if (!md5(text.toString()).equals(need(p, "sign"))) {
			throw new Refusal(SIGNFAIL);
		}
	}

	private Object answer(String path, Map<String, String> p) throws Refusal, JSONException {
		switch (path) {
		case "/active":
		case "/log/index":
		case "//statistics":
			return new JSONObject();
		case "/user/register": {
			String name = need(p, "username");
			if (byName.containsKey(name)) {
				throw new Refusal(ACCOUNTEXIST);
			}
			return user(newAccount(name, need(p, "password"), need(p, "email")));
		}
		case "/user/login": {
			Account a = named(need(p, "username"));
			if (!a.password.equals(need(p, "password"))) {
				throw new Refusal(ACCOUNTORPWERROR);
			}
			return user(a).put("review", 0);
		}
		case "/visitors/login": {
			Account a = guests.get(need(p, "device"));
			if (a == null) {
				a = newAccount(null, "", "");
				a.username = "guest" + a.uid;
				guests.put(p.get("device"), a);
			}
			return bound(a);
		}
		case "/binding/account": {
			Account a = byUid.get(need(p, "uid"));
			String name = need(p, "banding_username");
			if (a == null) {
				throw new Refusal(ACCOUNTNOEXISTS);
			}
			if (byName.containsKey(name)) {
				throw new Refusal(ACCOUNTEXIST);
			}
			a.banding = name;
			a.password = need(p, "banding_password");
			a.email = need(p, "banding_email");
			byName.put(name, a);
			return user(a).put("banding_username", name);
		}
		case "/user/openLogin": {
			if (need(p, "partner_token").isEmpty()) {
				throw new Refusal(FBSIGNERROR);
			}
			String key = need(p, "login_type") + "_" + need(p, "partner_uid");
			Account a = partners.get(key);
			if (a == null) {
				a = newAccount(null, "", "");
				a.username = key;
				partners.put(key, a);
			}
			return bound(a);
		}
		case "/user/changePwd": {
			Account a = named(need(p, "username"));
			if (!a.password.equals(need(p, "old_pwd"))) {
				throw new Refusal(PASSWORDERROR);
			}
			a.password = need(p, "new_pwd");
			return new JSONObject().put("uid", a.uid).put("username", a.username);
		}
		case "/user/forgotPwd": {
			Account a = named(need(p, "username"));
			if (a.email.isEmpty() || !a.email.equals(need(p, "email"))) {
				throw new Refusal(NOTBINDEMAIL);
			}
			return new JSONObject().put("username", a.username).put("email", a.email);
		}
		case "/pay/order": {
			if (!byUid.containsKey(need(p, "uid"))) {
				throw new Refusal(ACCOUNTNOEXISTS);
			}
			need(p, "product_id");
			need(p, "money");
			Order o = new Order();
			o.id = "SO" + System.currentTimeMillis() + nextOrder++;
			o.params = p;
			orders.put(o.id, o);
			return new JSONObject().put("orderid", o.id).put("product_id", p.get("product_id"));
		}
		case "/webPay/country":
			return payPage(need(p, "uid"));
		case "/webPay/orderStatus": {
			JSONArray list = new JSONArray();
			for (String id : need(p, "orderid").split(",")) {
				Order o = orders.get(id);
				Map<String, String> op = o == null ? new HashMap<>() : o.params;
				list.put(new JSONObject().put("orderid", id).put("status", o != null && o.paid ? 1 : 0)
						.put("currency", op.getOrDefault("currency", "")).put("money", op.getOrDefault("money", ""))
						.put("channel", op.getOrDefault("pay_way", "")).put("partner", op.getOrDefault("partner", ""))
						.put("area", op.getOrDefault("area", "")));
			}
			return list;
		}
		default: // /google/pay, /googleWallet/pay: verifying a Google purchase is billing
			need(p, "orderid");
			throw new Refusal(PAYTOKENFAIL);
		}
	}

	/** The payment page: the uid's latest open order and the page bridge's buttons. */
	private String payPage(String uid) {
		Order open = null;
		for (Order o : orders.values()) {
			if (!o.paid && uid.equals(o.params.get("uid"))) {
				open = o;
			}
		}
		String text = open == null ? "No open order."
				: "Order " + open.id + ": " + esc(open.params.get("product_id")) + ", " + esc(open.params.get("money"));
		String id = open == null ? "" : open.id;
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
				+ "<p>" + text + "</p>"
				+ "<button onclick=\"window.androidPayJSPlug.payFail()\">Pay</button>"
				+ "<button onclick=\"androidPayJSPlug.payOrderInfo('" + id + "')\">Order info</button>"
				+ "<button onclick=\"androidPayJSPlug.backGame()\">Back to game</button>"
				+ "</body></html>";
	}

	private Account newAccount(String name, String password, String email) {
		Account a = new Account();
		a.uid = String.valueOf(nextUid++);
		a.username = name;
		a.password = password;
		a.email = email;
		byUid.put(a.uid, a);
		if (name != null) {
			byName.put(name, a);
		}
		return a;
	}

	private Account named(String name) throws Refusal {
		Account a = byName.get(name);
		if (a == null) {
			throw new Refusal(ACCOUNTNOEXISTS);
		}
		return a;
	}

	private static JSONObject user(Account a) throws JSONException {
		return new JSONObject().put("uid", a.uid).put("username", a.username).put("token", a.token);
	}

	private static JSONObject bound(Account a) throws JSONException {
		return user(a).put("banding_username", a.banding).put("status", a.banding.isEmpty() ? "0" : "1");
	}

	private static String need(Map<String, String> p, String name) throws Refusal {
		String value = p.get(name);
		if (value == null) {
			throw new Refusal(MISSINGPAR);
		}
		return value;
	}

	private static NanoHTTPD.Response json(int code, String msg, Object data) {
		JSONObject body = new JSONObject();
		try {
			body.put("code", code).put("msg", msg).putOpt("data", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
				"application/json; charset=utf-8", body.toString());
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** Lowercase hex MD5, "" for "", as the client's StringUtil.MD5. */
	private static String md5(String text) {
		if (text.isEmpty()) {
			return "";
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
