/*
 * Receives the purchase SDK's callbacks for init, billing, query and unsubscribe, and prints a
 * result line built from the status code and any returned details. On billing it also tells the
 * game canvas which way the order went. Init completion is sent to the IAPHandler as message
 * 10000. The billing, query and unsubscribe callbacks also close the progress dialog on the
 * MeteoroidActivity.
 */
package com.galritra.rlsyxtq;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private MeteoroidActivity context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The context must be a MeteoroidActivity, or this cast throws ClassCastException.
		this.context = (MeteoroidActivity) context;
		this.iapHandler = iapHandler;
	}

	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// The message is posted before the reason is looked up, so the handler hears of init
		// whatever the code.
		iapHandler.obtainMessage(10000).sendToTarget();
		String result = Purchase.getReason(code);
		// 初始化结果
		System.out.println("resultresultresultresult ="+result);
	}

	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Codes 102, 104 and 1001 are all taken as success. Each non-blank detail in arg1 is
		// appended to the message, and a null arg1 leaves the plain success text.
		if (code == 102 || code == 104 || code == 1001) {
			if (arg1 != null) {
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result += ",剩余时间 ： " + leftday;
				}
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID ： " + orderID;
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result += ",ORDERTYPE:" + ordertype;
				}
			}
			 // Success calls cg on the canvas and any other code calls sb, both with the
			 // activity's ide.
			 Main.instance.canvas.cg(MeteoroidActivity.instance.ide);
		} else {
			Main.instance.canvas.sb(MeteoroidActivity.instance.ide);
			result = "订购结果：" + Purchase.getReason(code);
		}
		context.dismissProgressDialog(); 
		System.out.println(result); 
	}

	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 101 counts as already bought. The same detail fields are appended, but without
		// trade ID and order type.
		if (code == 101) {
			String leftday = (String) arg1.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}
			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		System.out.println("查询结果：" + result);
		context.dismissProgressDialog();
	}

	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		// 退订调试信息
		System.out.println(result);
		// 结束等待进度条
		context.dismissProgressDialog();
	}

}
