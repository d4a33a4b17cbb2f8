/*
 * Single callback that delivers an integer code paired with a text message.
 */
package mobi.zendanix.integrate.EventListenter;

public interface CodeMessageListener {
	public void onCodeMessage(int code,String message);
}
