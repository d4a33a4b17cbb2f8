package mobi.zendanix.integrate.EventListenter;

/**
 * Result callback: success passes an account and code, fail passes a message.
 */
public interface CredentialResultListener {
	
	public void success(String account, String code);
	
	public void fail(String msg);

}
