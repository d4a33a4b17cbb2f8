/*
 * Object exposed to a WebView's JavaScript: pages can read the data string given at construction
 * and an orientation flag, and report a result that is forwarded unchanged to the
 * WebCallBackListener.
 */
package mobi.zendanix.integrate.EventListenter;

import android.webkit.JavascriptInterface;

import mobi.zendanix.integrate.game.Constants;

public class WebJSObject {
	private String data;
	private WebCallBackListener listener;

	public WebJSObject(WebCallBackListener listener, String data) {

		this.listener = listener;
		this.data = data;

	}

	@JavascriptInterface
	public boolean isLandscape() {
		// True only when Constants.SCREENT_ORIENT equals 2.
		return Constants.SCREENT_ORIENT == 2;
	}

	@JavascriptInterface
	public void notify(int isMGG, int resultcode, String msg) {

		listener.onWebResult(isMGG, resultcode, msg);

	}

	@JavascriptInterface
	public String getPPData() {
		return data;
	}

	public interface WebCallBackListener {
		public void onWebResult(int isMGG, int resultcode, String msg);
	}

}
