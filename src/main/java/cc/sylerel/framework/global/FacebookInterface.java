package cc.sylerel.framework.global;

/** 
 * <pre>
 * FacebookInterface provide facebook interface definition.
 * After used the facebook interface,you will get the result from these.
 * </pre>
 */
public class FacebookInterface{
	/**
	 * Result codes for the code argument of every listener in this class: 1 for SUCCESS, -1 for
	 * FAIL.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIL = -1;
	
	
	/**
	 * <pre>
	 * facebook login callback.
	 * </pre>
	 */
	public interface OnFacebookLoginListener{
		/**
		 * Check code against SUCCESS or FAIL for the outcome; msg carries the accompanying text.
		 */
		public void onFacebookLoginFinished(int code, String msg);
	}
	
	/**
	 * <pre>
	 * facebook get AccessToken callback.
	 * </pre>
	 */
	public interface OnFacebookAccessTokenListener{
		public void onFacebookAccessTokenFinished(int code, String msg);
	}
	
	/**
	 * <pre>
	 * facebook logout callback.
	 * </pre>
	 */
	public interface OnFacebookLogoutListener{
		public void onFacebookLogoutFinished(int code, String msg);
	}
	
	/**
	 * <pre>
	 * facebook get user info callback.
	 * </pre>
	 */
	public interface OnFacebookUserInfoListener{
		/**
		 * @param code action status
		 * @param userInfo get user info json data
		 */
		public void onFacebookUserInfoFinished(int code, String userInfo);
	}
	/**
	 * <pre>
	 * add business id
	 * </pre>
	 */
	public interface OnFacebookBusinessIdListener{
		/**
		 * The method name drops the "Id" that the interface name has, so implementers must match
		 * onFacebookBusinessFinished exactly.
		 */
		public void onFacebookBusinessFinished(int code, String msg);
	}
	
	/**
	 * <pre>
	 * Facebook get http callback
	 * </pre>
	 */
	public interface OnFacebookCallHttpLinkListener{
		/**
		 * param is the text returned by the call, passed back as a String.
		 */
		public void onFacebookCallHttpLinkFinished(int code, String param);
	}
	
	/**
	 * <pre>
	 * Facebook get permission callback
	 * </pre>
	 */
	public interface OnFacebookPermissionsListener{
		public void onFacebookPermissionsFinished(int code, String param);
	}
	/**
	 * <pre>
	 * Facebook GameRequest callback
	 * </pre>
	 */
	public interface OnFacebookGameRequestListener{
		/**
		 * The game request, invite and share listeners share one shape: a result code plus a
		 * String param.
		 */
		public void onFacebookGameRequestFinished(int code, String param);
	}
	/**
	 * <pre>
	 * Facebook GameInvite callback
	 * </pre>
	 */
	public interface OnFacebookGameInviteListener{
		public void onFacebookGameInviteFinished(int code, String param);
	}
	/**
	 * <pre>
	 * Facebook GameShare callback
	 * </pre>
	 */
	public interface OnFacebookGameShareListener{
		public void onFacebookGameShareFinished(int code, String param);
	}
}
