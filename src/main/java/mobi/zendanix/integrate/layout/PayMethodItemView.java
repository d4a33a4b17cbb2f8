/* One clickable row of the payment-channel list (PaymentDialog fills it with an icon and a name). */
package mobi.zendanix.integrate.layout;

import android.content.Context;
import android.widget.RelativeLayout;

public class PayMethodItemView extends RelativeLayout {

    public PayMethodItemView(Context context) {
        super(context);
    }
}
