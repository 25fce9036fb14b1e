// Stand-in for the billing SDK's mm.purchasesdk.OnPurchaseListener: the callbacks Purchase delivers.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap info);

    void onQueryFinish(int code, HashMap info);

    void onUnsubscribeFinish(int code);
}
