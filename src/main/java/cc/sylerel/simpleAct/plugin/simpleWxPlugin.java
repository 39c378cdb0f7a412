/*
 * Meets the WX plugin interface with no behaviour, ignoring every activity passed.
 */
package cc.sylerel.simpleAct.plugin;

import android.app.Activity;

import cc.sylerel.framework.plugin.IWXPlugin;

public class simpleWxPlugin implements IWXPlugin {
	public simpleWxPlugin(Activity activity){
	}
	
	public void entry(Activity activity) {
	}

}
