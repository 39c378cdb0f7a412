/*
 * Plain holder for the fields of a third-party login request: login type, partner user id and
 * name, partner token, and business-side user id. Setters store values as given, and toString
 * joins all five into one line.
 */
package cc.sylerel.framework.bean;

/**
 * 第三方登录请求参数
 */
public class AkThirdLoginParam {
	private String _login_type;//登录类型
	private String _partner_uid;//第三方用户id
	private String _business_uid;//业务端用户id
	private String _partner_name;//第三方用户姓名
	private String _partner_token;//第三方token

	/**
	 * Every field starts as an empty string, so getters return "" rather than null until a setter
	 * runs; a setter given null does store null.
	 */
	public AkThirdLoginParam() {
		_login_type = "";
		_partner_uid = "";
		_business_uid = "";
		_partner_name = "";
		_partner_token = "";
	}

	public String getLoginType() {
		return _login_type;
	}

	public void setLoginType(String login_type) {
		this._login_type = login_type;
	}

	public String getPartnerUid() {
		return _partner_uid;
	}

	public void setPartnerUid(String partner_uid) {
		this._partner_uid = partner_uid;
	}

	public String getPartnerName() {
		return _partner_name;
	}

	public void setPartnerName(String partner_name) {
		this._partner_name = partner_name;
	}

	public String getPartnerToken() {
		return _partner_token;
	}

	public void setPartnerToken(String partner_token) {
		this._partner_token = partner_token;
	}

	public String getBusinessUid() {
		return _business_uid;
	}

	public void setBusinessUid(String business_uid) {
		this._business_uid = business_uid;
	}

	@Override
	public String toString() {
		// The token is printed with the other fields, in the order they are declared, after login
		// type, partner uid, business uid and partner name.
		return (new StringBuilder("AkThirdLoginParam [_login_type=")).append(_login_type)
				.append(", _partner_uid=").append(_partner_uid)
				.append(", _business_uid=").append(_business_uid)
				.append(", _partner_name=").append(_partner_name)
				.append(", _partner_token=").append(_partner_token).append("]")
				.toString();
	}
	
}
