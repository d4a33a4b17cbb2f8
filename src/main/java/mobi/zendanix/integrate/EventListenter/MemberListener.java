package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.Member;

/**
 * Delivers either a full Member object or just an account string.
 */
public interface MemberListener {

	public void onMember(Member member);
	
	public void onAccount(String account);
}
