package mobi.zendanix.integrate.EventListenter;

public interface TwoValueResultListener {
	
	public void success(String account, String password);
	
	public void fail(String msg);
}
