package mobi.zendanix.integrate.EventListenter;

/**
 * Two no-argument callbacks, one for Google login and one for logout.
 */
public interface GoogleListener {
	
	public void onGoogleLogin();
	
	public void onGoogleLogout();
}
