/*
 * Besides the Member on success, a failure delivers a text message through onWrongSend.
 */
package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.Member;

/**
 * call back when mmber login
 * 
 *
 */
public interface MemberLoginListener {
	public void onMemberLogin(Member member);
	
	public void onWrongSend(String wrongMessage);
}
