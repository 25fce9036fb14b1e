// Stand-in for the MIDP layer's org.meteoroid.core123.DeviceManager: the device that serves the J2ME jar
// resources, which are the app's assets.
package org.meteoroid.core123;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceManager {
    /** Set by loadDevice. */
    public static Device device;

    private DeviceManager() {
    }

    public static void loadDevice(Activity activity) {
        device = new Device(activity.getAssets());
    }

    public static class Device {
        /** The asset that answers the empty resource name: the channel record. */
        private static final String CHANNEL_RECORD = "qy.dat";

        private final AssetManager assets;

        Device(AssetManager assets) {
            this.assets = assets;
        }

        /**
         * "/a/b.png" or "a/b.png" → asset "a/b.png", read whole into a ByteArrayInputStream; the empty name →
         * asset CHANNEL_RECORD. Null when there is no such asset.
         */
        public InputStream getResourceAsStream(String name) {
            String path = name.length() == 0 ? CHANNEL_RECORD : name.startsWith("/") ? name.substring(1) : name;
            try (InputStream in = assets.open(path)) {
                return new ByteArrayInputStream(in.readAllBytes());
            } catch (IOException e) {
                return null;
            }
        }

        /** Nothing is held open (every read is complete), so there is nothing to release. */
        public void onDestroy() {
        }
    }
}
