/*
 * Immutable holder for one info string set at construction.
 */
package cc.sylerel.simpleAct.plugin;

/**
 * 支付页面返回的支付信息.
 */
public class simplePayInfo {
	private String info;

	public simplePayInfo(String info) {
		this.info = info;
	}

	public String getInfo() {
		return info;
	}
}
