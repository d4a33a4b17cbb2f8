/*
 * Reports a new sign-up with its Member and an integer type, or a failure message.
 */
package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.Member;

public interface NewUserSignUpListener {
	public void onNewUserSignUp(Member member,int type);

	public void onWrongSend(String message);
}
