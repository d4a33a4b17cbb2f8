package mobi.zendanix.integrate.EventListenter;

public interface CredentialResultListener {
	
	public void success(String openId, String token);
	
	public void fail(String msg);

}
