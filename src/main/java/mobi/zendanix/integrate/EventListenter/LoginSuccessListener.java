package mobi.zendanix.integrate.EventListenter;

/** Called when login succeeds.*/
public interface LoginSuccessListener {
	
	public void loginSuccess();
	
}
