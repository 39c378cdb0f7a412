package cc.sylerel.framework.util;

/**
 * SDK 配置参数, dkmpsdk_Config.json 与 dkmpsdk_Channel.json 都读入这里.
 */
public class PlatformConfig extends DataTemplate {
	private static PlatformConfig instance = new PlatformConfig();

	public static PlatformConfig getInstance() {
		return instance;
	}
}
