/*
 * Declares the payment plugin contract; each request arrives as an AkPayParam.
 */
package cc.sylerel.framework.plugin;

import cc.sylerel.framework.bean.AkPayParam;

public abstract interface IPayPlugin
{
  /**
   * Type number 2; IWXPlugin declares 3.
   */
  public static final int PLUGIN_TYPE = 2;

    public abstract void pay(AkPayParam paramAkPayParam);
    public abstract void bluePay(AkPayParam paramAkPayParam, int pageNum);
}
