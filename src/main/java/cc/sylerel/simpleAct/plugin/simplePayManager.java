/*
 * Holds payment constants: a PayType enum of payment channels and two integer flags; it has no
 * methods.
 */
package cc.sylerel.simpleAct.plugin;

/**
 * 服务器版充值管理器
 */
public class simplePayManager {

	// 支付类型
	public enum PayType {
		Alipay, UnionPay, Alipay_Web, Tele_Card, Tame_Card, Tenpay,UNKOWN
	}

	/**
	 * 支付宝相关参数
	 */
	public static final int ALIPAY_SDK_PAY_FLAG = 1;
	/**
	 * 检测异步通知
	 */
	public static final int ALIPAY_SDK_CHECK_FLAG = 2;

}
