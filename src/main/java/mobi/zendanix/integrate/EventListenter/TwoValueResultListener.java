/*
 * Success passes a message and an email string; failure passes a message.
 */
package mobi.zendanix.integrate.EventListenter;

public interface TwoValueResultListener {
	
	public void success(String message, String email);
	
	public void fail(String msg);
}
