/*
 * Delivers a list of strings on success, or a message on failure.
 */
package mobi.zendanix.integrate.EventListenter;

import java.util.List;

public interface StringListListener {
	public void success(List<String> list);
	
	public  void fail(String msg);
}
