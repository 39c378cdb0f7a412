/*
 * Holds one process-wide statistics plugin and forwards analytics and lifecycle calls to it. init
 * loads the plugin through AkFactory, using the class name stored under the PlatformConfig key
 * STAJAR. After that, each other method delegates to the plugin and writes a debug log. Before a
 * successful init, or when the factory yields null, each call only logs that no instance exists.
 * initStatisticsSDK reads the key and channel from configuration and passes them on, so init must
 * run first for it to have any effect.
 */
package cc.sylerel.framework.plugin;

import android.content.Context;
import android.os.Bundle;

import cc.sylerel.framework.factory.AkFactory;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformConfig;

public class AKStatistics
{
  /**
   * Created lazily as a singleton; getInstance guards creation with lock.
   */
  private static AKStatistics instance = null;
  /**
   * Stays null until init loads a plugin, and each forwarding method checks it before use.
   */
  private IStatistics staPlugin = null;
  /**
   * These zero-length arrays serve only as monitors: lock guards singleton creation and lockPlugin
   * guards plugin loading.
   */
  private static byte[] lock = new byte[0];
  private static byte[] lockPlugin = new byte[0];
  private AKStatistics()
  {
  }

  /**
   * This is double-checked locking. The outer test skips the lock once the instance exists, and
   * the inner test stops two racing threads from each creating an instance.
   */
  public static AKStatistics getInstance()
  {
	  if (instance == null) {
	      synchronized (lock) {
	        if (instance == null) {
	          instance = new AKStatistics();
	        }
	      }
	    }
	    return instance;
  }
  
  /**
   * 统计初始化程序
   */
  public void init(Context context) 
  {
		// The context argument is never read, because the plugin is chosen by configuration alone.
		// Once staPlugin is set, later calls skip loading and only log. A null result from the
		// factory leaves staPlugin null, so a later init tries again.
		if (staPlugin == null)
		{
			synchronized (lockPlugin) 
	          {
	            if (staPlugin == null)
	            {
	            	String className = PlatformConfig.getInstance().getData("STAJAR", "");
	              // The factory result is cast to IStatistics, so a configured class of another
	              // type throws ClassCastException here.
	              staPlugin = (IStatistics)AkFactory.newPluginNoParam(className);
	              if (staPlugin != null) {
	            	  AKLogUtil.d("AKStatistics init success");
	              }
	            }
	          }
		}
	    // Logged on every call, whether or not a plugin was loaded.
	    AKLogUtil.d("AKStatistics init");
  }
  
  
  /**
   * 游戏统计SDK初始化函数
   * @param context 上下文，@link Context
   */
  public void initStatisticsSDK(Context context)
  {	
	  // Reads the app key from AK_STAID and the channel id from AK_CHANNEL_ID, and passes
	  // "_default_" to getData as the channel fallback.
	  String appKey = PlatformConfig.getInstance().getData("AK_STAID", "");
	  String channelId = PlatformConfig.getInstance().getData("AK_CHANNEL_ID", "_default_");
	  initWithKeyAndChannelId(context, appKey, channelId);
  }

  /**
   * Forwards the key and channel id to the plugin and writes both into the debug log; with no
   * plugin, nothing is initialized.
   */
  public void initWithKeyAndChannelId(Context context, String appKey, String channelId)
  {
    if (this.staPlugin != null) {
      this.staPlugin.initWithKeyAndChannelId(context, appKey, channelId);
      AKLogUtil.d("AKStatistics:initWithKeyAndChannelId:" + appKey + ":" + channelId);
    }
    else
    {
      AKLogUtil.d("initWithKeyAndChannelId no instance for staPlugin");
    }
  }

  /**
   * The registration and login reports pass the account id straight through and include it in the
   * log.
   */
  public void setRegisterWithAccountID(String uid)
  {
    if (this.staPlugin != null) {
      this.staPlugin.setRegisterWithAccountID(uid);
      AKLogUtil.d("AKStatistics:setRegisterWithAccountID:" + uid);
    }
    else
    {
      AKLogUtil.d("setRegisterWithAccountID no instance for staPlugin");
    }
  }

