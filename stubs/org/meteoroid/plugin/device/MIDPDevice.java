// Stand-in for the MIDP layer's org.meteoroid.plugin.device.MIDPDevice: only the flag the activity writes
// (it clears it when one of its dialogs closes); nothing here reads it.
package org.meteoroid.plugin.device;

public class MIDPDevice {
    public static boolean is_pb;

    private MIDPDevice() {
    }
}
