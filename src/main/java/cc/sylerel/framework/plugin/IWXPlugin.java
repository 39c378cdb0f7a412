/*
 * Declares a plugin with type number 3 that starts from a given Activity.
 */
package cc.sylerel.framework.plugin;

import android.app.Activity;

public abstract interface IWXPlugin
{
  public static final int PLUGIN_TYPE = 3;

  public abstract void entry(Activity paramActivity);
}
