package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.MemberEmail;

/**
 * Reports a bound email as a MemberEmail, or a failure message otherwise.
 */
public interface EmailBindListener {
	public void onBindingEmail(MemberEmail email);
	
	public void onWrongSend(String message);
}
