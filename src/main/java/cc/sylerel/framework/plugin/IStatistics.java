/*
 * Declares the analytics plugin contract that AKStatistics loads by class name and forwards to. It
 * covers setup with a key and channel, account, payment and custom events, shutdown, and the
 * Activity lifecycle hooks.
 */
package cc.sylerel.framework.plugin;

import android.content.Context;
import android.os.Bundle;

public abstract interface IStatistics
{
  /**
   * Called by AKStatistics.initWithKeyAndChannelId, which may take the key and channel from
   * configuration.
   */
  public abstract void initWithKeyAndChannelId(Context paramContext, String appKey, String channelId);

  public abstract void setRegisterWithAccountID(String uid);

  public abstract void setLoginSuccessBusiness(String uid);

  /**
   * The currency type and amount arrive as strings, not numbers.
   */
  public abstract void setPaymentStart(String productName, String productId, String transactionId, String paymentType, String currencyType, String currencyAmount);

  public abstract void setPayment(String productName, String productId, String transactionId, String paymentType, String currencyType, String currencyAmount);

  public abstract void setEvent(String eventId);

  public abstract void exitSdk();

  public abstract void onResume();

  public abstract void onStop();

  public abstract void onCreate(Bundle paramBundle);

  public abstract void onStart();
  
  public abstract void onPause();

  public abstract void onDestroy();
  
  public abstract void onRestart();
}
