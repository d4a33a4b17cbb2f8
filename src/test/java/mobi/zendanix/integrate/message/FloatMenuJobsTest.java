package mobi.zendanix.integrate.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miraro.chatbot.data.ElvaDbData;
import com.miraro.chatbot.db.model.Faq;
import com.miraro.chatbot.sdk.ELvaChatServiceSdk;
import com.miraro.chatbot.view.ChatServiceActivity;
import com.zendanix.overseas.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The float menu's notice, push, gift and service jobs, and the chat SDK's FAQ popup. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuJobsTest {

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void faqPopupShowsTheFaqClosesAndOfflineRetries() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ELvaChatServiceSdk.init(host, "key", "faq.example", "app");
        new ElvaDbData().saveFaq(new Faq("7", "Refunds", "<p>Refund rules</p>"));
        new ElvaDbData().saveFaq(new Faq("8", "Remote", ""));
        ELvaChatServiceSdk.showFAQs();
        Activity chat = Robolectric.buildActivity(ChatServiceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        findText(chat.getWindow().getDecorView(), "Refunds").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView page = popup.getContentView().findViewById(R.id.ab_bot_faq_web_main);
        assertEquals("<p>Refund rules</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        popup.getContentView().findViewById(R.id.ll_bot_faq_web_close).performClick();
        assertFalse(popup.isShowing());

        // a FAQ without a stored body comes from the chat backend: offline shows the retry panel
        ShadowConnectivityManager network = shadowOf(chat.getSystemService(ConnectivityManager.class));
        NetworkInfo online = chat.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        findText(chat.getWindow().getDecorView(), "Remote").performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View offline = panel.findViewById(R.id.ll_bot_faq_web_net_err);
        assertEquals(View.VISIBLE, offline.getVisibility());
        panel.findViewById(R.id.tv_bot_faq_web_net_retry).performClick();
        assertEquals(chat.getString(R.string.ab_net_desc), ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(online);
        panel.findViewById(R.id.tv_bot_faq_web_net_retry).performClick();
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals("https://faq.example/faq/8", shadowOf((WebView) panel.findViewById(R.id.ab_bot_faq_web_main)).getLastLoadedUrl());
    }
}
