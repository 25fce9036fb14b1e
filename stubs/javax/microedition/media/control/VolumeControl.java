// Stand-in for MMAPI javax.microedition.media.control.VolumeControl (type only; no player offers it here).
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
}
