/*
 * Holds a login result as an account, a channel label, a session id and a numeric package id. It
 * is Serializable so it can be passed on through Java serialization, and toString gives a readable
 * dump of it.
 */
package mobi.zendanix.integrate.game;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String loginAccount;
	private String channelLabel;
	private String sessionId;
	private int packageId;

	/**
	 * The empty constructor leaves the strings null and packageId at 0.
	 */
	public UserInfo() {

	}

	public UserInfo(String loginAccount, String channelLabel, String sessionId,
			int packageId) {
		super();
		this.loginAccount = loginAccount;
		this.channelLabel = channelLabel;
		this.sessionId = sessionId;
		this.packageId = packageId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getChannelLabel() {
		return channelLabel;
	}

	public void setChannelLabel(String channelLabel) {
		this.channelLabel = channelLabel;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	@Override
	public String toString() {
		// For example, new UserInfo("a","b","c",7) prints as UserInfo{loginAccount='a',
		// channelLabel='b', sessionId='c', packageId=7}, and a field that is null prints as null.
		return "UserInfo{" +
				"loginAccount='" + loginAccount + '\'' +
				", channelLabel='" + channelLabel + '\'' +
				", sessionId='" + sessionId + '\'' +
				", packageId=" + packageId +
				'}';
	}
}
