/*
 * Contract for loading indicators that can be shown and hidden.
 */
package mobi.zendanix.integrate.loading;

public interface LoadingController {

	public void show();

	public void hide();
}
