/*
 * Groups the status codes and callback interfaces used to report the results of account, login,
 * order and payment operations. SUCCESS and FAIL are the status values declared here for the int
 * argument that each onFinished receives first.
 */
package cc.sylerel.framework.listener;

import cc.sylerel.framework.util.UserData;

import org.json.JSONObject;

public class AkListener {
	public static final int SUCCESS = 1;
	public static final int FAIL = -1;

	public interface onForgetAccountListener {
		public void onFinished(int paramInt, JSONObject paramJSONObject);
	}

	/**
	 * Unlike the other callbacks, the order check callback also carries a String between the
	 * status and the JSON payload.
	 */
	public interface onCheckOrderListener {
		public void onFinished(int paramInt, String paramString, JSONObject paramJSONObject);
	}

	public interface onOrderListener {
		public void onFinished(int paramInt, JSONObject paramJSONObject);
	}

	public interface onActiveListener {
		public void onFinished(int paramInt, JSONObject paramJSONObject);
	}

	/**
	 * The bind, password, register, guest, third-party and login callbacks return a UserData
	 * instead of raw JSON.
	 */
	public interface onAccountBindListener {
		public void onFinished(int paramInt, UserData paramUserData);
	}

	public interface onChangePasswordListener {
		public void onFinished(int paramInt, UserData paramUserData);
	}

	public interface onRegisterListener {
		public void onFinished(int paramInt, UserData paramUserData);
	}

	public interface onGooglePayListener {
		public void onFinished(int paramInt, JSONObject paramJSONObject);
	}

	public interface onGuestListener {
		public void onFinished(int paramInt, UserData paramUserData);

	}

	public interface onThirdLoginListener {
		public void onFinished(int paramInt, UserData paramUserData);
	}

	public interface onLoginListener {
		public void onFinished(int paramInt, UserData paramUserData);
	}

}
