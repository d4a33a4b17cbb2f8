package mobi.zendanix.integrate.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginBindingManagerTest {

    private final LoginBindingManager manager = LoginBindingManager.getInstance();

    @Test
    public void thirdPartyBindingIsTypeThreeOrFour() {
        assertTrue(manager.hasBindingTypes3Or4(Arrays.asList(1, 4)));
        assertFalse(manager.hasBindingTypes3Or4(Arrays.asList(1, 2)));
        assertTrue(manager.hasBindingTypes1Or2(Collections.singletonList(2)));
        assertFalse(manager.hasBindingTypes1Or2(Arrays.asList(3, 4)));
    }

    @Test
    public void unknownBindingListCountsAsBound() {
        assertTrue(manager.hasBindingTypes3Or4(null));
        assertTrue(manager.hasBindingTypes1Or2(null));
    }
}
