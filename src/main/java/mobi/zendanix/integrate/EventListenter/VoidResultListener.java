/*
 * Success carries nothing back; failure carries a message string.
 */
package mobi.zendanix.integrate.EventListenter;

public interface VoidResultListener {
	
	public void success();
	
	public void fail(String msg);
}
