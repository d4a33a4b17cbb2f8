/*
 * Single callback that hands a password string back to the implementer.
 */
package mobi.zendanix.integrate.EventListenter;

public interface RePasswordListener {
	public void onRePassword(String password);
}
