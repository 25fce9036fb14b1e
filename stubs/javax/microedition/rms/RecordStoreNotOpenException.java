// Stand-in for MIDP 2.0 javax.microedition.rms.RecordStoreNotOpenException: a store that is not open.
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {
    public RecordStoreNotOpenException() {
    }

    public RecordStoreNotOpenException(String message) {
        super(message);
    }
}
