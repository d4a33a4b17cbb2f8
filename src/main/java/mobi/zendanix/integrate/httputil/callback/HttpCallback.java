/*
 * Callback pair: onFinish receives response text, onError receives error text.
 */
package mobi.zendanix.integrate.httputil.callback;

public interface HttpCallback {
    void onFinish(String response);
    void onError(String error);
}
