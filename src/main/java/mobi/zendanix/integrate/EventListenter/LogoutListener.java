/*
 * One no-argument method; implementers get no account or reason with it.
 */
package mobi.zendanix.integrate.EventListenter;

/**
 * 注销事件回调
 *
 */
public interface LogoutListener {
	public void logout();
}
