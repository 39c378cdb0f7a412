/*
 * Immutable pair of a status code and a message, set once in the constructor and read through
 * getters.
 */
package cc.sylerel.simpleAct.plugin;

/**
 * 回调结果: 状态码与说明.
 */
public class simpleBaseResult {
	private int statusCode;
	private String msg;

	public simpleBaseResult(int statusCode, String msg) {
		this.statusCode = statusCode;
		this.msg = msg;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMsg() {
		return msg;
	}
}
