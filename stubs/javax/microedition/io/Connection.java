// Stand-in for MIDP 2.0 (GCF) javax.microedition.io.Connection.
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
    void close() throws IOException;
}
