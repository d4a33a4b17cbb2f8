/*
 * Wraps a single Google Play BillingClient for in-app products behind a lazily created singleton.
 * Callers set the context and listeners, then call startConnection, which builds a fresh client
 * and schedules a connection. Queries, consumes and reconnects all use that shared billingClient
 * field. Results arrive through the registered listeners rather than as return values, except in
 * getOwnedPurchases and connectBillingService. The purchases listener is captured when the client
 * is built, so it must be set before startConnection; the other three listeners are read at each
 * call.
 */
package mobi.zendanix.integrate.billing.google;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.support.DebugLog;

public class BillingManager {

    private static BillingManager instance = null;

    private Context appContext = null;

    private BillingClient billingClient = null;
    private PurchasesUpdatedListener purchasesListener = null;
    private BillingClientStateListener stateListener = null;
    private ConsumeResponseListener consumeListener = null;
    private SkuDetailsResponseListener skuDetailsListener = null;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }

        return instance;
    }

    /**
     * Counts type 2 connection attempts since the last buildClient, which resets it to 0.
     */
    private int connectAttempts = 0;

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void startConnection(int startCall) {
        DebugLog.log("startDataSourceConnections");
        buildClient(startCall);
    }

    /**
     * Replaces any existing client, so calling startConnection again drops the old client and
     * restarts the attempt count.
     */
    private void buildClient(int startCall) {
        connectAttempts = 0;
        billingClient = BillingClient.newBuilder(appContext).enablePendingPurchases().setListener(purchasesListener).build();
        connectBillingService(startCall);
    }

    /**
     * Returns true only when a connect was scheduled. Type 1 schedules whenever the client is not
     * ready, and type 2 at most twice per built client. After buildClient sets the count to 0,
     * type 2 calls go 0→1 and 1→2; on the next call 2<2 fails and false comes back even while the
     * client is disconnected. Any other type, or a ready client, also returns false.
     */
    public Boolean connectBillingService(int type) {
        DebugLog.log("connectToPlayBillingService :" + connectAttempts);
        if (type == 1) {
            if (!billingClient.isReady()) {
                // new Handler() binds to the calling thread's Looper, so the caller's thread needs
                // one; the 0 delay defers the connect until the current message has been handled.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                billingClient.startConnection(stateListener);
                            }
                        },
                        0);
                return true;
            }
        } else if (type == 2) {
            if (connectAttempts < 2) {
                // Counted before the readiness check, so a call that finds the client ready still
                // spends an attempt.
                connectAttempts++;
                if (!billingClient.isReady()) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    billingClient.startConnection(stateListener);
                                }
                            },
                            0);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only starts a details query; whatever follows arrives through skuDetailsListener.
     */
    public void startPurchase(
            final String productId) {
        DebugLog.log("发起Gooogle支付");
        querySkuDetails(productId);

    }

    public void consumePurchase(String purchaseToken) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * Issues one asynchronous consume per purchase, whatever its state; each result reaches
     * consumeListener separately.
     */
    private void handleConsumablePurchases(List<Purchase> purchases) {
        DebugLog.log(
                "handleConsumablePurchasesAsync called");
        for (Purchase purchase : purchases) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.consumeAsync(consumeParams, consumeListener);
        }
    }

    public void queryPurchases() {
        DebugLog.log("queryPurchasesAsync called");
        // A null result or a null list means nothing is consumed.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null && purchasesResult.getPurchasesList() != null) {
            DebugLog.log("PurchasesList size:" + purchasesResult.getPurchasesList().size());
            handleConsumablePurchases(purchasesResult.getPurchasesList());
        }
    }

    /**
     * A null id is logged and dropped, so skuDetailsListener is not called for it.
     */
    public void querySkuDetails(String skuId) {
        DebugLog.log("查询商品信息:" + skuId);
        if (skuId == null) {
            DebugLog.log("productId is null");
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(skuId);
        SkuDetailsParams.Builder params =
                SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
     billingClient.querySkuDetailsAsync(params.build(), skuDetailsListener);

    }
    //获取已购买的商品，客户端未创建时返回null
    public List<Purchase> getOwnedPurchases() {
        // If the client exists but is not ready, or it reports a null list, this returns an empty
        // list rather than null. Otherwise only PURCHASED entries are kept, so pending ones are
        // left out.
        List<Purchase> list = new ArrayList<>();
        if (billingClient == null) {
            return null;
        }
        if (billingClient.isReady()) {
            if (billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList() != null) {
                Log.d("sdk_debug", "获取商品列表不为空");
                List<Purchase> temp = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();

                for (Purchase item : temp) {
                    if (item.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        list.add(item);
                    }
                }
            } else {
                Log.d("sdk_debug", "获取商品列表为空");

            }
        }

        return list;
    }

    /**
     * Each setter stores its listener and returns the singleton for chaining.
     */
    public BillingManager setPurchasesListener(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
        return instance;
    }

    public BillingManager setStateListener(BillingClientStateListener stateListener) {
        this.stateListener = stateListener;
        return instance;
    }

    public BillingManager setConsumeListener(ConsumeResponseListener consumeListener) {
        this.consumeListener = consumeListener;
        return instance;
    }

    public BillingManager setSkuDetailsListener(SkuDetailsResponseListener listener) {
        this.skuDetailsListener = listener;
        return instance;
    }

    /**
     * Null until startConnection builds a client.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }
}
