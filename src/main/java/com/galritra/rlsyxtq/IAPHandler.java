package com.galritra.rlsyxtq;

import android.app.Activity;
import android.os.Handler;

/** Handler on the activity's main thread that IAPListener takes its billing messages from. */
public class IAPHandler extends Handler {
	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
	}
}
