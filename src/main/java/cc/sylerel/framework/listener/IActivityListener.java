/*
 * Declares the Activity lifecycle hooks that a component implements to receive forwarded
 * callbacks, from creation through destruction, along with result, intent, back-press,
 * state-saving and configuration events.
 */
package cc.sylerel.framework.listener;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract interface IActivityListener
{
  public abstract void onActivityResult(int requestCode, int resultCode, Intent paramIntent);

  public abstract void onCreate(Bundle paramBundle);

  public abstract void onStart();

  public abstract void onPause();

  public abstract void onResume();

  public abstract void onNewIntent(Intent paramIntent);

  public abstract void onStop();

  public abstract void onDestroy();

  public abstract void onRestart();

  /**
   * AkUser returns this result unchanged, or false when it has no plugin.
   */
  public abstract boolean onBackPressed();

  public abstract void onSaveInstanceState(Bundle paramBundle);

  public abstract void onConfigurationChanged(Configuration paramConfiguration);
}