  public void setLoginSuccessBusiness(String uid)
  {
    if (this.staPlugin != null) {
      this.staPlugin.setLoginSuccessBusiness(uid);
      AKLogUtil.d("AKStatistics:setLoginSuccessBusiness:" + uid);
    }
    else
    {
      AKLogUtil.d("setLoginSuccessBusiness no instance for staPlugin");
    }
  }

  /**
   * Product name and id reach the plugin but are left out of the debug log, which records only the
   * transaction id, payment type, currency and amount.
   */
  public void setPaymentStart(String ProductName, String ProductId, String transactionId, String paymentType, String currencyType, String currencyAmount)
  {
    if (this.staPlugin != null) {
      this.staPlugin.setPaymentStart(ProductName, ProductId, transactionId, paymentType, currencyType, currencyAmount);
      AKLogUtil.d("AKStatistics:setPaymentStart:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
    }
    else
    {
      AKLogUtil.d("setPaymentStart no instance for staPlugin");
    }
  }

  /**
   * Takes the same arguments and logs the same fields as setPaymentStart, but forwards to the
   * plugin's setPayment.
   */
  public void setPayment(String ProductName, String ProductId, String transactionId, String paymentType, String currencyType, String currencyAmount)
  {
    if (this.staPlugin != null) {
      this.staPlugin.setPayment(ProductName, ProductId, transactionId, paymentType, currencyType, currencyAmount);
      AKLogUtil.d("AKStatistics:setPayment:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
    }
    else
    {
      AKLogUtil.d("setPayment no instance for staPlugin");
    }
  }

  public void setEvent(String eventId)
  {
    if (this.staPlugin != null) {
      this.staPlugin.setEvent(eventId);
      AKLogUtil.d("AKStatistics:setEvent:" + eventId);
    }
    else
    {
      AKLogUtil.d("setEvent no instance for staPlugin");
    }
  }

  /**
   * Does not clear staPlugin, so later calls still reach the same plugin.
   */
  public void exitSdk()
  {
    if (this.staPlugin != null) {
      this.staPlugin.exitSdk();
      AKLogUtil.d("AKStatistics:exitSdk");
    }
    else
    {
      AKLogUtil.d("exitSdk no instance for staPlugin");
    }
  }

  /**
   * The lifecycle methods from here on take no arguments except onCreate's saved-state bundle, and
   * they log at debug level whether or not a plugin is present.
   */
  public void onStop()
  {
    if (this.staPlugin != null) {
      this.staPlugin.onStop();
      AKLogUtil.d("AKStatistics:onStop");
    }
    else
    {
      AKLogUtil.d("onStop no instance for staPlugin");
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    if (this.staPlugin != null) {
      this.staPlugin.onCreate(savedInstanceState);
      AKLogUtil.d("AKStatistics:onCreate");
    }
    else
    {
      AKLogUtil.d("onCreate no instance for staPlugin");
    }
  }

  public void onStart()
  {
    if (this.staPlugin != null) {
      this.staPlugin.onStart();
      AKLogUtil.d("AKStatistics:onStart");
    }
    else
    {
      AKLogUtil.d("onStart no instance for staPlugin");
    }
  }
  
  public void onPause()
  {
	if (this.staPlugin != null) {
      this.staPlugin.onPause();
      AKLogUtil.d("AKStatistics:onPause");
    }
    else
    {
      AKLogUtil.d("onPause no instance for staPlugin");
    }
  }
  
  public void onResume()
  {
    if (this.staPlugin != null) {
      this.staPlugin.onResume();
      AKLogUtil.d("AKStatistics:onResume");
    }
    else
    {
      AKLogUtil.d("onResume no instance for staPlugin");
    }
  }

  public void onDestroy()
  {
    if (this.staPlugin != null) {
      this.staPlugin.onDestroy();
      AKLogUtil.d("AKStatistics:onDestroy");
    }
    else
    {
      AKLogUtil.d("onDestroy no instance for staPlugin");
    }
  }
  public void onRestart()
  {
    if (this.staPlugin != null) {
      this.staPlugin.onRestart();
      AKLogUtil.d("AKStatistics:onRestart");
    }
    else
    {
      AKLogUtil.d("onRestart no instance for staPlugin");
    }
  }

}
