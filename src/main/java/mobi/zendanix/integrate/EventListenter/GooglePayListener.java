package mobi.zendanix.integrate.EventListenter;

/**
 * Single no-argument callback named googlePay; it carries no order or result data.
 */
public interface GooglePayListener {
	
	public void googlePay();
}
