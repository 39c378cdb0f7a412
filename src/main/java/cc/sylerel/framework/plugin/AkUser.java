/*
 * Holds one process-wide user plugin and routes application, Activity lifecycle, account, role,
 * floating-view and Facebook calls to it. init loads the plugin through AkFactory, using the class
 * name stored under the PlatformConfig key LOGINJAR. Until that succeeds, each other method only
 * logs an error, and onBackPressed returns false. initChannelSDK and the account, role and
 * Facebook actions are posted to the main thread through AkSDK.runOnMainThread. The application,
 * lifecycle and float calls run directly on the caller's thread. attachBaseContext and
 * applicationOnCreate forward only if init has already run.
 */
package cc.sylerel.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.sylerel.framework.factory.AkFactory;
import cc.sylerel.framework.global.FacebookInterface;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformConfig;
import cc.sylerel.openapi.AkSDK;

public class AkUser
{
  /**
   * Created lazily as a singleton; getInstance guards creation with lock.
   */
  private static AkUser instance = null;
  /**
   * Stays null until init loads a plugin, and each method checks it before forwarding.
   */
  private IUserPlugin userPlugin = null;
  /**
   * This zero-length array serves only as a monitor, as does lockPlugin for plugin loading.
   */
  private static byte[] lock = new byte[0];
  private static byte[] lockPlugin = new byte[0];

  private AkUser()
  {
  }

