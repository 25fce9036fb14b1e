// Stand-in for MMAPI javax.microedition.media.Controllable.
package javax.microedition.media;

public interface Controllable {
    /** No controls are offered: always null. */
    Control getControl(String controlType);
}
