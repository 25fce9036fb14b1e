// Stand-in for MIDP 2.0 javax.microedition.lcdui.Displayable.
package javax.microedition.lcdui;

public abstract class Displayable {
    /** Called by Display when this becomes the current Displayable. */
    void shown() {
    }

    /** Called by Display when another Displayable replaces this one. */
    void hidden() {
    }
}
