package mobi.zendanix.integrate.httputil;

import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {

    private LocalServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(OkHttpUtil.SERVER_PROPERTY);
    }

    @Test
    public void serverSettingReplacesSchemeHostAndPortOnly() {
        String url = "https://passport.account.example/muser/login?lang=en";
        assertEquals(url, OkHttpUtil.serverUrl(url));
        System.setProperty(OkHttpUtil.SERVER_PROPERTY, "http://127.0.0.1:1234");
        assertEquals("http://127.0.0.1:1234/muser/login?lang=en", OkHttpUtil.serverUrl(url));
    }

    @Test
    public void postReachesLocalServerByPathAndReportsErrors() throws Exception {
        server = LocalServer.start();
        server.handle("/muser/login", request -> "{\"code\":0,\"message\":\"" + request.json().getString("login_account") + "\"}");

        assertEquals("ok {\"code\":0,\"message\":\"G123\"}", post("https://passport.account.example/muser/login"));
        assertTrue(post("https://api.example/no/such/path").startsWith("error HTTP 404"));
    }

    @Test
    public void okHttpPostAnswersOnTheMainThread() throws Exception {
        server = LocalServer.start();
        server.handle("/muser/login", request -> "{\"code\":0}");
        List<String> answers = new CopyOnWriteArrayList<>();
        OkHttpUtil.post("https://passport.account.example/muser/login", "{}", new Callback() {
            public void onFailure(Call call, IOException e) {
                answers.add("failure");
            }

            public void onResponse(Call call, Response response) throws IOException {
                answers.add(response.body().string() + " main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        waitFor(() -> !answers.isEmpty());
        assertEquals("{\"code\":0} main true", answers.get(0));
    }

    private static String post(String url) throws Exception {
        final BlockingQueue<String> result = new ArrayBlockingQueue<String>(1);
        HttpClient2.getInstance().post(url, new JSONObject().put("login_account", "G123"), new HttpCallback() {
            @Override
            public void onFinish(String response) {
                result.add("ok " + response);
            }

            @Override
            public void onError(String error) {
                result.add("error " + error);
            }
        });
        return result.poll(10, TimeUnit.SECONDS);
    }
}
