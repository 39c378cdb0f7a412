/*
 * Holds one user's account, session and login details as a Serializable value. Both constructors
 * set every field except review, which only setReview changes. The getters shown expose uid,
 * passport, password, sessionid and review.
 */
package cc.sylerel.framework.util;

import java.io.Serializable;

/**
 * 登录用户信息, 可由 AppUtil 保存到本地文件.
 */
public class UserData implements Serializable {
	/**
	 * Fixing the version keeps stored objects readable by Java serialization while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String uid;
	private String passport;//账号
	private String nickname;//显示名
	private String bandingname;//绑定账号
	private String password;
	private String sessionid;//token
	private String time;
	private String email;
	private String type;//登录类型
	private boolean check;
	/**
	 * Neither constructor sets this, so it stays 0 until setReview is called.
	 */
	private int review;

	public UserData(String uid, String passport, String nickname, String password, String sessionid,
			String time, String email, String type, boolean check) {
		// The nine-argument form fills bandingname with an empty string.
		this(uid, passport, nickname, "", password, sessionid, time, email, type, check);
	}

	public UserData(String uid, String passport, String nickname, String bandingname, String password,
			String sessionid, String time, String email, String type, boolean check) {
		this.uid = uid;
		this.passport = passport;
		this.nickname = nickname;
		this.bandingname = bandingname;
		this.password = password;
		this.sessionid = sessionid;
		this.time = time;
		this.email = email;
		this.type = type;
		this.check = check;
	}

	public String getUid() {
		return uid;
	}

	public String getPassport() {
		return passport;
	}

	public String getPassword() {
		return password;
	}

	public String getSessionid() {
		return sessionid;
	}

	public int getReview() {
		return review;
	}

	public void setReview(int review) {
		this.review = review;
	}

	@Override
	public String toString() {
		// Leaves out password and sessionid, so this text never includes them.
		return "UserData [uid=" + uid + ", passport=" + passport + ", nickname=" + nickname
				+ ", bandingname=" + bandingname + ", time=" + time + ", email=" + email
				+ ", type=" + type + ", check=" + check + ", review=" + review + "]";
	}
}
