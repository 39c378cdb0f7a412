package cc.sylerel.framework;

/**
 * 
 * BluePay支付类型常量类.
 */
public class AkBluePayConstant {

	/**
	 * 短信支付
	 */
	public static final int SMSPAY = 0;
	/**
	 * 真钱包支付
	 */
	public static final int TRUEMONEY = 1;
	/**
	 * 12CALL支付
	 */
	public static final int CALL12PAY = 2;
}
