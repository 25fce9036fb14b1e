// Stand-in for the MIDP layer's virtual device plugin: settings and state shared with the game's canvas.
package org.meteoroid.plugin.vd;

public class DefaultVirtualDevice {
    /** Filtered (smooth) scaling of the 480x320 frame to the view. */
    public static volatile boolean smoothScale;
    /** Pointer id (0 = first finger, 1 = second) of the pointer event being delivered. */
    public static int pointerID;
}
