/*
 * Holds the role details that the game passes to SDK calls such as enterGame: role id, name and
 * level, server id and name, and a payment callback address. It is filled through setters, and
 * toString lists every field by name for logging.
 */
package cc.sylerel.framework.bean;

/**
 * 角色信息: 创建角色、进入游戏、角色升级时上报
 */
public class AkRoleParam {
	private String _roleId;//角色id
	private String _roleName;//角色名
	/**
	 * Level is kept as text, and nothing in this class checks that it is numeric, so a value such
	 * as "1" is passed on unchanged.
	 */
	private String _roleLevel;//角色等级, 数字
	private String _serverId;//区服id
	private String _serverName;//区服名
	private String _payNotifyUrl;//支付回调地址

	/**
	 * All String fields start as empty strings, so getters return non-null values unless a setter is
	 * given null; payNotifyUrl is never null.
	 */
	public AkRoleParam() {
		_roleId = "";
		_roleName = "";
		_roleLevel = "";
		_serverId = "";
		_serverName = "";
		_payNotifyUrl = "";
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

	public String getPayNotifyUrl() {
		return _payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this._payNotifyUrl = payNotifyUrl == null ? "" : payNotifyUrl;
	}

	@Override
	public String toString() {
		// Fields are appended in declaration order, and a null value prints as null.
		return (new StringBuilder("AkRoleParam [_roleId=")).append(_roleId)
				.append(", _roleName=").append(_roleName)
				.append(", _roleLevel=").append(_roleLevel)
				.append(", _serverId=").append(_serverId)
				.append(", _serverName=").append(_serverName)
				.append(", _payNotifyUrl=").append(_payNotifyUrl)
				.append("]").toString();
	}
}
