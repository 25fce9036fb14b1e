// Stand-in for MIDP 2.0 javax.microedition.rms.InvalidRecordIDException: a record id that is not in the store.
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {
    public InvalidRecordIDException() {
    }

    public InvalidRecordIDException(String message) {
        super(message);
    }
}
