/*
 * Success or failure callback; only failure carries data, a message string.
 */
package mobi.zendanix.integrate.EventListenter;

public interface SimpleResultListener {
	
	public void success();
	
	public void fail(String msg);
}