  public static AkUser getInstance() {
    // This is double-checked locking. The inner test stops two threads that both saw null from
    // each creating an instance.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new AkUser();
        }
      }
    }
    return instance;
  }

  public void attachBaseContext(Context paramContext)
  {
      // Forwards immediately on the calling thread; without a plugin, the context is dropped and
      // an error is logged.
      if (this.userPlugin != null) {
          this.userPlugin.attachBaseContext(paramContext);
      }
      else{
          AKLogUtil.e("attachBaseContext no instance for userPlugin");
      }
  }


  public void applicationOnCreate(Context paramContext)
  {
      if (this.userPlugin != null) {
          this.userPlugin.applicationOnCreate(paramContext);
      }
      else{
          AKLogUtil.e("applicationOnCreate no instance for userPlugin");
      }
  }

  public void init()
  {
    // Unlike AKStatistics.init, this uses newPlugin and logs no success line. A null from the
    // factory therefore shows up only later, in the per-call error logs, and the next init tries
    // loading again.
    if (this.userPlugin == null)
      synchronized (lockPlugin) {
        if (this.userPlugin == null)
        {
          String className = PlatformConfig.getInstance().getData("LOGINJAR", "");
          // The factory result is cast to IUserPlugin, so a configured class of another type
          // throws ClassCastException here.
          this.userPlugin = ((IUserPlugin)AkFactory.newPlugin(className));
        }
      }
    AKLogUtil.d("AKUser init");
  }

  public void initChannelSDK()
  {
	  // The plugin is checked twice: here to decide whether to post anything, and again inside the
	  // Runnable when it actually runs. If the plugin is absent at call time, nothing is posted
	  // and nothing is logged.
	  if (this.userPlugin != null) {
	      AkSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run()
			{
	          if (userPlugin != null) {
		          userPlugin.initChannelSDK();
		      }
		      else{
		          AKLogUtil.e("initChannelSDK no instance for userPlugin");
		      }
			}
	      });
	  }
  }

  public void login()
  {
    // Checks the plugin on the calling thread, then defers the login itself to the main thread, so
    // this method returns before login has started.
    if (this.userPlugin != null) {
      AkSDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
          // Reads the field again when the Runnable runs instead of capturing it, so it uses
          // whatever plugin is set at that moment.
          AkUser.this.userPlugin.login();
        }
      });
    }
    else {
      AKLogUtil.e("login no instance for userPlugin");
    }
  }

  public void logout()
  {
    if (this.userPlugin != null) {
      AkSDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
          AkUser.this.userPlugin.logout();
        }
      });
    }
    else {
      AKLogUtil.e("logout no instance for userPlugin");
    }
  }

  public void createRole()
  {
    // createRole, enterGame and roleUpLevel follow the same post-to-main-thread pattern as login.
    if (this.userPlugin != null) {
      AkSDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
          AkUser.this.userPlugin.createRole();
        }
      });
    }
    else {
      AKLogUtil.e("createRole no instance for userPlugin");
    }
  }

  public void enterGame()
  {
    if (this.userPlugin != null) {
      AkSDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
          AkUser.this.userPlugin.enterGame();
        }
      });
    }
    else {
      AKLogUtil.e("enterGame no instance for userPlugin");
    }
  }

  public void roleUpLevel()
  {
    if (this.userPlugin != null) {
      AkSDK.getInstance().runOnMainThread(new Runnable() {
        @Override
        public void run() {
          AkUser.this.userPlugin.roleUpLevel();
        }
      });
    }
    else {
      AKLogUtil.e("roleUpLevel no instance for userPlugin");
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent paramIntent)
  {
    // The lifecycle forwards from here on run synchronously on the calling thread, so the plugin
    // receives them in the caller's order.
    if (this.userPlugin != null) {
      this.userPlugin.onActivityResult(requestCode, resultCode, paramIntent);
    }
    else {
      AKLogUtil.e("onActivityResult no instance for userPlugin");
    }
  }

  public void onCreate(Bundle paramBundle)
  {
    if (this.userPlugin != null) {
      this.userPlugin.onCreate(paramBundle);
    }
    else {
      AKLogUtil.e("onCreate no instance for userPlugin");
    }
  }

  public void onStart()
  {
    if (this.userPlugin != null) {
      this.userPlugin.onStart();
    }
    else {
      AKLogUtil.e("onStart no instance for userPlugin");
    }
  }

  public void onPause()
  {
    if (this.userPlugin != null) {
      this.userPlugin.onPause();
    }
    else {
      AKLogUtil.e("onPause no instance for userPlugin");
    }
  }

  public void onResume()
  {
    if (this.userPlugin != null) {
      this.userPlugin.onResume();
    }
    else {
      AKLogUtil.e("onResume no instance for userPlugin");
    }
  }

  public void onNewIntent(Intent paramIntent)
  {
    if (this.userPlugin != null) {
      this.userPlugin.onNewIntent(paramIntent);
    }
    else {
      AKLogUtil.e("onNewIntent no instance for userPlugin");
    }
  }

  public void onStop()
  {
    if (this.userPlugin != null) {
      this.userPlugin.onStop();
    }
    else {
      AKLogUtil.e("onStop no instance for userPlugin");
    }
  }

  public void onDestroy()
  {
    if (this.userPlugin != null) {
      this.userPlugin.onDestroy();
    }
    else {
      AKLogUtil.e("onDestroy no instance for userPlugin");
    }
  }

  public void onRestart()
  {
    if (this.userPlugin != null) {
      this.userPlugin.onRestart();
    }
    else {
      AKLogUtil.e("onRestart no instance for userPlugin");
    }
  }

  public boolean onBackPressed()
  {
    // Returns the plugin's answer unchanged; the false below is reached only when there is no
    // plugin.
    if (this.userPlugin != null) {
    	return this.userPlugin.onBackPressed();
    }
    else {
      AKLogUtil.e("onBackPressed no instance for userPlugin");
    }
    return false;
  }

  public void onSaveInstanceState(Bundle paramBundle)
  {
    if (this.userPlugin != null) {
      this.userPlugin.onSaveInstanceState(paramBundle);
    }
    else {
      AKLogUtil.e("onSaveInstanceState no instance for userPlugin");
    }
  }

  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    if (this.userPlugin != null) {
      this.userPlugin.onConfigurationChanged(paramConfiguration);
    }
    else {
      AKLogUtil.e("onConfigurationChanged no instance for userPlugin");
    }
  }

  public void showFloat()
  {
    // The float calls run directly rather than being posted, so the plugin receives them on
    // whatever thread made the call.
    if (this.userPlugin != null) {
      this.userPlugin.showFloat();
    }
    else {
      AKLogUtil.e("showFloat no instance for userPlugin");
    }
  }

  public void closeFloat()
  {
    if (this.userPlugin != null) {
      this.userPlugin.closeFloat();
    }
    else {
      AKLogUtil.e("closeFloat no instance for userPlugin");
    }
  }
  
  
  public void FBGameInvite(final String ApplinkUrl,final String PreviewImageUrl,final FacebookInterface.OnFacebookGameInviteListener listener)
  {
	  // The parameters are final so the anonymous Runnable can capture them. The listener is
	  // handed to the plugin unchanged, and this class never calls it itself.
	  if (this.userPlugin != null) {
		  AkSDK.getInstance().runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	AkUser.this.userPlugin.FBGameInvite(ApplinkUrl, PreviewImageUrl, listener);
	        }});
	  }
	  else {
		AKLogUtil.e("closeFloat no instance for userPlugin");
	  }
  }
  
  public void FBGameShare(final String Title,final String Description,final String Url,final String ImageUrl,final FacebookInterface.OnFacebookGameShareListener listener)
  {
	  if (this.userPlugin != null) {
		  AkSDK.getInstance().runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	AkUser.this.userPlugin.FBGameShare(Title, Description, Url, ImageUrl, listener);
	        }});
	  }
	  else {
		AKLogUtil.e("closeFloat no instance for userPlugin");
	  }
  }

  public void FBGameReward()
  {
	  // Takes no arguments and posts the plugin's reward call to the main thread.
	  if (this.userPlugin != null) {
		  AkSDK.getInstance().runOnMainThread(new Runnable() {
	        @Override
	        public void run() {
	        	AkUser.this.userPlugin.FBGameReward();
	        }});
	  }
	  else {
		AKLogUtil.e("closeFloat no instance for userPlugin");
	  }
  }
}
