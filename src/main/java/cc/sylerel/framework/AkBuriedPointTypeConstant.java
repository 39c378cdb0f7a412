package cc.sylerel.framework;

/**
 * 打点类型常量类.
 */
public class AkBuriedPointTypeConstant {

	/**
	 * 检查打开游戏回调
	 */
	public static final int OPEN_GAME_CHECK_RES = 1;
	/**
	 * 游戏开始回调
	 */
	public static final int GAME_STARTING = 2;
	/**
	 * 检查进入游戏回调
	 */
	public static final int ENTER_GAME_CHECK_RES = 3;	
	/**
	 * 游戏登录引导界面初始化完成
	 */
	public static final int LOGIN_INTERFACE_INIT_FINISH = 4;	
	
}
