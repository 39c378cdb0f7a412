/*
 * Singleton holding a named string flag for each SDK entry point: Application and Activity
 * lifecycle callbacks, init, login, logout, role events and payment-related calls. Every flag is
 * set to "false" when the instance is first built. The flags are stored through setData, inherited
 * from DataTemplate.
 */
package cc.sylerel.framework.util;

public class PlatformUntilTest extends DataTemplate {
	private static PlatformUntilTest _instance = null;

	private static byte[] lock = new byte[0];

	// Synchronized as a whole, so no other thread sees the instance before its flags are set.
	public static synchronized PlatformUntilTest getInstance() {

		if (_instance == null) {

			synchronized (lock) {

				if (_instance == null) {
					// The instance must be assigned before the flags are set, because each setData
					// call goes through getInstance again. If _instance were still null, that
					// nested call would build another instance and recurse without end.
					_instance = new PlatformUntilTest();
					
					// Application
					getInstance().setData("attachBaseContext", "false");
					getInstance().setData("applicationOnCreate", "false");

					// 初始化
					getInstance().setData("init", "false");
					

					// Activity 生命周期
					getInstance().setData("onActivityResult", "false");
					getInstance().setData("onCreate", "false");
					getInstance().setData("onStart", "false");
					getInstance().setData("onPause", "false");
					getInstance().setData("onResume", "false");
					getInstance().setData("onNewIntent", "false");
					getInstance().setData("onStop", "false");
					getInstance().setData("onDestroy", "false");
					getInstance().setData("onRestart", "false");
					getInstance().setData("onSaveInstanceState", "false");
					getInstance().setData("onConfigurationChanged", "false");
					
					// 登录
					getInstance().setData("login", "false");
					
					// 登出
					getInstance().setData("logout", "false");
					
					// 角色
					getInstance().setData("createRole", "false");
					getInstance().setData("enterGame", "false");
					getInstance().setData("roleUpLevel", "false");
					
					// 支付
					getInstance().setData("pay", "false");
					getInstance().setData("FBGameInvite", "false");
					getInstance().setData("FBGameShare", "false");
					getInstance().setData("FBGameReward", "false");
					getInstance().setData("bluePay", "false");
				}
			}
		}
		return _instance;
	}
}
