/*
 * Declares the Facebook operations a concrete subclass must supply: sign-in, access token,
 * sign-out, user info, HTTP link, permissions and game request, invite, share and reward, plus
 * Activity lifecycle hooks and getKeyHash. Most operations take a String argument and a
 * FacebookInterface listener, reporting their outcome through the listener's code and string
 * instead of a return value.
 */
package cc.sylerel.framework.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 
 * <pre>
 * InterFBSdkManager provide facebook unify operating interface.
 * But it do nothing.You can using it in your platform.
 * </pre>
 */
public abstract class InterFBSdkManager{
	
	public abstract void initSdk(Activity act);
	public abstract void login(String str, FacebookInterface.OnFacebookLoginListener listener);
	public abstract void FBcurrentAccessToken(String str, FacebookInterface.OnFacebookAccessTokenListener listener);
	public abstract void logout(String str, FacebookInterface.OnFacebookLogoutListener listener);
	public abstract void getUserInfo(String str, FacebookInterface.OnFacebookUserInfoListener listener);
	public abstract void FBcallHttpLink(String str, FacebookInterface.OnFacebookCallHttpLinkListener listener);
	public abstract void FBpermissions(String str, FacebookInterface.OnFacebookPermissionsListener listener);
	public abstract void FBGameRequest(String str, FacebookInterface.OnFacebookGameRequestListener listener);
	public abstract void FBGameInvite(String str, FacebookInterface.OnFacebookGameInviteListener listener);
	public abstract void FBGameShare(String str, FacebookInterface.OnFacebookGameShareListener listener);
	public abstract void FBGameReward();
	/**
	 * Unlike the listener-based operations, returns its String result directly and takes the
	 * Activity instead.
	 */
	public abstract String AppLinksCallback(Activity act);
	
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onStart();
	public abstract void onStop();
	public abstract void getKeyHash(Context context);
	public abstract void onDestroy();
}
