/*
 * Pairs the status code and message from simpleBaseResult with a simplePayInfo, which getUserInfo
 * returns.
 */
package cc.sylerel.simpleAct.plugin;

/**
 * 支付回调
 */
public class simplePayResult extends simpleBaseResult {
	private  simplePayInfo payInfo;

	public simplePayResult(int statusCode, String msg, simplePayInfo info) {
		super(statusCode,msg);
		payInfo = info;
	}

	public simplePayInfo getUserInfo() {
		return payInfo;
	}

}
