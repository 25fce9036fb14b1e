// Stand-in for the MIDP layer's org.meteoroid.core123.FeatureManager. This app uses no optional features, so the
// three calls the activity makes have nothing to do: plain no-op bodies.
package org.meteoroid.core123;

import android.app.Activity;

public class FeatureManager {
    private FeatureManager() {
    }

    public static void initFeatures(Activity activity) {
    }

    public static void onEvent(int event) {
    }

    public static void destoryFeatures() {
    }
}
