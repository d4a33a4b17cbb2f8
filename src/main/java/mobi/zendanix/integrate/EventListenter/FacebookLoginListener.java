package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * Reports a Facebook login with its Guest, or failure as an integer code.
 */
public interface FacebookLoginListener {
	public void onFacebookLogin(Guest member);
	
	public void onWrongSend(int code);
}
