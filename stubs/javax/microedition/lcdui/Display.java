// Stand-in for MIDP 2.0 javax.microedition.lcdui.Display: one display, shown by the virtual device view.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import org.meteoroid.core123.VirtualDeviceManager;

public class Display {
    private static final Display display = new Display();
    private Displayable current;

    private Display() {
    }

    /** The one Display (the argument is not looked at, so the view may pass null). */
    public static Display getDisplay(MIDlet midlet) {
        return display;
    }

    public synchronized Displayable getCurrent() {
        return current;
    }

    public void setCurrent(Displayable next) {
        Displayable old;
        synchronized (this) {
            old = current;
            if (next == null || next == old) {
                return;
            }
            current = next;
        }
        if (old != null) {
            old.hidden();
        }
        next.shown();
        VirtualDeviceManager.refresh();
    }
}
