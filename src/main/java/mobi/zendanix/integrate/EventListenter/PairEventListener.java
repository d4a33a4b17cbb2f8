package mobi.zendanix.integrate.EventListenter;

/** CallBack when Action is succeed or fault 
 * */
public interface PairEventListener {

	/**
	 * Action is succeed
	 */
	public void onSuccess();

	/**
	 * Action is fault
	 */
	public void onFailure();
	
}
