package com.galritra.rlsyxtq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/** Test only: a billing answer "paid" (code 102) for every order, on the main looper. Set into MeteoroidActivity.purchase. */
public class PaidPurchase extends Purchase {
    @Override
    public String order(Context context, String paycode, OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingFinish(102, new HashMap<String, String>()));
        return null;
    }
}
