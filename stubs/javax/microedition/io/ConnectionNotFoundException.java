// Stand-in for MIDP 2.0 (GCF) javax.microedition.io.ConnectionNotFoundException.
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {
    public ConnectionNotFoundException() {
    }

    public ConnectionNotFoundException(String message) {
        super(message);
    }
}
