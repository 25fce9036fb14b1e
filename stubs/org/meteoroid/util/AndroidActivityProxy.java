// Stand-in for the MIDP layer's org.meteoroid.util.AndroidActivityProxy: what the layer asks of the host activity.
package org.meteoroid.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

public interface AndroidActivityProxy {
    void initActivity();

    void initJAM();

    void showAbout();

    void showDialog(String title, View view);

    /** Shows the view as the activity's content (on the UI thread). */
    void changeContentView(View view);

    void changeContentView(int layoutId);

    void showExit();

    void safeExit();

    Activity getActivity();

    AudioManager getAudioManager();

    TelephonyManager getTelephonyManager();

    NotificationManager getNotificationManager();

    void registerEditText(EditText editText);

    String getManifestMetaValue(String key);

    LocationManager getLocationManager();

    void makeToast(int stringId, int duration);

    ConnectivityManager getConnectivityManager();
}
