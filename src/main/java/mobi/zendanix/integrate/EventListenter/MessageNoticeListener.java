/*
 * Delivers a MessageNoticeBean on success, or a text message on failure.
 */
package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.MessageNoticeBean;

public interface MessageNoticeListener {
	public void success(MessageNoticeBean bean);
	
	public void fail(String msg);
}
