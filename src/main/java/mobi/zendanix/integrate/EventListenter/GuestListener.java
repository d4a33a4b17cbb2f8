package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * Guest callbacks: login delivers the Guest object, sign-up carries no data.
 */
public interface GuestListener {
	public void onGuestLogin(Guest member);

	public void onGuestSignUp();
}
