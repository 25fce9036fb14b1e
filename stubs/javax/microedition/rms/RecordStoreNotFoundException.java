// Stand-in for MIDP 2.0 javax.microedition.rms.RecordStoreNotFoundException: a store that does not exist.
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
    public RecordStoreNotFoundException() {
    }

    public RecordStoreNotFoundException(String message) {
        super(message);
    }
}
