/*
 * Wraps an OkHttp Callback so that the delegate's methods run on the Android main thread, posting
 * each result through a Handler bound to the main Looper.
 */
package mobi.zendanix.integrate.httputil;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MainThreadCallback implements Callback {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Callback delegate;

    public MainThreadCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        Log.d("http_debug", "onFailure " + (Looper.getMainLooper().getThread() == Thread.currentThread()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onFailure(call, e);
            }
        });
    }

    /**
     * The body is fully buffered before posting; if reading it throws, the IOException propagates
     * to OkHttp and the delegate gets neither callback.
     */
    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        Log.d("http_debug", "onResponse " + (Looper.getMainLooper().getThread() == Thread.currentThread()));
        // The body is read here, off the main thread; the delegate gets it on the main thread.
        final Response read = response.newBuilder().body(ResponseBody.create(response.body().contentType(), response.body().bytes())).build();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An IOException thrown by the delegate's onResponse is passed to the delegate's
                // own onFailure, since the posted Runnable cannot rethrow it.
                try {
                    delegate.onResponse(call, read);
                } catch (IOException e) {
                    delegate.onFailure(call, e);
                }
            }
        });
    }
}
