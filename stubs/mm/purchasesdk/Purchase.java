// Stand-in for the billing SDK's mm.purchasesdk.Purchase. No billing service can be had here: init reports
// ready, and every order is answered as not paid (NOT_PAID). Callbacks come on the UI thread.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
    /** onInitFinish: the service is ready. */
    public static final int INIT_OK = 100;
    /** onBillingFinish: the order was not paid. */
    public static final int NOT_PAID = 401;

    private static Purchase instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    protected Purchase() {
    }

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    /** Nothing to identify against: no billing service. */
    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, final OnPurchaseListener listener) {
        uiHandler.post(() -> listener.onInitFinish(INIT_OK));
    }

    /** Places no order: the listener hears NOT_PAID with an empty map. Returns no order id (null). */
    public String order(Context context, String paycode, final OnPurchaseListener listener) {
        uiHandler.post(() -> listener.onBillingFinish(NOT_PAID, new HashMap<String, String>()));
        return null;
    }

    public static String getReason(int code) {
        switch (code) {
        case INIT_OK:
            return "billing ready";
        case NOT_PAID:
            return "not paid: no billing service";
        default:
            return "unknown code " + code;
        }
    }
}
