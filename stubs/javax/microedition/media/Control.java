// Stand-in for MMAPI javax.microedition.media.Control.
package javax.microedition.media;

public interface Control {
}
