package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * Facebook callbacks: binding delivers a Guest, plus logout, and failure as an integer code.
 */
public interface FacebookListener {
	public void onFacebookbundle(Guest member);

	public void onFacebookLogout();

	public void onWrongSend(int code);
}
