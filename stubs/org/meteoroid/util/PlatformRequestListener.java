// Stand-in for the MIDP layer's org.meteoroid.util.PlatformRequestListener: where MIDlet.platformRequest goes.
package org.meteoroid.util;

import javax.microedition.io.ConnectionNotFoundException;

public interface PlatformRequestListener {
    boolean platformRequest(String url) throws ConnectionNotFoundException;
}
