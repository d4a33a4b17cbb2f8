package mobi.zendanix.integrate.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;
import android.view.ViewGroup;
import android.graphics.drawable.NinePatchDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.ParseException;

import mobi.zendanix.integrate.loading.LoadingPanel;
import mobi.zendanix.integrate.object.AccountInfo;

@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {

    @Test
    public void stringCodecRoundTripsAndRejectsBadInput() {
        assertEquals("channel;渠道", StringCodec.decode(StringCodec.encode("channel;渠道")));
        try {
            StringCodec.decode("not base64!");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void daysBetweenCountsWholeDays() throws Exception {
        assertEquals(6, DateUtil.getDaysBetween("2024-01-01 12:00:00", "2024-01-08 11:59:59"));
        assertEquals(7, DateUtil.getDaysBetween("2024-01-01 12:00:00", "2024-01-08 12:00:00"));
        try {
            DateUtil.getDaysBetween("0", DateUtil.getCurrentTime());
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void savedPasswordsEncryptWithThePlaceholderKeyAndBothCiphersAgree() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setPassword("secret");
        assertEquals("secret", new mobi.zendanix.integrate.crypto.AesCipher().decrypt(AccountInfo.KEY, account.getEnPassword()));
    }

    @Test
    public void savedUserFileKeepsEachNameOnceWithItsLatestPassword() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdcardUtils.saveUser("ann", "pw1", "device-1");
        SdcardUtils.saveUser("bob", "pw2", "device-1");
        SdcardUtils.saveUser("ann", "pw3", "device-1");
        assertEquals("[{password=pw2, name=bob}, {password=pw3, name=ann}]", SdcardUtils.loadUsers("device-1").toString());
    }

    @Test
    public void loadingPanelBackgroundLoadsAsNinePatch() {
        LoadingPanel panel = new LoadingPanel(RuntimeEnvironment.getApplication());
        assertTrue(((ViewGroup) panel.getChildAt(0)).getBackground() instanceof NinePatchDrawable);
    }
}
