package mobi.zendanix.integrate.EventListenter;

/**
 * Single no-argument callback for reporting that an operation has finished.
 */
public interface CompleteListener {
	
	public void onComplete();
	
}
