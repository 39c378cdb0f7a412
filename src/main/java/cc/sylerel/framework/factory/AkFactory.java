/*
 * Creates objects by reflection from a class name and returns null instead of throwing. Three
 * constructor shapes are used: one taking an Activity (the SDK's current one), one taking a
 * Context the caller supplies, and one with no arguments. newPlugin falls back to the no-argument
 * form when the Activity form fails.
 */
package cc.sylerel.framework.factory;

import android.app.Activity;
import android.content.Context;

import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.openapi.AkSDK;

import java.lang.reflect.Constructor;

/**
 * 工厂类用于创建实例
 *
 */
public class AkFactory {
	/**
	 * 按插件名创建插件实例，失败时改用无参构造
	 * 
	 * @param pluginName
	 * @return
	 */
	public static Object newPlugin(String pluginName) {
		try {
			Class clsClass = Class.forName(pluginName);
			if (null == clsClass) {
				return null;
			}

			// Only a constructor declared with exactly one Activity parameter matches; a class
			// without one throws here and goes to the fallback.
			Constructor cs = clsClass.getDeclaredConstructor(Activity.class);
			return cs.newInstance(AkSDK.getInstance().getActivity());

		} catch (Exception e) {
			AKLogUtil.e("AkSDK: fail to new Plugin", pluginName);
			try {
				// Class.forName(null) throws, so a null name lands here and returns null rather
				// than retrying.
				if (null == pluginName) {
					return null;
				}
				return newPluginNoParam(pluginName);
			} catch (Exception e1) {
				AKLogUtil.e("AkSDK: fail2 to new Plugin", pluginName);
			}
		}
		return null;
	}

	/**
	 * 按插件名创建插件实例，并传一个包含的Context类参数
	 * 
	 * @param pluginName
	 * @param ctx
	 * @return
	 */
	public static Object newPluginContext(String pluginName, Context ctx) {
		try {
			Class clsClass = Class.forName(pluginName);
			if (null == clsClass) {
				return null;
			}

			Constructor cs = clsClass.getDeclaredConstructor(Context.class);
			return cs.newInstance(ctx);
		} catch (Exception e) {
			AKLogUtil.e("AkSDK: fail to new Plugin", pluginName);
		}
		return null;
	}

	/**
	 * 按插件名创建插件实例并直接返回，不包含任何参数
	 * 
	 * @param pluginName
	 * @return
	 */
	public static Object newPluginNoParam(String pluginName) {
		try {
			Class clsClass = Class.forName(pluginName);
			if (null == clsClass) {
				return null;
			}

			// Non-public constructors are found too, but newInstance on an inaccessible one
			// throws, which is caught and yields null.
			Constructor cs = clsClass.getDeclaredConstructor();
			return cs.newInstance();
		} catch (Exception e) {
			AKLogUtil.e("AkSDK: fail to new Plugin", pluginName);
		}
		return null;
	}

}
