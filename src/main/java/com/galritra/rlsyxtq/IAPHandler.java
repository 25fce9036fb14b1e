package com.galritra.rlsyxtq;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/** Handler on the activity's main thread that IAPListener hands its billing messages to. */
public class IAPHandler extends Handler {
	private final MeteoroidActivity context;

	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
		this.context = (MeteoroidActivity) activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 10000: billing init has finished, so its "请稍候" dialog closes.
		if (msg.what == 10000) {
			context.dismissProgressDialog();
		}
	}
}
