/*
 * Carries one payment request: role and server details, product, the game's bill number, price,
 * channel fields, the SDK order id and a callback address. It is a plain mutable holder that the
 * caller fills through setters and passes on, and toString prints every field with its name for
 * logs.
 */
package cc.sylerel.framework.bean;

/**
 * 支付请求参数
 */
public class AkPayParam {
	private String _roleId;//角色id
	private String _roleName;//角色名
	private String _roleLevel;//角色等级
	private String _serverId;//区服id
	private String _serverName;//区服名
	private String _extension;//透传参数
	private String _payWay;//支付方式
	private String _productId;//商品id
	private String _cpBill;//cp订单号
	private String _payChannel;//支付渠道
	/**
	 * Plain int with no unit conversion here. It starts at 0, and any value, including a negative
	 * one, is stored unchanged.
	 */
	private int _price;//金额
	private String _payNotifyUrl;//支付回调地址
	/**
	 * Read back on the payment path; for example GooglePayManager puts getOrderID() into the
	 * purchase payload.
	 */
	private String _orderID;//SDK订单号

	/**
	 * All String fields start as empty strings, so getters return non-null values unless a setter is
	 * given null; payNotifyUrl is never null.
	 */
	public AkPayParam() {
		// These defaults let a caller set only the fields it needs, as ExampleGameRun does,
		// leaving extension, payWay, payChannel, the notify URL and the order id empty.
		_roleId = "";
		_roleName = "";
		_roleLevel = "";
		_serverId = "";
		_serverName = "";
		_extension = "";
		_payWay = "";
		_productId = "";
		_cpBill = "";
		_payChannel = "";
		_price = 0;
		_payNotifyUrl = "";
		_orderID = "";
	}

	public String getRoleId() {
		return _roleId;
	}

	public void setRoleId(String roleId) {
		this._roleId = roleId;
	}

	public String getRoleName() {
		return _roleName;
	}

	public void setRoleName(String roleName) {
		this._roleName = roleName;
	}

	public String getRoleLevel() {
		return _roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this._roleLevel = roleLevel;
	}

	public String getServerId() {
		return _serverId;
	}

	public void setServerId(String serverId) {
		this._serverId = serverId;
	}

	public String getServerName() {
		return _serverName;
	}

	public void setServerName(String serverName) {
		this._serverName = serverName;
	}

	public String getExtension() {
		return _extension;
	}

	public void setExtension(String extension) {
		this._extension = extension;
	}

	public String getPayWay() {
		return _payWay;
	}

	public void setPayWay(String payWay) {
		this._payWay = payWay;
	}

	public String getProductId() {
		return _productId;
	}

	public void setProductId(String productId) {
		this._productId = productId;
	}

	public String getCpBill() {
		return _cpBill;
	}

	public void setCpBill(String cpBill) {
		this._cpBill = cpBill;
	}

	public String getPayChannel() {
		return _payChannel;
	}

	public void setPayChannel(String payChannel) {
		this._payChannel = payChannel;
	}

	public int getPrice() {
		return _price;
	}

	public void setPrice(int price) {
		this._price = price;
	}

	public String getPayNotifyUrl() {
		return _payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this._payNotifyUrl = payNotifyUrl == null ? "" : payNotifyUrl;
	}

	public String getOrderID() {
		return _orderID;
	}

	public void setOrderID(String orderID) {
		this._orderID = orderID;
	}

	@Override
	public String toString() {
		// Appends each field in declaration order. A field set to null prints as the word null
		// instead of failing, because StringBuilder.append accepts null.
		return (new StringBuilder("AkPayParam [_roleId=")).append(_roleId)
				.append(", _roleName=").append(_roleName)
				.append(", _roleLevel=").append(_roleLevel)
				.append(", _serverId=").append(_serverId)
				.append(", _serverName=").append(_serverName)
				.append(", _extension=").append(_extension)
				.append(", _payWay=").append(_payWay)
				.append(", _productId=").append(_productId)
				.append(", _cpBill=").append(_cpBill)
				.append(", _payChannel=").append(_payChannel)
				.append(", _price=").append(_price)
				.append(", _payNotifyUrl=").append(_payNotifyUrl)
				.append(", _orderID=").append(_orderID)
				.append("]").toString();
	}
}
