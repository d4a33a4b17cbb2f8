/*
 * Delivers one string on success, or a message string on failure.
 */
package mobi.zendanix.integrate.EventListenter;

public interface StringResultListener {
	
	public void success(String str);
	
	public void fail(String msg);
}
